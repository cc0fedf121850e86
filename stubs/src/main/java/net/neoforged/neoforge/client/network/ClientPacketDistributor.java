// Stand-in for the host's class: in single-player, passes a payload through its codec to the server's handler.
package net.neoforged.neoforge.client.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class ClientPacketDistributor {
    public static void sendToServer(CustomPacketPayload payload) {
        deliver(PayloadRegistrar.TO_SERVER.get(payload.type().id()), payload);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(PayloadRegistrar.Registration<T> registration, CustomPacketPayload payload) {
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        registration.codec().encode(buffer, (T) payload);
        Player serverPlayer = Minecraft.getInstance().player;
        registration.handler().accept(registration.codec().decode(buffer), new IPayloadContext() {
            public Player player() { return serverPlayer; }
            // Runs the task at once on the calling thread, whereas NeoForge schedules it on the
            // main game thread.
            public void enqueueWork(Runnable task) { task.run(); }
        });
    }
}
