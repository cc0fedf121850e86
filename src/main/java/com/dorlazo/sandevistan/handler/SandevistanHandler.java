/*
 * Runs a timed slow-motion ability for players on the server. Toggling starts or ends a session
 * keyed by player UUID. While a session runs, each player tick refreshes buffs, slows nearby
 * non-player living entities and releases projectile holds that have gone stale. Each entity tick
 * slows non-player living entities and freezes projectiles that are within an active player's
 * radius. Three static concurrent maps hold all shared state: sessions, a cyberpsychosis stock per
 * player, and the saved motion of each held projectile. Ending a session by toggle, by timeout or
 * by losing the item drops the session, strips the buffs and releases every projectile no other
 * session still covers. On the client, only gravity is switched off near players with the effect;
 * the slowed motion itself arrives in server motion packets.
 */
package com.dorlazo.sandevistan.handler;

import com.dorlazo.sandevistan.SandevistanMod;
import com.dorlazo.sandevistan.item.SandevistanItem;
import com.dorlazo.sandevistan.item.SandevistanTier;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

/**
 * Central handler for all Sandevistan mechanics.
 */
public class SandevistanHandler {

    // ---- Session tracking ----

    public static class ActiveSession {
        /**
         * totalTicks stays fixed while remainingTicks counts down once per player tick; their
         * ratio sets the shortened cooldown when a player toggles off early.
         */
        public final SandevistanTier tier;
        public final int totalTicks;
        public int remainingTicks;

        /**
         * Both counters start at the tier duration, so a fresh session has used none of its time.
         */
        public ActiveSession(SandevistanTier tier) {
            this.tier = tier;
            this.totalTicks = tier.getDurationTicks();
            this.remainingTicks = tier.getDurationTicks();
        }
    }

    /**
     * Snapshot taken on the first tick a projectile is held. It keeps the velocity to restore, the
     * facing, and the prior no-gravity flag, so a release puts the projectile back as it was.
     * While the projectile is held, simulated gravity keeps updating that velocity.
     */
    public static class FrozenProjectileState {
        public Vec3 originalVelocity;
        public final float yRot;
        public final float xRot;
        public final boolean wasNoGravity;
        /**
         * Refreshed on every server tick the projectile is held; onPlayerTick compares it with the
         * game time to find holds that have lapsed.
         */
        public long lastActiveGameTime;

        public FrozenProjectileState(Vec3 originalVelocity, float yRot, float xRot, boolean wasNoGravity, long gameTime) {
            this.originalVelocity = originalVelocity;
            this.yRot = yRot;
            this.xRot = xRot;
            this.wasNoGravity = wasNoGravity;
            this.lastActiveGameTime = gameTime;
        }
    }

    /**
     * Presence of a key is the only test for whether a player's ability is running.
     */
    private static final Map<UUID, ActiveSession> ACTIVE_SESSIONS = new ConcurrentHashMap<>();
    /**
     * Values stay between 1 and 100; an entry is removed instead of reaching 0, so absence means
     * zero.
     */
    private static final Map<UUID, Integer> CYBERPSYCHOSIS_STOCKS = new ConcurrentHashMap<>();
    /**
     * Keyed by projectile UUID and shared by all players and levels; no entry records which
     * session holds it.
     */
    private static final Map<UUID, FrozenProjectileState> FROZEN_PROJECTILES = new ConcurrentHashMap<>();

    // ---- Lifecycle methods ----

    public static boolean isActive(Player player) {
        return ACTIVE_SESSIONS.containsKey(player.getUUID());
    }

    public static int getCyberpsychosis(Player player) {
        // Players without an entry report 0.
        return CYBERPSYCHOSIS_STOCKS.getOrDefault(player.getUUID(), 0);
    }

