// Stand-in for the host's class: an item built from its properties; using an equippable one wears it.
package net.minecraft.world.item;

import java.util.function.Consumer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;

public class Item {
    public final Properties properties;

    public Item(Properties properties) {
        this.properties = properties;
    }

    /** Swaps the used stack with whatever is in the item's equippable slot. */
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // This swap runs with no checks, unlike the game's equippable swap, which can fail, for
        // example when a survival player's worn item has Curse of Binding.
        EquipmentSlot slot = properties.equipSlot;
        if (slot == null) return InteractionResult.PASS;
        EquipmentSlot handSlot = hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;
        ItemStack held = player.getItemBySlot(handSlot);
        player.setItemSlot(handSlot, player.getItemBySlot(slot));
        player.setItemSlot(slot, held);
        return InteractionResult.SUCCESS;
    }

    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display,
                                Consumer<Component> tooltip, TooltipFlag flag) {
    }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {};
    }

    public static class Properties {
        public ResourceKey<Item> id;
        public int maxStackSize = 64;
        public EquipmentSlot equipSlot;
        public ItemAttributeModifiers attributes = ItemAttributeModifiers.EMPTY;

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }

        public Properties stacksTo(int size) {
            this.maxStackSize = size;
            return this;
        }

        public Properties equippable(EquipmentSlot slot) {
            this.equipSlot = slot;
            return this;
        }

        public Properties attributes(ItemAttributeModifiers attributes) {
            this.attributes = attributes;
            return this;
        }
    }
}
