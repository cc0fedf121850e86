/*
 * Exercises the server side of a session through Host. Each toggle is sent as the real payload for
 * whichever player Host.player last made the client's, and level ticks then drive the effects, mob
 * slowing, held projectiles, cooldowns and messages. Cooldowns are read per item from the player's
 * cooldown map, and messages through Host.lastMessage, which puts "[bar] " before action-bar text.
 * Because toggle targets the latest client player, building a second player redirects every later
 * toggle to it.
 */
package com.dorlazo.sandevistan;

import static com.dorlazo.sandevistan.Host.arrow;
import static com.dorlazo.sandevistan.Host.item;
import static com.dorlazo.sandevistan.Host.lastMessage;
import static com.dorlazo.sandevistan.Host.mob;
import static com.dorlazo.sandevistan.Host.player;
import static com.dorlazo.sandevistan.Host.tick;
import static com.dorlazo.sandevistan.Host.toggle;
import static com.dorlazo.sandevistan.SandevistanMod.SANDEVISTAN_EFFECT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorlazo.sandevistan.handler.SandevistanHandler;
import com.dorlazo.sandevistan.item.SandevistanItem;
import java.util.List;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

class ServerJobsTest {
    @Test
    void toggleNeedsTheItemThenActivatesAndDeactivatesWithProportionalCooldown() {
        ServerPlayer player = player(null);
        toggle();
        // With nothing in the chest slot the toggle is refused with an action-bar hint, and no
        // session starts.
        assertEquals("[bar] Wear a Sandevistan in the chest slot first", lastMessage(player));

        player.setItemSlot(EquipmentSlot.CHEST, new ItemStack(item(3)));
        toggle();
        assertTrue(SandevistanHandler.isActive(player));
        assertEquals("[bar] Sandevistan Mk.3 online", lastMessage(player));
        // Activation plays exactly one sound, the beacon power select.
        assertEquals(List.of(SoundEvents.BEACON_POWER_SELECT), player.level().sounds);

        // 80 ticks is half of tier 3's session length, as the cooldown below reflects.
        tick(player.level(), 80);
        toggle();
        // Half of tier 3's 160 ticks used: half of its 500-tick cooldown, on every tier.
        assertEquals("[bar] Sandevistan off, cooling down for 12s", lastMessage(player));
        // Every tier gets the same cooldown, so swapping to another tier's item does not get
        // around it.
        for (SandevistanItem each : SandevistanMod.ALL_SANDEVISTANS) {
            assertEquals(250, player.getCooldowns().remaining.get(each));
        }
        assertFalse(player.hasEffect(SANDEVISTAN_EFFECT));

        // A toggle during the cooldown is refused and leaves the session off.
        toggle();
        assertEquals("[bar] Sandevistan overheated, still cooling down", lastMessage(player));
        assertFalse(SandevistanHandler.isActive(player));
    }

    @Test
    void quickDeactivationCostsFortyTicksAndCreativeClearsCooldowns() {
        ServerPlayer player = player(item(1));
        // Off straight after on leaves almost no proportional share, yet the cooldown is 40 ticks,
        // shown as 2s, and it is set on tier 5 as well.
        toggle();
        toggle();
        assertEquals("[bar] Sandevistan off, cooling down for 2s", lastMessage(player));
        assertEquals(40, player.getCooldowns().remaining.get(item(5)));

        // In creative the toggle activates despite the 40 ticks still remaining, and turning off
        // then gives a message without a time and empties the cooldown map.
        player.creative = true;
        toggle();
        assertTrue(SandevistanHandler.isActive(player));
        toggle();
        assertEquals("[bar] Sandevistan off", lastMessage(player));
        assertTrue(player.getCooldowns().remaining.isEmpty());
    }

