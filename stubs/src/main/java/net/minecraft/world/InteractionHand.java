// Stand-in for the host's class: the hand an item is used with.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
