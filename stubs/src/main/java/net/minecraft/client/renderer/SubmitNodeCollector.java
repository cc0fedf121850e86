// Stand-in for the host's class: poses each submitted model with setupAnim and records what would be drawn.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.rendertype.RenderType;
import org.joml.Matrix4f;

public class SubmitNodeCollector {
    public final List<Submitted> submitted = new ArrayList<>();

    public <S> void submitModel(Model<? super S> model, S state, PoseStack poseStack, RenderType renderType,
                                int light, int overlay, int color, Object sprite, int outlineColor) {
        model.setupAnim(state);
        submitted.add(new Submitted(model, renderType, light, color, new Matrix4f(poseStack.last())));
    }

    public record Submitted(Model<?> model, RenderType renderType, int light, int color, Matrix4f pose) {
    }
}
