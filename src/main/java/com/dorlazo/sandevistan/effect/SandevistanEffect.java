/*
 * Declares a beneficial mob effect with display colour 0xFFCC.
 */
package com.dorlazo.sandevistan.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class SandevistanEffect extends MobEffect {

    public SandevistanEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xFFCC);
    }
}
