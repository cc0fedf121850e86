// Stand-in for the host's class: an item's attribute modifiers, each for a slot group.
package net.minecraft.world.item.component;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public record ItemAttributeModifiers(List<Entry> modifiers) {
    public static final ItemAttributeModifiers EMPTY = new ItemAttributeModifiers(List.of());

    /**
     * Names the attribute by a bare id, where the game's entry holds a registered attribute
     * holder.
     */
    public record Entry(Identifier attribute, AttributeModifier modifier, EquipmentSlotGroup slot) {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final List<Entry> entries = new ArrayList<>();

        public Builder add(Identifier attribute, AttributeModifier modifier, EquipmentSlotGroup slot) {
            entries.add(new Entry(attribute, modifier, slot));
            return this;
        }

        public ItemAttributeModifiers build() {
            return new ItemAttributeModifiers(List.copyOf(entries));
        }
    }
}
