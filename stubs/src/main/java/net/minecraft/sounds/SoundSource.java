// Stand-in for the host's class: the sound categories the mod plays in.
package net.minecraft.sounds;

public enum SoundSource {
    PLAYERS
}
