// Stand-in for the host's class: the slots an entity holds items in.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND, OFFHAND, CHEST
}
