/*
 * Checks the mod's client side after Host has loaded it: tooltip lines per tier, queued key
 * presses becoming server toggles, the afterimage trail drawn from recorded positions, the spine
 * model on wearers, and the HUD vignette. Each test builds a fresh level and player with
 * Host.player, which also makes them the client's, so MC.tick, MC.renderFrame and MC.renderGui act
 * on that player. Draws are checked through the submissions a frame returns, and the GUI through
 * its filled rectangles, whose first four values are the corners.
 */
package com.dorlazo.sandevistan;

import static com.dorlazo.sandevistan.Host.item;
import static com.dorlazo.sandevistan.Host.lastMessage;
import static com.dorlazo.sandevistan.Host.player;
import static com.dorlazo.sandevistan.Host.toggle;
import static com.dorlazo.sandevistan.SandevistanMod.SANDEVISTAN_EFFECT;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorlazo.sandevistan.client.SandevistanTrailRenderer;
import com.dorlazo.sandevistan.client.model.SandevistanSpineModel;
import com.dorlazo.sandevistan.handler.SandevistanHandler;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector.Submitted;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import org.junit.jupiter.api.Test;

class ClientJobsTest {
    /**
     * The client is one shared instance across all tests, so each test resets its level and player
     * through Host.player before rendering or ticking.
     */
    private static final Minecraft MC = Minecraft.getInstance();
    /**
     * The packed light the trail ghosts and the spine's glow layer are expected to be drawn with.
     */
    private static final int FULL_BRIGHT = 15728880;

    /**
     * Lasts 1000 ticks, longer than every tick loop below, with amplifier 0 and the ambient,
     * visible-particles and icon flags all off.
     */
    private static MobEffectInstance effect() {
        return new MobEffectInstance(SANDEVISTAN_EFFECT, 1000, 0, false, false, false);
    }

    private static List<Component> tooltip(int tier) {
        List<Component> lines = new ArrayList<>();
        // Collects every tooltip line into the list through lines::add, using a fresh stack of the
        // tier's item.
        item(tier).appendHoverText(new ItemStack(item(tier)), Item.TooltipContext.EMPTY, TooltipDisplay.DEFAULT, lines::add, TooltipFlag.NORMAL);
        return lines;
    }

