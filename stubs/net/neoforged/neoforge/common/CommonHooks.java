// Stand-in for net.neoforged.neoforge.common.CommonHooks (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.common;

public class CommonHooks {
}
