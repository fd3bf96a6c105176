// Stand-in for net.minecraft.server.packs.resources.ResourceManager (not served here): only what Bear Necessities calls.
package net.minecraft.server.packs.resources;

public interface ResourceManager {
}
