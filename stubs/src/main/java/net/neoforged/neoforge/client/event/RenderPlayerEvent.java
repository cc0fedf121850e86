// Stand-in for the host's class: posted after a player is rendered.
package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.neoforged.bus.api.Event;

public abstract class RenderPlayerEvent<T> extends Event {
    private final AvatarRenderState renderState;
    private final AvatarRenderer<T> renderer;
    private final PoseStack poseStack;
    private final SubmitNodeCollector collector;

    protected RenderPlayerEvent(AvatarRenderState renderState, AvatarRenderer<T> renderer, PoseStack poseStack, SubmitNodeCollector collector) {
        this.renderState = renderState;
        this.renderer = renderer;
        this.poseStack = poseStack;
        this.collector = collector;
    }

    public AvatarRenderState getRenderState() { return renderState; }
    public AvatarRenderer<T> getRenderer() { return renderer; }
    public PoseStack getPoseStack() { return poseStack; }
    public SubmitNodeCollector getSubmitNodeCollector() { return collector; }

    public static class Post<T> extends RenderPlayerEvent<T> {
        public Post(AvatarRenderState renderState, AvatarRenderer<T> renderer, PoseStack poseStack, SubmitNodeCollector collector) {
            super(renderState, renderer, poseStack, collector);
        }
    }
}
