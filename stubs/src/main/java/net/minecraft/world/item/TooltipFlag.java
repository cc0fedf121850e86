// Stand-in for the host's class: whether advanced tooltips are on.
package net.minecraft.world.item;

public enum TooltipFlag {
    NORMAL
}
