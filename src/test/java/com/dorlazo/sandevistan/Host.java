package com.dorlazo.sandevistan;

import com.dorlazo.sandevistan.item.SandevistanItem;
import com.dorlazo.sandevistan.network.ToggleSandevistanPayload;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

/** The host's part for the tests: loads the mod once as a single-player client and builds worlds. */
final class Host {
    static {
        try {
            ModLoader.load(SandevistanMod.class, Dist.CLIENT);
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** A survival player in a new level, wearing the item (or nothing), as the client's player. */
    static ServerPlayer player(SandevistanItem worn) {
        return player(worn, new ServerLevel());
    }

    static ServerPlayer player(SandevistanItem worn, ServerLevel level) {
        ServerPlayer player = new ServerPlayer(level);
        level.addFreshEntity(player);
        if (worn != null) player.setItemSlot(EquipmentSlot.CHEST, new ItemStack(worn));
        Minecraft.getInstance().level = level;
        Minecraft.getInstance().player = player;
        return player;
    }

    /** The key's payload, through the registered codec and server handler, for the client's player. */
    static void toggle() {
        ClientPacketDistributor.sendToServer(ToggleSandevistanPayload.INSTANCE);
    }

    static SandevistanItem item(int tier) {
        return SandevistanMod.ALL_SANDEVISTANS.get(tier - 1);
    }

    static Mob mob(Level level, double x) {
        Mob mob = new Mob(level);
        mob.setPos(x, 0, 0);
        level.addFreshEntity(mob);
        return mob;
    }

    static AbstractArrow arrow(Level level, Entity owner, double x, double y, double z, double dx, double dz) {
        AbstractArrow arrow = new AbstractArrow(level, owner);
        arrow.setPos(x, y, z);
        arrow.setDeltaMovement(dx, 0, dz);
        level.addFreshEntity(arrow);
        return arrow;
    }

    static void tick(Level level, int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
    }

    /** The text of the last message, with "[bar] " before one shown on the action bar. */
    static String lastMessage(ServerPlayer player) {
        ServerPlayer.Message message = player.messages.get(player.messages.size() - 1);
        return (message.overlay() ? "[bar] " : "") + message.text().getString();
    }
}
