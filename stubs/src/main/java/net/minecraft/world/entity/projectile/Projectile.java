// Stand-in for the host's class: a projectile with the entity that shot it.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public abstract class Projectile extends Entity {
    private final Entity owner;

    protected Projectile(Level level, Entity owner) {
        super(level, 0.5f, 0.5f);
        this.owner = owner;
    }

    public Entity getOwner() {
        return owner;
    }
}