    @Test
    void sessionGivesTierEffectsSlowsMobsInRadiusAndExhausts() {
        ServerPlayer player = player(item(3));
        ServerLevel level = player.level();
        // The mob at x 10 is inside the slowing radius and the one at x 25 outside it.
        Mob inside = mob(level, 10);
        Mob outside = mob(level, 25);
        // A second player nearby stays unslowed, so the slowing reaches mobs but not other
        // players.
        ServerPlayer other = new ServerPlayer(level);
        level.addFreshEntity(other);
        toggle();
        // One tick is needed before the session's effects are applied.
        tick(level, 1);
        // For tier 3, the session effect and speed both get amplifier 2, one less than the tier.
        assertEquals(2, player.getEffect(SANDEVISTAN_EFFECT).getAmplifier());
        assertEquals(2, player.getEffect(MobEffects.SPEED).getAmplifier());
        assertEquals(1, player.getEffect(MobEffects.HASTE).getAmplifier());
        assertEquals(0, player.getEffect(MobEffects.JUMP_BOOST).getAmplifier());
        assertFalse(player.hasEffect(MobEffects.RESISTANCE));
        // The mob in the radius gets slowness with amplifier 3.
        assertEquals(3, inside.getEffect(MobEffects.SLOWNESS).getAmplifier());
        assertFalse(outside.hasEffect(MobEffects.SLOWNESS));
        assertFalse(other.hasEffect(MobEffects.SLOWNESS));
        assertEquals(List.of(ParticleTypes.ELECTRIC_SPARK), level.particles);

        // Still active after 1 + 158 = 159 ticks and ended on the 160th, so the session lasts 160
        // ticks.
        tick(level, 158);
        assertTrue(SandevistanHandler.isActive(player));
        tick(level, 1);
        assertFalse(SandevistanHandler.isActive(player));
        // Running out costs the full 500 ticks (25s), again on every tier including tier 1.
        assertEquals("[bar] Sandevistan exhausted, cooling down for 25s", lastMessage(player));
        assertEquals(500, player.getCooldowns().remaining.get(item(1)));
        assertFalse(player.hasEffect(MobEffects.SPEED));
    }

    @Test
    void creativeExpiryCostsNoCooldown() {
        ServerPlayer player = player(item(1));
        player.creative = true;
        toggle();
        // 100 ticks outlast tier 1's session, and creative expiry still reports exhaustion but
        // sets no cooldown.
        tick(player.level(), 100);
        assertEquals("[bar] Sandevistan exhausted", lastMessage(player));
        assertTrue(player.getCooldowns().remaining.isEmpty());
    }

    @Test
    void unequippingEndsTheSessionWithAMessageAndDyingEndsItSilently() {
        ServerPlayer player = player(item(2));
        toggle();
        tick(player.level(), 1);
        player.setItemSlot(EquipmentSlot.CHEST, ItemStack.EMPTY);
        // The missing chest item is noticed on the next tick, which ends the session without
        // charging a cooldown.
        tick(player.level(), 1);
        assertFalse(SandevistanHandler.isActive(player));
        assertEquals("[bar] Sandevistan removed, session ended", lastMessage(player));
        assertFalse(player.hasEffect(SANDEVISTAN_EFFECT));
        assertTrue(player.getCooldowns().remaining.isEmpty());

        ServerPlayer dying = player(item(2));
        toggle();
        // The message count before death must stay unchanged, so ending by death adds no message.
        int messages = dying.messages.size();
        dying.health = 0;
        tick(dying.level(), 1);
        assertFalse(SandevistanHandler.isActive(dying));
        assertEquals(messages, dying.messages.size());
    }

    @Test
    void tierFiveActivationsBuildCyberpsychosisThatDecaysWhileInactive() {
        ServerPlayer player = player(item(5));
        // Each cycle activates and at once deactivates; clearing the cooldown map lets the next
        // activation through, and every tier 5 activation adds 25%.
        for (int i = 0; i < 4; i++) {
            toggle();
            toggle();
            player.getCooldowns().remaining.clear();
        }
        assertEquals(List.of("Cyberpsychosis 25%: your hands twitch", "Cyberpsychosis 50%: the world feels less real",
                        "Cyberpsychosis 75%: your heart pounds, stop now", "Cyberpsychosis 100%: you are losing yourself"),
                player.messages.stream().filter(m -> !m.overlay()).map(m -> m.text().getString()).toList());
        // At 100% the player also gets wither and nausea.
        assertTrue(player.hasEffect(MobEffects.WITHER));
        assertTrue(player.hasEffect(MobEffects.NAUSEA));

        // Forty inactive ticks bring the level from 100 down to 99.
        tick(player.level(), 40);
        assertEquals(99, SandevistanHandler.getCyberpsychosis(player));
    }

