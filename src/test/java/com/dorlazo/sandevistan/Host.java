package com.dorlazo.sandevistan;

import com.dorlazo.sandevistan.item.SandevistanItem;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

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
        ServerLevel level = new ServerLevel();
        ServerPlayer player = new ServerPlayer(level);
        level.addFreshEntity(player);
        if (worn != null) player.setItemSlot(EquipmentSlot.CHEST, new ItemStack(worn));
        Minecraft.getInstance().level = level;
        Minecraft.getInstance().player = player;
        return player;
    }
}
