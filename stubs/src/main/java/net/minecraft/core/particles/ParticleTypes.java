// Stand-in for the host's class: particle types, named by their id.
package net.minecraft.core.particles;

import net.minecraft.resources.Identifier;

public final class ParticleTypes {
    public static final Identifier ELECTRIC_SPARK = Identifier.withDefaultNamespace("electric_spark");
}
