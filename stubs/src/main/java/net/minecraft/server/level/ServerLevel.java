// Stand-in for the host's class: the server's side of a world, recording the particles it sends.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public final List<Identifier> particles = new ArrayList<>();
    private final ServerChunkCache chunkSource = new ServerChunkCache();
    private final MinecraftServer server;

    /** A level on a server of its own. */
    public ServerLevel() {
        this(new MinecraftServer());
    }

    /** Another level (dimension) of the server. */
    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
        server.levels.add(this);
    }

    public MinecraftServer getServer() {
        return server;
    }

    public void sendParticles(Identifier type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(type);
    }

    public ServerChunkCache getChunkSource() {
        return chunkSource;
    }
}