    public static void toggleSandevistan(Player player, SandevistanTier tier) {
        // Client-side calls return with no effect; all session state lives on the server.
        if (!(player instanceof ServerPlayer serverPlayer)) return;

        UUID uuid = player.getUUID();
        ItemStack equippedStack = getEquippedSandevistan(player);

        // An existing session means this call turns the ability off; otherwise it turns it on.
        if (ACTIVE_SESSIONS.containsKey(uuid)) {
            // Deactivate
            ActiveSession session = ACTIVE_SESSIONS.remove(uuid);
            removePlayerBuffs(player);
            // Releases held projectiles, but any still inside another active player's radius stay
            // frozen.
            releaseAllProjectilesInLevel(serverPlayer.level());

            if (player.isCreative()) {
                clearCooldowns(player);
                serverPlayer.sendSystemMessage(
                        Component.translatable("message.sandevistan.deactivated_creative"), true);
            } else {
                // Cooldown scales with the share of the duration used. For example, a 200-tick
                // session stopped at 150 remaining gives usedRatio 0.25, so a 600-tick tier
                // cooldown becomes 150 ticks, shown as 7 seconds.
                float usedRatio = 1.0f - (float) session.remainingTicks / session.totalTicks;
                // Stopping at once gives a ratio near 0; the floor still enforces at least 40
                // ticks.
                int adjustedCooldown = Math.max(40, (int) (session.tier.getCooldownTicks() * usedRatio));
                applyCooldownToAllSandevistan(player, adjustedCooldown);
                serverPlayer.sendSystemMessage(
                        Component.translatable("message.sandevistan.deactivated", adjustedCooldown / 20), true);
            }

            serverPlayer.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.BEACON_DEACTIVATE, SoundSource.PLAYERS, 1.0f, 1.5f);

        } else {
            // Activate
            if (!player.isCreative()
                    && equippedStack != null
                    && player.getCooldowns().isOnCooldown(equippedStack)) {
                // Blocks activation only when the chest item itself is on cooldown; with no
                // Sandevistan equipped, activation goes ahead.
                serverPlayer.sendSystemMessage(
                        Component.translatable("message.sandevistan.overheated"), true);
                return;
            }

            if (tier.isMilitaryGrade() && !player.isCreative()) {
                // Each military-grade activation adds 25, capped at 100: 0, 25, 50, 75, 100, then
                // it stays at 100.
                int newStock = Math.min(100, CYBERPSYCHOSIS_STOCKS.getOrDefault(uuid, 0) + 25);
                CYBERPSYCHOSIS_STOCKS.put(uuid, newStock);
                // The effects match the new stock, so the 100 penalty repeats on every further
                // activation at the cap.
                applyCyberpsychosisEffects(serverPlayer, newStock);
            }

            // The session uses the tier passed in, not the tier read from the equipped stack.
            ACTIVE_SESSIONS.put(uuid, new ActiveSession(tier));

            serverPlayer.sendSystemMessage(
                    Component.translatable("message.sandevistan.activated",
                            Component.translatable(tier.getTranslationKey())), true);
            serverPlayer.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.BEACON_POWER_SELECT, SoundSource.PLAYERS, 1.2f, 1.8f);
        }
    }

    private static void applyCyberpsychosisEffects(ServerPlayer player, int stock) {
        // Thresholds are checked from highest down. Only 100 applies harmful effects: Wither at
        // amplifier 2 for 260 ticks, plus Nausea. 75 adds a heartbeat sound, and lower stocks send
        // just a message.
        if (stock >= 100) {
            player.sendSystemMessage(Component.translatable("message.sandevistan.cyberpsychosis.100", stock), false);
            player.addEffect(new MobEffectInstance(MobEffects.WITHER, 260, 2, false, true, true));
            player.addEffect(new MobEffectInstance(MobEffects.NAUSEA, 200, 0, false, false, false));
            player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.WITHER_HURT, SoundSource.PLAYERS, 1.0f, 0.5f);
        } else if (stock >= 75) {
            player.sendSystemMessage(Component.translatable("message.sandevistan.cyberpsychosis.75", stock), false);
            player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.WARDEN_HEARTBEAT, SoundSource.PLAYERS, 1.0f, 1.2f);
        } else if (stock >= 50) {
            player.sendSystemMessage(Component.translatable("message.sandevistan.cyberpsychosis.50", stock), false);
        } else {
            player.sendSystemMessage(Component.translatable("message.sandevistan.cyberpsychosis.25", stock), false);
        }
    }

    // ---- Tick handling ----

    public static void onPlayerTick(Player player) {
        // Session state exists only on the server, so client ticks stop here.
        if (player.level().isClientSide() || !(player instanceof ServerPlayer serverPlayer)) return;

        UUID uuid = player.getUUID();
        ActiveSession session = ACTIVE_SESSIONS.get(uuid);

        // Creative players have cooldowns cleared every tick, whether or not a session is running.
        if (player.isCreative()) clearCooldowns(player);

        // Decay runs only while no session is active: one point every 40 ticks. At 1 the entry is
        // removed, so a full 100 stock takes 100 steps, or 4000 ticks, to clear.
        if (serverPlayer.tickCount % 40 == 0 && session == null) {
            CYBERPSYCHOSIS_STOCKS.computeIfPresent(uuid,
                    (id, val) -> val > 1 ? val - 1 : null);
        }

        if (session == null) return;

        ItemStack equipped = getEquippedSandevistan(player);
        // Losing the chest item or dying ends the session with no cooldown; the message is sent
        // only to a living player.
        if (equipped == null || !player.isAlive()) {
            ACTIVE_SESSIONS.remove(uuid);
            removePlayerBuffs(player);
            releaseAllProjectilesInLevel(serverPlayer.level());
            if (player.isAlive()) {
                serverPlayer.sendSystemMessage(
                        Component.translatable("message.sandevistan.unequipped"), true);
            }
            return;
        }

        // The count drops before the check, so a 200-tick session applies buffs on 199 ticks and
        // ends on the 200th.
        session.remainingTicks--;
        if (session.remainingTicks <= 0) {
            ACTIVE_SESSIONS.remove(uuid);
            removePlayerBuffs(player);
            releaseAllProjectilesInLevel(serverPlayer.level());

            if (!player.isCreative()) {
                // Running to exhaustion costs the full tier cooldown, not the scaled one used on
                // toggle-off.
                applyCooldownToAllSandevistan(player, session.tier.getCooldownTicks());
                serverPlayer.sendSystemMessage(
                        Component.translatable("message.sandevistan.exhausted",
                                session.tier.getCooldownTicks() / 20), true);
            } else {
                serverPlayer.sendSystemMessage(
                        Component.translatable("message.sandevistan.exhausted_creative"), true);
            }

            serverPlayer.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.BEACON_DEACTIVATE, SoundSource.PLAYERS, 1.0f, 0.8f);
            return;
        }

        SandevistanTier tier = session.tier;
        ServerLevel level = serverPlayer.level();

        // Each effect lasts 10 ticks and is renewed every tick, so it lapses soon after renewal
        // stops. The amplifier is level minus one, so level 1 maps to amplifier 0.
        player.addEffect(new MobEffectInstance(SandevistanMod.SANDEVISTAN_EFFECT, 10, tier.getLevel() - 1, false, false, false));
        player.addEffect(new MobEffectInstance(MobEffects.SPEED, 10, tier.getPlayerSpeedAmplifier(), false, false, false));
        // A negative amplifier means the tier grants no such effect.
        if (tier.getHasteAmplifier() >= 0) player.addEffect(new MobEffectInstance(MobEffects.HASTE, 10, tier.getHasteAmplifier(), false, false, false));
        if (tier.getJumpBoostAmplifier() >= 0) player.addEffect(new MobEffectInstance(MobEffects.JUMP_BOOST, 10, tier.getJumpBoostAmplifier(), false, false, false));
        if (tier.getResistanceAmplifier() >= 0) player.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, 10, tier.getResistanceAmplifier(), false, false, false));

        // This box is a cube around the player, unlike the spherical distance test used in
        // findStrongestTierAffecting.
        AABB radiusBox = player.getBoundingBox().inflate(tier.getRadius());
        // Other players are never slowed.
        for (LivingEntity nearby : level.getEntitiesOfClass(LivingEntity.class, radiusBox, e -> !(e instanceof Player))) {
            nearby.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 10, tier.getSlownessAmplifier(), false, false, false));
        }

        // --- Projectile freezing & catch-up ---
        long currentGameTime = level.getGameTime();
        // Runs in every active player's tick over the whole shared map, whatever level each
        // projectile is in.
        Iterator<Map.Entry<UUID, FrozenProjectileState>> it = FROZEN_PROJECTILES.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, FrozenProjectileState> entry = it.next();
            // The entity tick refreshes lastActiveGameTime on every tick a projectile is held. An
            // entry more than 2 ticks old has left every radius and is released. If the entity
            // cannot be found in any level, the entry is dropped without a restore.
            if (currentGameTime - entry.getValue().lastActiveGameTime > 2) {
                Entity entity = findEntityInAnyLevel(level, entry.getKey());
                if (entity instanceof Projectile proj) {
                    restoreProjectileVelocity(proj, entry.getValue());
                }
                it.remove();
            }
        }

        // Spark particles around the player's torso mark the running ability to nearby players.
        level.sendParticles(ParticleTypes.ELECTRIC_SPARK,
                player.getX(), player.getY() + 0.9, player.getZ(), 2, 0.25, 0.45, 0.25, 0.02);
    }

    // ---- Entity tick ----

    public static void onEntityTickPre(EntityTickEvent.Pre event) {
        Entity entity = event.getEntity();
        Level level = entity.level();

        // Players are never slowed or frozen by this handler.
        if (entity instanceof Player) return;

        // === CLIENT SIDE ===
        if (level.isClientSide()) {
            // The client only mirrors the freeze by turning gravity off; the slowed velocity comes
            // from server motion packets.
            if (entity instanceof Projectile projectile) {
                if (isProjectileInGround(projectile)) return;
                if (!shouldAffectProjectile(projectile)) return;
                // The client has no session map, so control is judged from the effect and the
                // chest item.
                if (findControllingTierOnClient(projectile) != null) {
                    projectile.setNoGravity(true);
                }
            }
            return;
        }

        // === SERVER SIDE ===
        if (!(level instanceof ServerLevel serverLevel)) return;
        // Cheap exit when no player has a running session.
        if (ACTIVE_SESSIONS.isEmpty()) return;

        SandevistanTier activeTier = findStrongestTierAffecting(entity);
        if (activeTier == null) return;

        if (entity instanceof LivingEntity living) {
            // Adding the entity id to the game time gives entities on the same tick different
            // seeds for shouldSkipMobTick.
            long timeSeed = serverLevel.getGameTime() + entity.getId();
            float moveScale = activeTier.getProjectileSpeedMultiplier();

            // A skipped tick scales the velocity and cancels the whole entity tick, so the entity
            // neither moves nor acts that tick.
            if (activeTier.shouldSkipMobTick(timeSeed)) {
                living.setDeltaMovement(living.getDeltaMovement().scale(moveScale));
                event.setCanceled(true);
            } else if (living instanceof Mob) {
                Vec3 dm = living.getDeltaMovement();
                living.setDeltaMovement(
                        dm.x * moveScale,
                        dm.y < 0 ? dm.y * Math.max(0.25f, moveScale) : dm.y * moveScale,
                        dm.z * moveScale
                );
            }
            return;
        }

        // Only projectiles reach here, since living entities returned above.
        if (entity instanceof Projectile projectile) {
            if (!shouldAffectProjectile(projectile)) return;

            // A landed projectile drops its entry and gets back its old gravity flag; its velocity
            // is left as is.
            if (isProjectileInGround(projectile)) {
                FrozenProjectileState removed = FROZEN_PROJECTILES.remove(projectile.getUUID());
                if (removed != null) projectile.setNoGravity(removed.wasNoGravity);
                return;
            }

            UUID projId = projectile.getUUID();
            FrozenProjectileState state = FROZEN_PROJECTILES.get(projId);
            Vec3 currentVel = projectile.getDeltaMovement();

            if (state == null) {
                // Projectiles slower than 0.01 blocks per tick (squared 1e-4) are not captured.
                // The negated comparison also rejects NaN.
                if (!(currentVel.lengthSqr() > 1.0e-4)) return;
                state = new FrozenProjectileState(
                        currentVel,
                        projectile.getYRot(),
                        projectile.getXRot(),
                        projectile.isNoGravity(),
                        serverLevel.getGameTime()
                );
                FROZEN_PROJECTILES.put(projId, state);
            }

            // Marks the hold as live so the sweep in onPlayerTick keeps it.
            state.lastActiveGameTime = serverLevel.getGameTime();

            // The box reaches 0.35 of the real velocity ahead and is widened by 0.45. A velocity
            // of (3, 0, 0) reaches 1.05 blocks forward. A target inside releases the projectile at
            // full speed so it can strike.
            AABB hitCheckBox = projectile.getBoundingBox()
                    .expandTowards(state.originalVelocity.scale(0.35))
                    .inflate(0.45);

            List<LivingEntity> targets = serverLevel.getEntitiesOfClass(LivingEntity.class, hitCheckBox,
                    target -> target.isAlive()
                            && target != projectile.getOwner()
                            && !(target instanceof Player));

            if (!targets.isEmpty()) {
                FROZEN_PROJECTILES.remove(projId);
                restoreProjectileVelocity(projectile, state);
                return;
            }

            float mult = activeTier.getProjectileSpeedMultiplier();
            // Real gravity is off while held, so gravity is simulated on the saved velocity. It
            // loses 0.025 times mult each tick, 0.0025 at mult 0.1, and the fall carries on after
            // release.
            if (!state.wasNoGravity) {
                state.originalVelocity = state.originalVelocity.add(0.0, -0.025 * mult, 0.0);
            }

            // The scaled velocity and the captured rotation are set again every tick, overriding
            // anything changed during the last tick.
            projectile.setNoGravity(true);
            projectile.setDeltaMovement(state.originalVelocity.scale(mult));
            projectile.setYRot(state.yRot);
            projectile.setXRot(state.xRot);

            // Send motion sync packet so client sees slowed projectiles
            serverLevel.getChunkSource().sendToTrackingPlayers(projectile,
                    new ClientboundSetEntityMotionPacket(projectile));
        }
    }

    // ---- Helpers ----

    private static boolean shouldAffectProjectile(Projectile projectile) {
        // Player-owned projectiles are affected only while their owner has a session or the
        // effect.
        Entity owner = projectile.getOwner();
        if (owner instanceof Player ownerPlayer) {
            return ACTIVE_SESSIONS.containsKey(ownerPlayer.getUUID()) || ownerPlayer.hasEffect(SandevistanMod.SANDEVISTAN_EFFECT);
        }
        return true; // Freeze world and enemy projectiles always
    }

    public static void onLivingFall(LivingFallEvent event) {
        if (event.getEntity() instanceof Player player) {
            ActiveSession session = ACTIVE_SESSIONS.get(player.getUUID());
            SandevistanTier tier = session != null ? session.tier : null;
            
            // The effect can outlast the session for a few ticks. In that case the tier comes from
            // the chest item, or TIER_1 if none is equipped.
            if (tier == null && player.hasEffect(SandevistanMod.SANDEVISTAN_EFFECT)) {
                ItemStack equipped = getEquippedSandevistan(player);
                if (equipped != null && equipped.getItem() instanceof SandevistanItem item) {
                    tier = item.getTier();
                } else {
                    tier = SandevistanTier.TIER_1;
                }
            }

            if (tier != null) {
                float fallMult = tier.getFallDamageMultiplier();
                // A multiplier of zero or below cancels the fall entirely. Otherwise the first 4
                // blocks are ignored, so a 10-block fall counts as 6, and the damage is scaled.
                if (fallMult <= 0.0f) {
                    event.setCanceled(true);
                } else {
                    event.setDistance(Math.max(0, event.getDistance() - 4)); // Ignore the first 4 blocks of the fall
                    event.setDamageMultiplier(event.getDamageMultiplier() * fallMult);
                }
            }
        }
    }

    /**
     * Arrows count as stuck when they are no longer pushed by fluids or are shaking;
     * other projectiles use onGround().
     */
    private static boolean isProjectileInGround(Projectile projectile) {
        if (projectile instanceof AbstractArrow arrow) {
            // This test both skips capture on the client and drops entries on the server once a
            // projectile has landed.
            return !arrow.isPushedByFluid() || arrow.shakeTime > 0;
        }
        return projectile.onGround();
    }

    private static void restoreProjectileVelocity(Projectile projectile, FrozenProjectileState state) {
        // The saved velocity includes the simulated gravity added while held, so it is not always
        // the velocity at capture.
        projectile.setNoGravity(state.wasNoGravity);
        projectile.setDeltaMovement(state.originalVelocity);
        projectile.setYRot(state.yRot);
        projectile.setXRot(state.xRot);

        // Send motion packet to restore client-side velocity
        if (projectile.level() instanceof ServerLevel serverLevel) {
            // Without this packet, clients would keep showing the slowed motion.
            serverLevel.getChunkSource().sendToTrackingPlayers(projectile,
                    new ClientboundSetEntityMotionPacket(projectile));
        }
    }

    /**
     * The level parameter only gives access to the server; projectiles are searched in every
     * level.
     */
    private static void releaseAllProjectilesInLevel(ServerLevel level) {
        if (FROZEN_PROJECTILES.isEmpty()) return;
        Iterator<Map.Entry<UUID, FrozenProjectileState>> it = FROZEN_PROJECTILES.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, FrozenProjectileState> entry = it.next();
            Entity entity = findEntityInAnyLevel(level, entry.getKey());
            if (entity instanceof Projectile proj && proj.isAlive()) {
                // Keep projectiles still inside another active player's radius frozen
                if (findStrongestTierAffecting(proj) == null) {
                    restoreProjectileVelocity(proj, entry.getValue());
                    it.remove();
                }
            } else {
                // Entries whose projectile is gone or dead are dropped without a restore.
                it.remove();
            }
        }
    }

    /**
     * Frozen projectiles are tracked for every level at once, so they are looked up in all of them.
     */
    private static Entity findEntityInAnyLevel(ServerLevel level, UUID uuid) {
        // Returns the first level that has an entity with this UUID.
        for (ServerLevel each : level.getServer().getAllLevels()) {
            Entity entity = each.getEntity(uuid);
            if (entity != null) return entity;
        }
        return null;
    }

    /**
     * Counts only sessions whose player is alive and in the entity's level, using spherical
     * distance; a radius of 8 gives a limit of 64. The highest getLevel wins, and on a tie the
     * first session found is kept.
     */
    private static SandevistanTier findStrongestTierAffecting(Entity entity) {
        SandevistanTier strongest = null;
        Level level = entity.level();

        for (Map.Entry<UUID, ActiveSession> entry : ACTIVE_SESSIONS.entrySet()) {
            Player player = level.getPlayerByUUID(entry.getKey());
            if (player == null || !player.isAlive() || player.level() != level) continue;

            SandevistanTier tier = entry.getValue().tier;
            double maxDistSqr = tier.getRadius() * tier.getRadius();
            if (player.distanceToSqr(entity) <= maxDistSqr) {
                if (strongest == null || tier.getLevel() > strongest.getLevel()) {
                    strongest = tier;
                }
            }
        }
        return strongest;
    }

    private static SandevistanTier findControllingTierOnClient(Entity entity) {
        Level level = entity.level();
        SandevistanTier strongest = null;
        for (Player player : level.players()) {
            if (player.hasEffect(SandevistanMod.SANDEVISTAN_EFFECT)) {
                ItemStack chest = player.getItemBySlot(EquipmentSlot.CHEST);
                // A player with the effect but no Sandevistan in the chest slot is treated as
                // TIER_5.
                SandevistanTier tier = (chest.getItem() instanceof SandevistanItem s) ? s.getTier() : SandevistanTier.TIER_5;
                if (player.distanceToSqr(entity) <= tier.getRadius() * tier.getRadius()) {
                    if (strongest == null || tier.getLevel() > strongest.getLevel()) {
                        strongest = tier;
                    }
                }
            }
        }
        return strongest;
    }

    private static void removePlayerBuffs(Player player) {
        // Removes each effect by type, whatever source applied it.
        player.removeEffect(SandevistanMod.SANDEVISTAN_EFFECT);
        player.removeEffect(MobEffects.SPEED);
        player.removeEffect(MobEffects.HASTE);
        player.removeEffect(MobEffects.JUMP_BOOST);
        player.removeEffect(MobEffects.RESISTANCE);
    }

    private static void applyCooldownToAllSandevistan(Player player, int cooldownTicks) {
        for (SandevistanItem item : SandevistanMod.ALL_SANDEVISTANS) {
            // Puts every registered Sandevistan on cooldown, so swapping to another tier's item
            // does not get around it.
            player.getCooldowns().addCooldown(new ItemStack(item), cooldownTicks);
        }
    }

    private static void clearCooldowns(Player player) {
        for (SandevistanItem item : SandevistanMod.ALL_SANDEVISTANS) {
            ItemStack stack = new ItemStack(item);
            if (player.getCooldowns().isOnCooldown(stack)) {
                // Only items already on cooldown are touched; re-adding with 0 ticks is how the
                // cooldown is cleared.
                player.getCooldowns().addCooldown(stack, 0);
            }
        }
    }

    public static ItemStack getEquippedSandevistan(Player player) {
        ItemStack chest = player.getItemBySlot(EquipmentSlot.CHEST);
        // Returns null when the chest slot holds no Sandevistan; callers check for null.
        return chest.getItem() instanceof SandevistanItem ? chest : null;
    }
}
