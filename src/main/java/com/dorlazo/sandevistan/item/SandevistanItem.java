/*
 * Defines the chest-slot equipment item for one SandevistanTier: the constructor turns the tier
 * into the item's registry id, stack limit, equip slot and armor modifier, and the hover text
 * reads the same tier to list its stats. Right-click keeps the base behaviour; toggling arrives
 * through the network payload, which passes this item's tier on.
 */
package com.dorlazo.sandevistan.item;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;

/**
 * Sandevistan chest attachment.
 *
 * Equippable in the CHEST slot. Armor stat scales with the tier.
 */
public class SandevistanItem extends Item {

    private final SandevistanTier tier;

    public SandevistanItem(SandevistanTier tier, Item.Properties properties) {
        // The id embeds the tier level, so TIER_3 registers as sandevistan:sandevistan_t3;
        // stacksTo(1) keeps each piece in its own stack.
        super(properties
                .setId(ResourceKey.create(Registries.ITEM,
                        Identifier.fromNamespaceAndPath("sandevistan", "sandevistan_t" + tier.getLevel())))
                .stacksTo(1)
                .equippable(EquipmentSlot.CHEST)
                .attributes(createModifiers(tier)));
        this.tier = tier;
    }

    /**
     * Static because it runs inside the super(...) argument list, before the instance and its tier
     * field exist.
     */
    private static ItemAttributeModifiers createModifiers(SandevistanTier tier) {
        // One flat ARMOR bonus that applies only while worn in the chest slot, keyed per tier as
        // armor_t plus the level; TIER_3 adds 4.
        return ItemAttributeModifiers.builder()
            .add(
                    Attributes.ARMOR,
                    new AttributeModifier(
                            Identifier.fromNamespaceAndPath("sandevistan", "armor_t" + tier.getLevel()),
                            tier.getArmor(),
                            AttributeModifier.Operation.ADD_VALUE
                    ),
                    EquipmentSlotGroup.CHEST
            )
            .build();
    }

    public SandevistanTier getTier() {
        return tier;
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // Default behaviour only; activation is not handled here.
        return super.use(level, player, hand);
    }

    @Override
    public void appendHoverText(ItemStack stack,
                                TooltipContext context,
                                TooltipDisplay display,
                                Consumer<Component> tooltipComponents,
                                TooltipFlag tooltipFlag) {
        // Computed from the level, not from the tier's multiplier fields: TIER_2 shows 20 + 2*15 =
        // 50, TIER_4 shows 80, and military grade is fixed at 99.
        int slowPct = tier.isMilitaryGrade() ? 99 : 20 + tier.getLevel() * 15;
        // Same pattern: TIER_1 shows 35 + 12 = 47, TIER_4 shows 83, and military grade shows 100.
        int fallPct = tier.isMilitaryGrade() ? 100 : 35 + tier.getLevel() * 12;
        tooltipComponents.accept(Component.translatable("tooltip.sandevistan.tier",
                Component.translatable(tier.getTranslationKey()))
            .withStyle(ChatFormatting.GOLD));
        tooltipComponents.accept(Component.translatable("tooltip.sandevistan.armor", tier.getArmor())
            .withStyle(ChatFormatting.BLUE));
        tooltipComponents.accept(Component.translatable("tooltip.sandevistan.dilation", slowPct)
            .withStyle(ChatFormatting.AQUA));
        tooltipComponents.accept(Component.translatable("tooltip.sandevistan.fall_reduction", fallPct)
            .withStyle(ChatFormatting.DARK_AQUA));
        // Integer division by 20 ticks per second truncates; TIER_3 shows 160/20 = 8 s active and
        // 500/20 = 25 s cooldown.
        tooltipComponents.accept(Component.translatable("tooltip.sandevistan.timing",
                tier.getDurationTicks() / 20, tier.getCooldownTicks() / 20)
            .withStyle(ChatFormatting.GREEN));
        // Only TIER_5 has level 5, so only it gets the red warning line.
        if (tier.isMilitaryGrade()) {
            tooltipComponents.accept(Component.translatable("tooltip.sandevistan.cyberpsychosis_warn")
                .withStyle(ChatFormatting.RED));
        }
        tooltipComponents.accept(Component.translatable("tooltip.sandevistan.equip_hint")
            .withStyle(ChatFormatting.GRAY));
        tooltipComponents.accept(Component.translatable("tooltip.sandevistan.activate_hint")
            .withStyle(ChatFormatting.YELLOW));
        // Called last, so any base lines follow the Sandevistan lines in order.
        super.appendHoverText(stack, context, display, tooltipComponents, tooltipFlag);
    }
}
