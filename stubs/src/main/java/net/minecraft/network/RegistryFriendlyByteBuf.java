// Stand-in for the host's class: the buffer a payload is written to; the mod's only codec writes nothing.
package net.minecraft.network;

public class RegistryFriendlyByteBuf {
}
