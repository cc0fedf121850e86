/*
 * Holds the fixed tuning table for each Sandevistan tier: each constant passes its row to the
 * constructor in the order level, translation key, armor, active duration, cooldown, radius, five
 * effect amplifiers and two multipliers, and the getters expose the values unchanged. Military
 * grade is derived from the level, and shouldSkipMobTick turns the level into a tick-skipping
 * pattern over a caller-supplied time seed.
 */
package com.dorlazo.sandevistan.item;

public enum SandevistanTier {
    /**
     * Durations and cooldowns are in ticks, shown as seconds by dividing by 20; the amplifiers
     * rise or hold from tier to tier, while both multipliers fall toward zero at TIER_5.
     */
    TIER_1(1, "item.sandevistan.sandevistan_t1", 2,   100, 600, 14.0, 1, 0, -1, -1, -1, 0.50f, 0.50f),
    TIER_2(2, "item.sandevistan.sandevistan_t2", 3,   120, 600, 16.0, 2, 1,  0, -1, -1, 0.35f, 0.35f),
    TIER_3(3, "item.sandevistan.sandevistan_t3", 4,   160, 500, 18.0, 3, 2,  1,  0, -1, 0.22f, 0.25f),
    TIER_4(4, "item.sandevistan.sandevistan_t4", 5,   200, 400, 22.0, 4, 3,  2,  0, -1, 0.10f, 0.15f),
    TIER_5(5, "item.sandevistan.sandevistan_t5", 6,   240, 300, 26.0, 9, 4,  3,  1,  0, 0.02f, 0.0f);

    private final int level;
    private final String translationKey;
    private final int armor;
    private final int durationTicks;
    private final int cooldownTicks;
    private final double radius;
    private final int slownessAmplifier;
    private final int playerSpeedAmplifier;
    private final int hasteAmplifier;
    private final int jumpBoostAmplifier;
    private final int resistanceAmplifier;
    private final float projectileSpeedMultiplier;
    private final float fallDamageMultiplier;

    SandevistanTier(int level, String translationKey, int armor,
                   int durationTicks, int cooldownTicks, double radius, int slownessAmplifier,
                   int playerSpeedAmplifier, int hasteAmplifier, int jumpBoostAmplifier, int resistanceAmplifier,
                   float projectileSpeedMultiplier, float fallDamageMultiplier) {
        this.level = level;
        this.translationKey = translationKey;
        this.armor = armor;
        this.durationTicks = durationTicks;
        this.cooldownTicks = cooldownTicks;
        this.radius = radius;
        this.slownessAmplifier = slownessAmplifier;
        this.playerSpeedAmplifier = playerSpeedAmplifier;
        this.hasteAmplifier = hasteAmplifier;
        this.jumpBoostAmplifier = jumpBoostAmplifier;
        this.resistanceAmplifier = resistanceAmplifier;
        this.projectileSpeedMultiplier = projectileSpeedMultiplier;
        this.fallDamageMultiplier = fallDamageMultiplier;
    }

    public int getLevel() { return level; }
    public String getTranslationKey() { return translationKey; }
    public int getArmor() { return armor; }
    public int getDurationTicks() { return durationTicks; }
    public int getCooldownTicks() { return cooldownTicks; }
    public double getRadius() { return radius; }
    public int getSlownessAmplifier() { return slownessAmplifier; }
    public int getPlayerSpeedAmplifier() { return playerSpeedAmplifier; }
    public int getHasteAmplifier() { return hasteAmplifier; }
    public int getJumpBoostAmplifier() { return jumpBoostAmplifier; }
    public int getResistanceAmplifier() { return resistanceAmplifier; }
    public float getProjectileSpeedMultiplier() { return projectileSpeedMultiplier; }
    /** Multiplier applied to fall damage; 0.0 negates it entirely. */
    public float getFallDamageMultiplier() { return fallDamageMultiplier; }

    /**
     * True only for TIER_5; the item tooltip uses it to fix its percentages and add the warning
     * line.
     */
    public boolean isMilitaryGrade() {
        return level == 5;
    }

    /**
     * Tier-tuned per-tick throttle. A return of {@code true} means the mob
     * should skip its tick for the given time seed. Higher tiers skip more
     * ticks.
     */
    public boolean shouldSkipMobTick(long timeSeed) {
        // Remainder tests only check zero versus non-zero, so negative seeds follow the same
        // pattern; at level 4, seeds 10 and 11 give remainders 0 and 1, so the mob runs on 10 and
        // skips 11.
        return switch (level) {
            case 1 -> (timeSeed % 3) == 0;     // skips 1 of every 3 ticks
            case 2 -> (timeSeed % 2) != 0;     // skips 1 of every 2 ticks
            case 3 -> (timeSeed % 3) != 0;     // skips 2 of every 3 ticks
            case 4 -> (timeSeed % 5) != 0;     // skips 4 of every 5 ticks
            case 5 -> (timeSeed % 20) != 0;    // skips 19 of every 20 ticks
            // Unreachable for the declared constants, whose levels are all 1 to 5; any other level
            // would never skip.
            default -> false;
        };
    }
}
