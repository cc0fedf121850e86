// Stand-in for the host's class: the server's player, recording the messages sent to it.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final List<Message> messages = new ArrayList<>();

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    /** The overlay flag puts the message on the action bar instead of the chat. */
    public void sendSystemMessage(Component message, boolean overlay) {
        messages.add(new Message(message, overlay));
    }

    public record Message(Component text, boolean overlay) {
    }
}
