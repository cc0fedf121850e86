// Stand-in for the host's class: the vanilla effects the mod applies.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public final class MobEffects {
    public static final Holder<MobEffect> SPEED = register("speed", MobEffectCategory.BENEFICIAL);
    public static final Holder<MobEffect> SLOWNESS = register("slowness", MobEffectCategory.HARMFUL);
    public static final Holder<MobEffect> HASTE = register("haste", MobEffectCategory.BENEFICIAL);
    public static final Holder<MobEffect> JUMP_BOOST = register("jump_boost", MobEffectCategory.BENEFICIAL);
    public static final Holder<MobEffect> NAUSEA = register("nausea", MobEffectCategory.HARMFUL);
    public static final Holder<MobEffect> RESISTANCE = register("resistance", MobEffectCategory.BENEFICIAL);
    public static final Holder<MobEffect> WITHER = register("wither", MobEffectCategory.HARMFUL);

    private static Holder<MobEffect> register(String name, MobEffectCategory category) {
        // Every effect gets colour 0 here; the host gives each effect its own colour and
        // attributes.
        return new Holder.Reference<>("minecraft:" + name, new MobEffect(category, 0));
    }
}
