// Stand-in for the host's class: an entity in a level, with position, motion and a box; the ground is y = 0.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private static int nextId;
    private final int id = ++nextId;
    private final UUID uuid = UUID.randomUUID();
    private Level level;
    private final float width, height;
    private double x, y, z, fallDistance;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean noGravity;
    private float yRot, xRot;
    public int tickCount;

    public Entity(Level level, float width, float height) {
        this.level = level;
        this.width = width;
        this.height = height;
    }

    public int getId() { return id; }
    public UUID getUUID() { return uuid; }
    public Level level() { return level; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 motion) { deltaMovement = motion; }
    public void setDeltaMovement(double dx, double dy, double dz) { deltaMovement = new Vec3(dx, dy, dz); }
    public boolean isNoGravity() { return noGravity; }
    public void setNoGravity(boolean noGravity) { this.noGravity = noGravity; }
    public float getYRot() { return yRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public float getXRot() { return xRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }
    public boolean onGround() { return y <= 0; }
    public boolean isPushedByFluid() { return true; }
    /**
     * Alive here means listed in the level; the host checks only whether the entity was removed.
     */
    public boolean isAlive() { return level.entities.contains(this); }
    /**
     * Every entity falls here; the host's base Entity has zero gravity, and living ones take 0.08
     * from an attribute.
     */
    protected double getGravity() { return 0.08; }

    /** The host's change of dimension: the entity leaves its level for another. */
    public void changeLevel(Level to) {
        level.entities.remove(this);
        level = to;
        to.addFreshEntity(this);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public AABB getBoundingBox() {
        return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    public double distanceToSqr(Entity other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** Moves by the motion, pulled down by gravity while above the ground, and lands on it. */
    public void tick() {
        tickCount++;
        // Motion has no drag here; the host scales living entities' motion down each tick.
        if (!noGravity && y > 0) deltaMovement = deltaMovement.add(0, -getGravity(), 0);
        double oldY = y;
        setPos(x + deltaMovement.x, Math.max(0, y + deltaMovement.y), z + deltaMovement.z);
        fallDistance += Math.max(0, oldY - y);
        if (oldY > 0 && y == 0) {
            deltaMovement = new Vec3(deltaMovement.x, 0, deltaMovement.z);
            onLanded(fallDistance);
            fallDistance = 0;
        }
    }

    protected void onLanded(double fallDistance) {
    }
}
