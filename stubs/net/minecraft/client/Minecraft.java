// Stand-in for net.minecraft.client.Minecraft (not served here): only what Bear Necessities calls.
package net.minecraft.client;

public class Minecraft {
}