    @Test
    void usingTheItemWearsItInTheChestSlotWithTheTiersArmor() {
        ServerPlayer player = player(null);
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(item(4)));
        // Armor is 0 before use, so the 5 asserted afterwards comes only from the worn item.
        assertEquals(0, player.getArmorValue());
        item(4).use(player.level(), player, InteractionHand.MAIN_HAND);
        assertSame(item(4), player.getItemBySlot(EquipmentSlot.CHEST).getItem());
        // Tier 4's armor applies once the item is in the chest slot, which is the slot group its
        // armor modifier is registered for in LoadTest.
        assertEquals(5, player.getArmorValue());
    }

    @Test
    void theTooltipReadsTheTiersNumbersFromTheLangFile() {
        // Both hint lines close every tier's tooltip, after the tier-specific lines.
        List<String> hints = List.of("Use to wear it in the chest slot", "Press Activate Sandevistan to switch it on or off");
        List<String> tier2 = new ArrayList<>(List.of("Model: Sandevistan Mk.2", "Armor: +3", "Time dilation: 50%",
                "Fall damage reduction: 59%", "Active 6s, cooldown 30s"));
        tier2.addAll(hints);
        assertEquals(tier2, tooltip(2).stream().map(Component::getString).toList());

        // Tier 5 has an extra line at index 5, which moves the hints to indexes 6 and 7; the model
        // and armor lines at 0 and 1 are not compared here.
        List<Component> tier5 = tooltip(5);
        assertEquals(List.of("Time dilation: 99%", "Fall damage reduction: 100%", "Active 12s, cooldown 15s",
                "Military grade: each activation drives you toward cyberpsychosis"),
                tier5.subList(2, 6).stream().map(Component::getString).toList());
        assertEquals(ChatFormatting.RED, tier5.get(5).getStyle());
        assertEquals(hints, tier5.subList(6, 8).stream().map(Component::getString).toList());
    }

    @Test
    void eachQueuedKeyPressReachesTheServerAsAToggle() {
        ServerPlayer player = player(item(2));
        // One queued click in one client tick sends one toggle, which is enough to activate tier
        // 2.
        SandevistanTrailRenderer.ACTIVATE_KEY.clickCount = 1;
        MC.tick();
        assertTrue(SandevistanHandler.isActive(player));

        // Two clicks in a single tick send two toggles: the first ends the session with the
        // 40-tick quick-off cooldown shown as 2s, and the second hits that cooldown, so the off
        // message is second to last.
        SandevistanTrailRenderer.ACTIVATE_KEY.clickCount = 2;
        MC.tick();
        assertEquals("Sandevistan off, cooling down for 2s", player.messages.get(player.messages.size() - 2).text().getString());
        assertEquals("[bar] Sandevistan overheated, still cooling down", lastMessage(player));
    }

    @Test
    void theTrailRecordsMovementDrawsSixColouredGhostsAndDrains() {
        ServerPlayer player = player(null);
        // Without the effect no ghosts are drawn, even for a player who exists.
        assertTrue(MC.renderFrame().submitted.isEmpty());
        player.addEffect(effect());
        // One block a tick for 25 ticks; the trail keeps the latest 18 positions, x 7 through 24.
        for (int x = 0; x < 25; x++) {
            player.setPos(x, 0, 0);
            MC.tick();
        }
        List<Submitted> ghosts = MC.renderFrame().submitted;
        // Newest ghost first, with alpha falling by 0x11 per ghost from 0x99 to 0x44.
        int[] colours = {0x9900FF77, 0x8800E5FF, 0x771E66FF, 0x668800FF, 0x55EE00AA, 0x44FF0033};
        assertArrayEquals(colours, ghosts.stream().mapToInt(Submitted::color).toArray());
        for (int i = 0; i < 6; i++) {
            Submitted ghost = ghosts.get(i);
            assertEquals(RenderTypes.entityTranslucent(Identifier.withDefaultNamespace("textures/entity/player/wide/steve.png")), ghost.renderType());
            assertEquals(FULL_BRIGHT, ghost.light());
            // Ghosts are three snapshots apart at x 24, 21 and so on down to 9, so six ghosts span
            // the 18 kept positions.
            assertEquals(24 - 3 * i, ghost.pose().m30(), 1e-4);
        }

        // Standing still drains the 18 kept snapshots one a tick here (the player's tick count stays even).
        for (int i = 0; i < 17; i++) MC.tick();
        assertEquals(1, MC.renderFrame().submitted.size());
        MC.tick();
        // The 18th still tick removes the last snapshot, leaving nothing to draw.
        assertTrue(MC.renderFrame().submitted.isEmpty());

        // Six new snapshots at y 5, x 0 to 5.
        for (int x = 0; x < 6; x++) {
            player.setPos(x, 5, 0);
            MC.tick();
        }
        player.removeEffect(SANDEVISTAN_EFFECT);
        // Removing the effect hides the trail at once, before any tick has run.
        assertTrue(MC.renderFrame().submitted.isEmpty());
        for (int i = 0; i < 5; i++) MC.tick();
        player.addEffect(effect());
        // Five ticks without the effect leave one of the six snapshots, so the trail is not
        // cleared when the effect goes and reappears as a single ghost.
        assertEquals(1, MC.renderFrame().submitted.size());
    }

    @Test
    void theSpineIsDrawnWithTheTiersTexturesGlowsWhileActiveAndTiltsWhenCrouching() {
        ServerPlayer player = player(item(3));
        // A second player who wears nothing adds no draw, so the one submission below belongs to
        // the wearer.
        player.level().addFreshEntity(new ServerPlayer(player.level()));
        List<Submitted> drawn = MC.renderFrame().submitted;
        assertEquals(1, drawn.size());
        assertSame(SandevistanSpineModel.INSTANCE, drawn.get(0).model());
        assertEquals(RenderTypes.entityCutout(Identifier.fromNamespaceAndPath("sandevistan", "textures/entity/sandevistan_spine_t3.png")),
                drawn.get(0).renderType());
        // Before activation the base layer is drawn with 15 << 20, not the full-bright light that
        // the glow layer uses later.
        assertEquals(15 << 20, drawn.get(0).light());
        assertEquals(0, SandevistanSpineModel.INSTANCE.body.xRot);

        // Activation goes through the real payload path, and one level tick then applies the
        // effect that the render checks for the glow layer.
        toggle();
        Host.tick(player.level(), 1);
        player.crouching = true;
        drawn = MC.renderFrame().submitted;
        // The second submission is the translucent glow layer with the _e texture, drawn only
        // while the session is active.
        assertEquals(2, drawn.size());
        assertEquals(RenderTypes.entityTranslucent(Identifier.fromNamespaceAndPath("sandevistan", "textures/entity/sandevistan_spine_t3_e.png")),
                drawn.get(1).renderType());
        assertEquals(FULL_BRIGHT, drawn.get(1).light());
        // Crouching tilts the model's body by 0.5, and the tilt is set while the frame renders.
        assertEquals(0.5f, SandevistanSpineModel.INSTANCE.body.xRot);
    }

    @Test
    void theHudDrawsTheVignetteOnlyWithTheEffect() {
        ServerPlayer player = player(null);
        // With no effect the GUI pass adds no fills at all.
        assertTrue(MC.renderGui(320, 240).fills.isEmpty());
        player.addEffect(effect());
        List<int[]> fills = MC.renderGui(320, 240).fills;
        // Two bands, 15 visible strips a side (the innermost rounds to no alpha), eight corner bars.
        assertEquals(2 + 30 + 8, fills.size());
        int[] top = fills.get(0), bottom = fills.get(1);
        // The top band is 34 pixels tall, and the bottom band below covers the same 34 pixels (240
        // - 206) at the bottom edge.
        assertArrayEquals(new int[] {0, 0, 320, 34}, Arrays.copyOf(top, 4));
        assertEquals(0, top[5]);
        assertArrayEquals(new int[] {0, 206, 320, 240, 0}, Arrays.copyOf(bottom, 5));
        // The outermost side strips are 2 pixels wide at each edge: index 2 on the left and index
        // 3 on the right.
        assertArrayEquals(new int[] {0, 0, 2, 240}, Arrays.copyOf(fills.get(2), 4));
        assertArrayEquals(new int[] {318, 0, 320, 240}, Arrays.copyOf(fills.get(3), 4));
        for (int[] corner : fills.subList(32, 40)) {
            // Corner bars reuse the top band's RGB at alpha 0xBE, and each covers an area of 44
            // pixels.
            assertEquals(0xBE000000 | (top[4] & 0xFFFFFF), corner[4]);
            assertEquals(44, (corner[2] - corner[0]) * (corner[3] - corner[1]));
        }
    }
}
