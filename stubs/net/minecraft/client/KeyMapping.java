// Stand-in for net.minecraft.client.KeyMapping (not served here): only what Bear Necessities calls.
package net.minecraft.client;

public class KeyMapping {
    private final String name;
    private final int defaultKey;
    private final String category;
    /**
     * Nothing here sets this field, so isDown stays false, whereas the game sets it from input.
     */
    private boolean isDown;

    public KeyMapping(String name, int defaultKey, String category) {
        this.name = name;
        this.defaultKey = defaultKey;
        this.category = category;
    }

    public boolean isDown() {
        return isDown;
    }

    @Override
    public String toString() {
        return name + " (" + category + ", key " + defaultKey + ")";
    }
}
