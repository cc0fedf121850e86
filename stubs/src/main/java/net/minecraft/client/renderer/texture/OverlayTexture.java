// Stand-in for the host's class: the overlay coordinates for an entity drawn with no hurt or flash tint.
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    public static final int NO_OVERLAY = 0;
}
