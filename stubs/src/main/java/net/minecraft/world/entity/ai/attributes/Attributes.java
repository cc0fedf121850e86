// Stand-in for the host's class: attributes, named by their id.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.resources.Identifier;

public final class Attributes {
    public static final Identifier ARMOR = Identifier.withDefaultNamespace("armor");
}
