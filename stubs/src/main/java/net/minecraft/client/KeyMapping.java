// Stand-in for the host's class: a key binding; the host queues presses in clickCount.
package net.minecraft.client;

import net.minecraft.resources.Identifier;

public class KeyMapping {
    private final String name;
    private final int keyCode;
    private final Category category;
    /**
     * Public here so presses can be queued by hand; the host keeps this count private.
     */
    public int clickCount;

    public KeyMapping(String name, int keyCode, Category category) {
        this.name = name;
        this.keyCode = keyCode;
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public record Category(Identifier id) {
        public static Category register(Identifier id) {
            return new Category(id);
        }
    }
}
