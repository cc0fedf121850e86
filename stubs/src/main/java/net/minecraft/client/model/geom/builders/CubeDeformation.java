// Stand-in for the host's class: how much a box grows on each side.
package net.minecraft.client.model.geom.builders;

public record CubeDeformation(float grow) {
}
