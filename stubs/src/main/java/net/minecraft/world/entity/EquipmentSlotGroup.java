// Stand-in for the host's class: the slots an attribute modifier applies in.
package net.minecraft.world.entity;

public enum EquipmentSlotGroup {
    CHEST(EquipmentSlot.CHEST);

    private final EquipmentSlot slot;

    EquipmentSlotGroup(EquipmentSlot slot) {
        this.slot = slot;
    }

    public boolean test(EquipmentSlot slot) {
        return this.slot == slot;
    }
}
