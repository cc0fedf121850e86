/*
 * Carries a data-free toggle request from client to server; on receipt the handler reads the
 * sender's chest item and either forwards its tier to SandevistanHandler.toggleSandevistan or
 * shows a must-equip message.
 */
package com.dorlazo.sandevistan.network;

import com.dorlazo.sandevistan.handler.SandevistanHandler;
import com.dorlazo.sandevistan.item.SandevistanItem;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Sent to toggle the Sandevistan. Server verifies the player is wearing a
 * Sandevistan in the chest slot, then hands it to
 * {@link SandevistanHandler} which toggles the active state.
 */
public record ToggleSandevistanPayload() implements CustomPacketPayload {

    public static final ToggleSandevistanPayload INSTANCE = new ToggleSandevistanPayload();

    public static final CustomPacketPayload.Type<ToggleSandevistanPayload> TYPE =
            new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath(
                    "sandevistan", "toggle_sandevistan"));

    /**
     * A unit codec writes no bytes and decodes to the shared INSTANCE, since the payload has no
     * fields.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ToggleSandevistanPayload> STREAM_CODEC
            = StreamCodec.unit(INSTANCE);

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handleServer(final ToggleSandevistanPayload payload, final IPayloadContext context) {
        // Deferred with enqueueWork so the equipment read and the toggle run on the main game
        // thread rather than the network thread.
        context.enqueueWork(() -> {
            Player player = context.player();
            // Only server-side players are handled; anything else is dropped silently.
            if (!(player instanceof ServerPlayer serverPlayer)) return;
            if (serverPlayer.getItemBySlot(EquipmentSlot.CHEST).getItem() instanceof SandevistanItem sandevistan) {
                SandevistanHandler.toggleSandevistan(serverPlayer, sandevistan.getTier());
            } else {
                // The true flag shows the message in the action-bar overlay rather than in chat.
                serverPlayer.sendSystemMessage(
                        Component.translatable("message.sandevistan.must_equip"),
                        true);
            }
        });
    }
}
