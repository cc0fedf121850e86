// Stand-in for the host's class: an arrow; it stops on landing and shakes for 7 ticks.
package net.minecraft.world.entity.projectile.arrow;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class AbstractArrow extends Projectile {
    public int shakeTime;

    public AbstractArrow(Level level, Entity owner) {
        super(level, owner);
    }

    @Override
    protected double getGravity() {
        return 0.05;
    }

    @Override
    public void tick() {
        if (shakeTime > 0) shakeTime--;
        super.tick();
    }

    @Override
    protected void onLanded(double fallDistance) {
        setDeltaMovement(Vec3.ZERO);
        shakeTime = 7;
    }
}