    @Test
    void mobsInRadiusSkipTicksInTheTierPatternWithScaledMotion() {
        ServerPlayer player = player(item(1));
        Mob zombie = mob(player.level(), 5);
        Mob far = mob(player.level(), 30);
        toggle();
        int skipped = 0;
        for (int i = 0; i < 6; i++) {
            // Motion is reset to 0.2 before every tick so that the scaling can be measured on each
            // tick.
            zombie.setDeltaMovement(0.2, 0, 0);
            int ticked = zombie.tickCount;
            double x = zombie.getX();
            player.level().tick();
            // An unchanged tick count means the mob's tick was skipped, and then its position must
            // not have moved either.
            if (zombie.tickCount == ticked) {
                skipped++;
                assertEquals(x, zombie.getX());
            }
            // The motion is halved to 0.1 on every tick, whether it was skipped or not.
            assertEquals(0.1, zombie.getDeltaMovement().x, 1e-9);
        }
        // Tier 1 skips two of the six ticks, while the mob outside the radius ticks all six.
        assertEquals(2, skipped);
        assertEquals(6, far.tickCount);
    }

    @Test
    void projectilesAreSlowedAndRestoredOutOfRadiusAndWhenTheSessionEnds() {
        ServerPlayer player = player(item(3));
        ServerLevel level = player.level();
        Mob skeleton = mob(level, 12);
        ServerPlayer archer = new ServerPlayer(level);
        archer.setPos(0, 0, 3);
        level.addFreshEntity(archer);
        // From the skeleton, one arrow flies in toward the wearer and one at z -17 flies away; the
        // other two are shot by the wearer and by a second player.
        AbstractArrow incoming = arrow(level, skeleton, 11.5, 1.5, 0, -1, 0);
        AbstractArrow leaving = arrow(level, skeleton, 0, 1.5, -17, 0, -1);
        AbstractArrow own = arrow(level, player, 0, 1.5, 2, 1, 0);
        AbstractArrow archers = arrow(level, archer, 2, 1.5, 3, 1, 0);
        toggle();
        level.tick();
        // 0.22 of the captured velocity, which loses 0.025 x 0.22 a tick to simulated gravity.
        assertEquals(-0.22, incoming.getDeltaMovement().x, 1e-6);
        assertEquals(-0.025 * 0.22 * 0.22, incoming.getDeltaMovement().y, 1e-6);
        assertTrue(incoming.isNoGravity());
        // A motion packet is sent for the held arrow so clients see the slowed motion.
        assertTrue(level.getChunkSource().sent.contains(new ClientboundSetEntityMotionPacket(incoming)));
        assertTrue(own.isNoGravity());
        // The other player's arrow is neither held nor slowed, unlike the wearer's own arrow.
        assertFalse(archers.isNoGravity());
        assertEquals(1, archers.getDeltaMovement().x);

        tick(level, 9);
        // After ten ticks the leaving arrow is out of the radius and gets back its full motion and
        // gravity.
        assertFalse(leaving.isNoGravity());
        assertEquals(-1, leaving.getDeltaMovement().z);
        assertTrue(incoming.isNoGravity());

        toggle();
        // Ending the session divides the held motion by 0.22 again: after ten held ticks y is
        // -0.025 x 0.22 x 10 = -0.055, and x returns to -1.
        assertEquals(-1, incoming.getDeltaMovement().x);
        assertEquals(-0.025 * 0.22 * 10, incoming.getDeltaMovement().y, 1e-6);
        assertFalse(incoming.isNoGravity());
    }

