// Stand-in for net.minecraft.client.renderer.Rect2i (not served here): only what Bear Necessities calls.
package net.minecraft.client.renderer;

public class Rect2i {
}
