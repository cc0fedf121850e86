// Stand-in for the host's class: what the renderer reads of a player for one frame.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.entity.player.PlayerSkin;

public class AvatarRenderState {
    public int id;
    public double x, y, z;
    public float bodyRot, scale;
    public int lightCoords;
    public boolean isCrouching;
    public PlayerSkin skin;
}