    @Test
    void projectilesAreReleasedAtFullSpeedNextToATargetAndOnLanding() {
        ServerPlayer player = player(item(3));
        ServerLevel level = player.level();
        mob(level, 5);
        // The arrow is 1.2 blocks from the mob at x 5 and heading toward it, so it is left at full
        // speed.
        AbstractArrow nearTarget = arrow(level, null, 6.2, 0.5, 0, -1, 0);
        AbstractArrow landing = arrow(level, null, 0, 0.1, 8, 0, -1);
        // A falling arrow only 0.1 above the ground.
        landing.setDeltaMovement(0, -0.5, -1);
        toggle();
        level.tick();
        assertEquals(-1, nearTarget.getDeltaMovement().x);
        assertFalse(nearTarget.isNoGravity());
        assertTrue(landing.isNoGravity());
        // The landing arrow is held and placed at y 0 for one tick, then released on the next.
        assertEquals(0, landing.getY());

        tick(level, 1);
        assertFalse(landing.isNoGravity());
    }

    @Test
    void projectilesHeldInOneLevelOutlastASessionEndingInAnotherAndAreReleasedWhenTheirHolderLeaves() {
        ServerPlayer holder = player(item(3));
        ServerLevel level = holder.level();
        // A second level on the same server, so sessions in both levels are ticked by one handler.
        ServerLevel other = new ServerLevel(level.getServer());
        AbstractArrow arrow = arrow(level, null, 5, 1.5, 0, -1, 0);
        toggle();
        // Makes a tier 1 player in the other level the client's player, so the next two toggles
        // start and end that player's session while the holder's stays on.
        player(item(1), other);
        toggle();
        level.tick();
        other.tick();
        toggle();
        level.tick();
        other.tick();
        // Only when the holder moves to the other level is the arrow in the first level released,
        // within three ticks.
        holder.changeLevel(other);
        for (int i = 0; i < 3; i++) {
            level.tick();
            other.tick();
        }
        assertEquals(-1, arrow.getDeltaMovement().x);
        assertFalse(arrow.isNoGravity());
    }

    @Test
    void onAClientLevelAnArrowNearAPlayerWithTheEffectLosesGravity() {
        // A client-side level with no session: just the effect and a worn item, which is enough to
        // stop gravity for nearby arrows.
        Level client = new Level(true);
        Player player = new Player(client);
        client.addFreshEntity(player);
        player.setItemSlot(EquipmentSlot.CHEST, new ItemStack(item(1)));
        player.addEffect(new MobEffectInstance(SANDEVISTAN_EFFECT, 100, 0, false, false, false));
        AbstractArrow near = arrow(client, null, 10, 2, 0, -1, 0);
        AbstractArrow far = arrow(client, null, 20, 2, 0, -1, 0);
        client.tick();
        assertTrue(near.isNoGravity());
        // The arrow at x 20 is too far from the player to be affected.
        assertFalse(far.isNoGravity());
    }

    @Test
    void fallDamageIsCancelledOnTierFiveAndReducedOnOtherTiers() {
        ServerPlayer t5 = player(item(5));
        toggle();
        t5.setPos(0, 10, 0);
        tick(t5.level(), 20);
        // Tier 5 cancels the whole fall, so health stays at 20.
        assertEquals(20, t5.health);

        // Building a new player makes t2 the client's player, so the next toggle activates its
        // session and not t5's.
        ServerPlayer t2 = player(item(2));
        toggle();
        t2.setPos(0, 10, 0);
        tick(t2.level(), 20);
        // (10 - 4 ignored - 3 safe) x 0.35 = 1.05, rounded up by the host.
        assertEquals(18, t2.health);

        ServerPlayer effectOnly = player(null);
        effectOnly.addEffect(new MobEffectInstance(SANDEVISTAN_EFFECT, 100, 0, false, false, false));
        effectOnly.setPos(0, 10, 0);
        tick(effectOnly.level(), 20);
        // No session and no item worn: tier 1's 0.5 applies, 3 x 0.5 = 1.5 rounds up to 2.
        assertEquals(18, effectOnly.health);
    }
}
