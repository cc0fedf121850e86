// Stand-in for the host's class: the single-player client; its level and player are the server's.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    private final AvatarRenderer<Player> avatarRenderer = new AvatarRenderer<>();
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    public Level level;
    public Player player;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public void tick() {
        // Only the Post event is posted here; the host also posts ClientTickEvent.Pre and runs the
        // whole client tick.
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /** Renders each player of the level, seen from the origin, into one collector. */
    public SubmitNodeCollector renderFrame() {
        SubmitNodeCollector collector = new SubmitNodeCollector();
        for (Player p : level.players()) {
            PoseStack poseStack = new PoseStack();
            poseStack.translate(p.getX(), p.getY(), p.getZ());
            NeoForge.EVENT_BUS.post(new RenderPlayerEvent.Post<>(avatarRenderer.extractRenderState(p), avatarRenderer, poseStack, collector));
        }
        return collector;
    }

    public GuiGraphicsExtractor renderGui(int width, int height) {
        return NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(new GuiGraphicsExtractor(width, height))).getGuiGraphics();
    }
}
