// Stand-in for the host's class: a tree of model parts posed from a render state.
package net.minecraft.client.model;

import java.util.function.Function;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;

public class Model<S> {
    protected final ModelPart root;
    private final Function<Identifier, RenderType> renderType;

    public Model(ModelPart root, Function<Identifier, RenderType> renderType) {
        this.root = root;
        this.renderType = renderType;
    }

    public void setupAnim(S state) {
        resetPose();
    }

    public final void resetPose() {
        root.resetPose();
    }
}
