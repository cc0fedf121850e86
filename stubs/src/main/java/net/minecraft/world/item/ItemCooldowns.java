// Stand-in for the host's class: a player's item cooldowns, counted down each tick.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    public final Map<Item, Integer> remaining = new HashMap<>();

    public boolean isOnCooldown(ItemStack stack) {
        return remaining.containsKey(stack.getItem());
    }

    public void addCooldown(ItemStack stack, int ticks) {
        if (ticks > 0) remaining.put(stack.getItem(), ticks);
        else remaining.remove(stack.getItem());
    }

    public void tick() {
        remaining.replaceAll((item, ticks) -> ticks - 1);
        remaining.values().removeIf(ticks -> ticks <= 0);
    }
}
