// Stand-in for the host's class: a baked model part with its boxes, pose and children.
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

public class ModelPart {
    public final List<float[]> cubes;
    private final Map<String, ModelPart> children;
    private final PartPose initialPose;
    public float x, y, z, xRot, yRot, zRot;

    public ModelPart(List<float[]> cubes, Map<String, ModelPart> children, PartPose initialPose) {
        this.cubes = cubes;
        this.children = children;
        this.initialPose = initialPose;
        resetPose();
    }

    public ModelPart getChild(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    public void resetPose() {
        x = initialPose.x();
        y = initialPose.y();
        z = initialPose.z();
        xRot = initialPose.xRot();
        yRot = initialPose.yRot();
        zRot = initialPose.zRot();
        // Resets the children too; the host's resetPose covers only this part, and Model resets
        // every part itself.
        children.values().forEach(ModelPart::resetPose);
    }
}
