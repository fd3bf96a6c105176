// Stand-in for net.minecraft.client.renderer.Rect2i (not served here): only what Bear Necessities calls.
package net.minecraft.client.renderer;

public class Rect2i {
    private final int xPos;
    private final int yPos;
    private final int width;
    private final int height;

    public Rect2i(int x, int y, int width, int height) {
        this.xPos = x;
        this.yPos = y;
        this.width = width;
        this.height = height;
    }

    public boolean contains(int x, int y) {
        return x >= xPos && x <= xPos + width && y >= yPos && y <= yPos + height;
    }
}
