// Stand-in for com.mojang.blaze3d.platform.NativeImage (not served here): only what Bear Necessities calls.
package com.mojang.blaze3d.platform;

public class NativeImage {
    private final int width;
    private final int height;
    private final int[] pixels;

    /**
     * useCalloc is ignored: pixels always start at zero, unlike the real class, which leaves
     * memory uninitialised when it is false.
     */
    public NativeImage(int width, int height, boolean useCalloc) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getPixelRGBA(int x, int y) {
        checkBounds(x, y);
        return pixels[x + y * width];
    }

    public void setPixelRGBA(int x, int y, int abgr) {
        checkBounds(x, y);
        pixels[x + y * width] = abgr;
    }

    private void checkBounds(int x, int y) {
        if (x < 0 || y < 0 || x >= width || y >= height) {
            throw new IllegalArgumentException("(" + x + ", " + y + ") outside of image bounds (" + width + ", " + height + ")");
        }
    }
}
