// Stand-in for the host's class: the mod bus event that adds key mappings to the client's options.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.neoforged.bus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    public void register(KeyMapping key) {
        Minecraft.getInstance().keyMappings.add(key);
    }
}
