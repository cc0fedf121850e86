// Stand-in for the host's class: a player with a game mode and item cooldowns; its tick ends with PlayerTickEvent.Post.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class Player extends LivingEntity {
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    public boolean creative;
    public boolean crouching;

    public Player(Level level) {
        super(level, 0.6f, 1.8f);
    }

    public boolean isCreative() { return creative; }
    public ItemCooldowns getCooldowns() { return cooldowns; }

    @Override
    public void tick() {
        super.tick();
        cooldowns.tick();
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }
}
