// Stand-in for net.minecraft.server.packs.PackType (not served here): only what Bear Necessities calls.
package net.minecraft.server.packs;

public class PackType {
}
