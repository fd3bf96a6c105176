// Stand-in for net.neoforged.neoforge.common.data.ExistingFileHelper (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.common.data;

public class ExistingFileHelper {
}
