// Stand-in for the host's class: the physical side the game runs as.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
