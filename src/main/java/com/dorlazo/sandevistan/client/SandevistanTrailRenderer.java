/*
 * Client-side input and visuals for the Sandevistan. A key press sends a toggle payload to the
 * server. Each client tick, PLAYER_TRAILS records and drains a short trail of positions per
 * player. The player-render hook draws a spine model on chest-slot Sandevistan wearers, plus
 * tinted ghost copies along that trail while the effect is active, and a pulsing coloured screen
 * border is drawn over the GUI. The trail map is keyed by entity id and is cleared whenever no
 * level is loaded. The static handlers need the class registered on the game bus, and
 * onRegisterKeyMappings must be added on the mod bus.
 */
package com.dorlazo.sandevistan.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.dorlazo.sandevistan.SandevistanMod;
import com.dorlazo.sandevistan.client.model.SandevistanSpineModel;
import com.dorlazo.sandevistan.item.SandevistanItem;
import com.dorlazo.sandevistan.network.ToggleSandevistanPayload;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import org.lwjgl.glfw.GLFW;

public class SandevistanTrailRenderer {

    public static final KeyMapping.Category SANDEVISTAN_CATEGORY = KeyMapping.Category.register(
            Identifier.fromNamespaceAndPath("sandevistan", "cyberware"));

    public static final KeyMapping ACTIVATE_KEY = new KeyMapping(
            "key.sandevistan.activate",
            GLFW.GLFW_KEY_P,
            SANDEVISTAN_CATEGORY);

    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(ACTIVATE_KEY);
    }

    /**
     * One recorded trail point: world position plus body yaw at the tick it was taken.
     */
    public static class TrailSnapshot {
        public final double x, y, z;
        public final float bodyRot;

        public TrailSnapshot(double x, double y, double z, float bodyRot) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.bodyRot = bodyRot;
        }
    }

    /**
     * Deque per entity id with the newest snapshot at the head and the oldest at the tail.
     */
    private static final Map<Integer, Deque<TrailSnapshot>> PLAYER_TRAILS = new ConcurrentHashMap<>();

    /**
     * Ghost tints in ARGB, index 0 for the ghost nearest the player; alpha falls from 0x99 to
     * 0x44, and the array length caps the ghost count at six.
     */
    private static final int[] TRAIL_COLORS_ARGB = {
            0x9900FF77,
            0x8800E5FF,
            0x771E66FF,
            0x668800FF,
            0x55EE00AA,
            0x44FF0033
    };

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        // With no level loaded, all trails are dropped so ids from a previous world are not
        // matched to new entities.
        if (mc.level == null) {
            PLAYER_TRAILS.clear();
            return;
        }

        // Drains every press queued this tick, sending one toggle per press, so two presses in one
        // tick send two toggles.
        while (ACTIVATE_KEY.consumeClick()) {
            if (mc.player != null) {
                ClientPacketDistributor.sendToServer(ToggleSandevistanPayload.INSTANCE);
            }
        }

        for (Player player : mc.level.players()) {
            int id = player.getId();
            if (player.hasEffect(SandevistanMod.SANDEVISTAN_EFFECT)) {
                Deque<TrailSnapshot> trail = PLAYER_TRAILS.computeIfAbsent(id, k -> new ArrayDeque<>());
                TrailSnapshot first = trail.peekFirst();

                // For an empty trail the deltas of 1.0 give distSq 3.0, which always passes the
                // threshold and records the first snapshot.
                double dx = first == null ? 1.0 : player.getX() - first.x;
                double dy = first == null ? 1.0 : player.getY() - first.y;
                double dz = first == null ? 1.0 : player.getZ() - first.z;
                double distSq = dx * dx + dy * dy + dz * dz;

                // Record a new snapshot only after noticeable movement; otherwise let the tail fade out
                if (distSq > 0.0025) {
                    // The threshold 0.0025 is 0.05 squared, so a new head snapshot needs more than
                    // 0.05 blocks of movement since the previous one.
                    trail.addFirst(
                            new TrailSnapshot(player.getX(), player.getY(), player.getZ(), player.yBodyRot));

                    // Caps the trail at 18 snapshots by dropping the oldest from the tail.
                    while (trail.size() > 18) {
                        trail.removeLast();
                    }
                } else {
                    // While standing still, one old snapshot is removed every other tick, so a
                    // full 18-entry trail empties in about 36 ticks.
                    if (!trail.isEmpty() && player.tickCount % 2 == 0) {
                        trail.removeLast();
                    }
                }
            } else {
                // Without the effect, one snapshot is drained per tick; emptied deques remain in
                // the map until the level unloads.
                Deque<TrailSnapshot> trail = PLAYER_TRAILS.get(id);
                if (trail != null && !trail.isEmpty()) {
                    trail.removeLast();
                }
            }
        }
    }

    /**
     * Applies the player model's own transform (scale, face the body yaw, flip, shrink by 15/16,
     * shift down 1.501) so parts posed in model space line up with the rendered player; both the
     * spine and the ghosts use it.
     */
    private static void applyPlayerModelTransform(PoseStack matrices, float bodyRot, float scale) {
        matrices.scale(scale, scale, scale);
        matrices.rotateDegrees(Axis.YP, 180f - bodyRot);
        matrices.scale(-1f, -1f, 1f);
        matrices.scale(15f / 16f, 15f / 16f, 15f / 16f);
        matrices.translate(0f, -1.501f, 0f);
    }

    @SubscribeEvent
    public static void onRenderPlayerPost(RenderPlayerEvent.Post<?> event) {
        AvatarRenderState state = event.getRenderState();
        int id = state.id;
        Minecraft mc = Minecraft.getInstance();

        if (mc.level == null)
            return;
        Entity entity = mc.level.getEntity(id);
        // The render state carries only the id; the live entity is needed for its equipment and
        // effects.
        if (!(entity instanceof Player player))
            return;

        PoseStack matrices = event.getPoseStack();

        ItemStack chestStack = player.getItemBySlot(EquipmentSlot.CHEST);
        if (chestStack.getItem() instanceof SandevistanItem sandevistanItem) {
            // The tier level selects the textures, e.g. level 3 gives sandevistan_spine_t3.png and
            // sandevistan_spine_t3_e.png.
            int tier = sandevistanItem.getTier().getLevel();

            Identifier spineTexture = Identifier.fromNamespaceAndPath(
                    "sandevistan", "textures/entity/sandevistan_spine_t" + tier + ".png");
            Identifier glowTexture = Identifier.fromNamespaceAndPath(
                    "sandevistan", "textures/entity/sandevistan_spine_t" + tier + "_e.png");

            // Push and pop keep the model transform from leaking into the ghost drawing and later
            // rendering in this event.
            matrices.pushPose();
            applyPlayerModelTransform(matrices, state.bodyRot, state.scale);

            event.getSubmitNodeCollector().submitModel(
                    SandevistanSpineModel.INSTANCE,
                    state,
                    matrices,
                    RenderTypes.entityCutout(spineTexture),
                    state.lightCoords,
                    OverlayTexture.NO_OVERLAY,
                    -1,
                    null,
                    0);

            // The glow pass uses the packed full-bright light value so the emissive texture
            // ignores world lighting.
            if (player.hasEffect(SandevistanMod.SANDEVISTAN_EFFECT)) {
                event.getSubmitNodeCollector().submitModel(
                        SandevistanSpineModel.INSTANCE,
                        state,
                        matrices,
                        RenderTypes.entityTranslucent(glowTexture),
                        15728880,
                        OverlayTexture.NO_OVERLAY,
                        -1,
                        null,
                        0);
            }

            matrices.popPose();
        }

        // Ghosts are drawn only while the effect is active, so the tail that onClientTick drains
        // after it ends is never shown.
        if (!player.hasEffect(SandevistanMod.SANDEVISTAN_EFFECT))
            return;

        Deque<TrailSnapshot> trail = PLAYER_TRAILS.get(id);
        if (trail == null || trail.isEmpty())
            return;

        // trailIndex counts ghosts drawn and picks the tint; snapshotIndex counts snapshots
        // visited.
        int trailIndex = 0;
        int snapshotIndex = 0;

        Identifier bodyTexture = state.skin.body().texturePath();

        for (TrailSnapshot snapshot : trail) {
            // Every third snapshot from the newest is drawn, up to six: with 18 entries, indices
            // 0, 3, 6, 9, 12 and 15 give six ghosts.
            if (snapshotIndex % 3 == 0 && trailIndex < TRAIL_COLORS_ARGB.length) {
                matrices.pushPose();
                // The pose stack origin is the live player's render position, so each ghost is
                // offset by the snapshot's distance from it.
                matrices.translate(snapshot.x - state.x, snapshot.y - state.y, snapshot.z - state.z);
                applyPlayerModelTransform(matrices, snapshot.bodyRot, state.scale);
                // The ghost reuses the live render state, so pose and skin match the current frame.
                event.getSubmitNodeCollector().submitModel(
                        event.getRenderer().getModel(),
                        state,
                        matrices,
                        RenderTypes.entityTranslucent(bodyTexture),
                        15728880,
                        OverlayTexture.NO_OVERLAY,
                        TRAIL_COLORS_ARGB[trailIndex],
                        null,
                        0);
                matrices.popPose();

                trailIndex++;
            }
            snapshotIndex++;
        }
    }

    /**
     * RGB only; alpha is combined at each use.
     */
    private static final int[] VIGNETTE_RGB_PALETTE = {
            0x00FF77,
            0x00E5FF,
            0x1E66FF,
            0x8800FF,
            0xEE00AA,
            0xFF0033,
    };

    @SubscribeEvent
    public static void onRenderGuiPost(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || !mc.player.hasEffect(SandevistanMod.SANDEVISTAN_EFFECT))
            return;

        GuiGraphicsExtractor g = event.getGuiGraphics();
        int sw = g.guiWidth();
        int sh = g.guiHeight();

        // time cycles from 0 to 1 every 2.4 seconds; the bottom colour runs 0.33 of a cycle ahead,
        // about two palette steps.
        double time = (System.currentTimeMillis() % 2400L) / 2400.0;
        int topRgb = samplePalette(time);
        int bottomRgb = samplePalette((time + 0.33) % 1.0);
        // pulse ranges from 0.70 to 1.00, so the border alpha ranges from about 80 to 115 out of
        // 255.
        double pulse = 0.85 + 0.15 * Math.sin(System.currentTimeMillis() * 0.012);
        int centerBorderAlpha = (int) (0x73 * pulse);

        int topBorder = centerBorderAlpha << 24 | topRgb;
        int bottomBorder = centerBorderAlpha << 24 | bottomRgb;

        // The top and bottom bands are at least 24 pixels or one seventh of the screen height,
        // whichever is larger.
        int topH = Math.max(24, sh / 7);
        int bottomH = Math.max(24, sh / 7);
        g.fillGradient(0, 0, sw, topH, topBorder, 0x00000000);
        g.fillGradient(0, sh - bottomH, sw, sh, 0x00000000, bottomBorder);

        int sideSteps = 16;
        int sideW = Math.max(28, sw / 8);
        // Integer division sets the strip width; for a width of 320, sideW is 40 and stepW is 2,
        // so the 16 strips cover 32 pixels per side.
        int stepW = Math.max(2, sideW / sideSteps);

        for (int i = 0; i < sideSteps; i++) {
            // Alpha falls with the square of f: strip 0 gets 0.85 of the border alpha, strip 8 (f
            // = 0.5) about 0.21.
            float f = 1.0f - (i / (float) sideSteps);
            int alpha = (int) (centerBorderAlpha * f * f * 0.85f);
            if (alpha <= 0)
                continue;

            int leftC = alpha << 24 | topRgb;
            int rightC = alpha << 24 | bottomRgb;

            int lx0 = i * stepW;
            int lx1 = lx0 + stepW;
            int rx1 = sw - i * stepW;
            int rx0 = rx1 - stepW;

            g.fill(lx0, 0, lx1, sh, leftC);
            g.fill(rx0, 0, rx1, sh, rightC);
        }

        // Corner brackets are 22 pixels long, 2 thick and inset 6, at fixed alpha 0xBE in the top
        // colour.
        int cornerColor = 0xBE000000 | topRgb;
        int len = 22;
        int pad = 6;

        g.fill(pad, pad, pad + len, pad + 2, cornerColor);
        g.fill(pad, pad, pad + 2, pad + len, cornerColor);
        g.fill(sw - pad - len, pad, sw - pad, pad + 2, cornerColor);
        g.fill(sw - pad - 2, pad, sw - pad, pad + len, cornerColor);

        g.fill(pad, sh - pad - 2, pad + len, sh - pad, cornerColor);
        g.fill(pad, sh - pad - len, pad + 2, sh - pad, cornerColor);
        g.fill(sw - pad - len, sh - pad - 2, sw - pad, sh - pad, cornerColor);
        g.fill(sw - pad - 2, sh - pad - len, sw - pad, sh - pad, cornerColor);
    }

    /**
     * Linearly blends two neighbouring palette entries, wrapping from the last entry to the first;
     * 0.5 gives scaled 3.0, t 0 and 0x8800FF, while 0.9 gives scaled 5.4, blending entries 5 and 0
     * with t 0.4. An input of 1.0 wraps to entry 0.
     */
    private static int samplePalette(double normalizedTime) {
        double scaled = normalizedTime * VIGNETTE_RGB_PALETTE.length;
        int idxA = (int) Math.floor(scaled) % VIGNETTE_RGB_PALETTE.length;
        int idxB = (idxA + 1) % VIGNETTE_RGB_PALETTE.length;
        float t = (float) (scaled - Math.floor(scaled));

        int aRgb = VIGNETTE_RGB_PALETTE[idxA];
        int bRgb = VIGNETTE_RGB_PALETTE[idxB];

        int aR = (aRgb >> 16) & 0xFF;
        int aG = (aRgb >> 8) & 0xFF;
        int aB = aRgb & 0xFF;

        int bR = (bRgb >> 16) & 0xFF;
        int bG = (bRgb >> 8) & 0xFF;
        int bB = bRgb & 0xFF;

        // Each channel is interpolated separately and truncated by the int cast.
        int outR = (int) (aR + (bR - aR) * t);
        int outG = (int) (aG + (bG - aG) * t);
        int outB = (int) (aB + (bB - aB) * t);

        return (outR << 16) | (outG << 8) | outB;
    }
}
