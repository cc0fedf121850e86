// Stand-in for the host's class: a player's skin textures.
package net.minecraft.world.entity.player;

import net.minecraft.resources.Identifier;

public record PlayerSkin(Texture body) {
    public record Texture(Identifier texturePath) {
    }
}
