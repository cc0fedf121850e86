// Stand-in for the host's class: sound events, named by their id.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

/**
 * Bare ids here; the host's fields hold sound events, not ids.
 */
public final class SoundEvents {
    public static final Identifier BEACON_DEACTIVATE = Identifier.withDefaultNamespace("block.beacon.deactivate");
    public static final Identifier BEACON_POWER_SELECT = Identifier.withDefaultNamespace("block.beacon.power_select");
    public static final Identifier WITHER_HURT = Identifier.withDefaultNamespace("entity.wither.hurt");
    public static final Identifier WARDEN_HEARTBEAT = Identifier.withDefaultNamespace("entity.warden.heartbeat");
}
