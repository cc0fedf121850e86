// Stand-in for the host's class: records the packets sent to the players tracking an entity.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.entity.Entity;

public class ServerChunkCache {
    public final List<Object> sent = new ArrayList<>();

    public void sendToTrackingPlayers(Entity entity, Object packet) {
        sent.add(packet);
    }
}
