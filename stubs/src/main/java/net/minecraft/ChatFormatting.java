// Stand-in for the host's class: the text colours the mod styles with.
package net.minecraft;

public enum ChatFormatting {
    GOLD, BLUE, AQUA, DARK_AQUA, GREEN, RED, GRAY, YELLOW
}
