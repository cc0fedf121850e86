/*
 * Checks in one pass what loading the mod registers: five tiered items with their ids, stack size,
 * chest slot and armor modifier, the effect, the creative tab, the toggle payload and the single
 * key mapping. Host.player is called first so that Host's static block loads the mod and a client
 * player exists before anything is read.
 */
package com.dorlazo.sandevistan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.dorlazo.sandevistan.effect.SandevistanEffect;
import com.dorlazo.sandevistan.item.SandevistanItem;
import com.dorlazo.sandevistan.item.SandevistanTier;
import com.dorlazo.sandevistan.network.ToggleSandevistanPayload;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.junit.jupiter.api.Test;

class LoadTest {
    @Test
    void loadingRegistersItemsEffectTabPayloadAndKey() {
        Host.player(null);
        List<SandevistanItem> items = SandevistanMod.ALL_SANDEVISTANS;
        assertEquals(5, items.size());
        for (int i = 0; i < 5; i++) {
            SandevistanItem item = items.get(i);
            // Items follow tier order, so index i pairs with the i-th SandevistanTier constant and
            // with the id suffix i + 1.
            SandevistanTier tier = SandevistanTier.values()[i];
            assertSame(tier, item.getTier());
            assertEquals("sandevistan:sandevistan_t" + (i + 1), item.properties.id.location().toString());
            assertEquals(1, item.properties.maxStackSize);
            assertEquals(EquipmentSlot.CHEST, item.properties.equipSlot);
            // Only the first attribute modifier is checked: it must carry the tier's armor amount
            // and apply only in the chest slot group.
            ItemAttributeModifiers.Entry armor = item.properties.attributes.modifiers().get(0);
            assertEquals(tier.getArmor(), armor.modifier().amount());
            assertEquals(EquipmentSlotGroup.CHEST, armor.slot());
        }
        // The list must hold the same instances as the five individual holders, in tier order.
        assertEquals(List.of(SandevistanMod.SANDEVISTAN_T1.get(), SandevistanMod.SANDEVISTAN_T2.get(), SandevistanMod.SANDEVISTAN_T3.get(),
                SandevistanMod.SANDEVISTAN_T4.get(), SandevistanMod.SANDEVISTAN_T5.get()), items);

        assertEquals("sandevistan:sandevistan_active", SandevistanMod.SANDEVISTAN_EFFECT.getId().toString());
        assertInstanceOf(SandevistanEffect.class, SandevistanMod.SANDEVISTAN_EFFECT.get());

        var tab = SandevistanMod.SANDEVISTAN_TAB.get();
        assertEquals("Sandevistan", tab.getDisplayName().getString());
        assertSame(SandevistanMod.SANDEVISTAN_T5.get(), tab.getIconItem().getItem());
        // The tab lists all five items in the same order as ALL_SANDEVISTANS.
        assertEquals(items, tab.getDisplayItems());

        // The payload entry is looked up by the payload type's id, and it must use the payload's
        // own codec and version "1".
        var payload = PayloadRegistrar.TO_SERVER.get(ToggleSandevistanPayload.TYPE.id());
        assertEquals("1", payload.version());
        assertSame(ToggleSandevistanPayload.STREAM_CODEC, payload.codec());
        // Exactly one key mapping is registered, which press() in the example and ClientJobsTest
        // rely on.
        assertEquals(List.of("key.sandevistan.activate"), Minecraft.getInstance().keyMappings.stream().map(k -> k.getName()).toList());
    }
}
