// Stand-in for the host's class: the side the game runs as, set by the host before loading.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public final class FMLEnvironment {
    public static Dist dist = Dist.DEDICATED_SERVER;

    public static Dist getDist() {
        return dist;
    }
}
