// Stand-in for the host's class: a mob such as a zombie or a skeleton.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    public Mob(Level level) {
        super(level, 0.6f, 1.95f);
    }
}
