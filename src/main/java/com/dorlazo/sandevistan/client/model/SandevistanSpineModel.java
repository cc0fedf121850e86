/*
 * Defines a client-side model for a part drawn on the player's back, built from a mesh into a
 * 64x64 texture layer and baked once into a shared instance. The "body" part is an empty pivot and
 * carries a "sandevistan_spine" child, which holds the stacked boxes and two tilted children. Each
 * frame, setupAnim first restores the baked pose and then applies the crouch tilt, so the pose
 * never carries over from an earlier frame.
 */
package com.dorlazo.sandevistan.client.model;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;

public class SandevistanSpineModel extends Model<AvatarRenderState> {

    /**
     * Baked once when the class loads, so every caller shares the same ModelPart objects and the
     * pose values that setupAnim writes into them.
     */
    public static final SandevistanSpineModel INSTANCE = new SandevistanSpineModel(createBodyLayer().bakeRoot());

    public final ModelPart root;
    public final ModelPart body;
    public final ModelPart sandevistan_spine;

    public SandevistanSpineModel(ModelPart root){
        // Textures are drawn with the cutout render type, which discards transparent texels rather
        // than blending them.
        super(root, (resourceLocation) -> RenderTypes.entityCutout(resourceLocation));
        this.root = root;
        // These child names must match the ones added in createBodyLayer.
        this.body = this.root.getChild("body");
        this.sandevistan_spine = this.body.getChild("sandevistan_spine");
    }

    public static LayerDefinition createBodyLayer(){
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();

        // Holds no cubes and sits at the origin, so it works only as a pivot that crouch rotation
        // turns the whole spine around.
        PartDefinition body = partdefinition.addOrReplaceChild("body", CubeListBuilder.create(),
                PartPose.offset(0.0F, 0.0F, 0.0F));

        // Six segments run from y -6 to 6 in 2-unit steps, with widths 2, 3, 3.5, 3.5, 3 and 2.5.
        // Six 1x1.6 studs sit 0.3 further back, and the last box is an 8x12 plane with zero depth.
        // The pivot is 6 units down and 2.05 behind the body.
        PartDefinition sandevistan_spine = body.addOrReplaceChild("sandevistan_spine",
                CubeListBuilder.create()
                        .texOffs(0, 0).addBox(-1.0F, -6.0F, 0.0F, 2.0F, 2.0F, 1.0F,
                                new CubeDeformation(0.0F))
                        .texOffs(0, 8).addBox(-1.5F, -4.0F, 0.0F, 3.0F, 2.0F, 1.0F,
                                new CubeDeformation(0.0F))
                        .texOffs(0, 16).addBox(-1.75F, -2.0F, 0.0F, 3.5F, 2.0F, 1.0F,
                                new CubeDeformation(0.0F))
                        .texOffs(16, 0).addBox(-1.75F, 0.0F, 0.0F, 3.5F, 2.0F, 1.0F,
                                new CubeDeformation(0.0F))
                        .texOffs(16, 8).addBox(-1.5F, 2.0F, 0.0F, 3.0F, 2.0F, 1.0F,
                                new CubeDeformation(0.0F))
                        .texOffs(16, 16).addBox(-1.25F, 4.0F, 0.0F, 2.5F, 2.0F, 1.0F,
                                new CubeDeformation(0.0F))
                        .texOffs(32, 0).addBox(-0.5F, -5.8F, 0.3F, 1.0F, 1.6F, 1.0F,
                                new CubeDeformation(0.0F))
                        .texOffs(40, 0).addBox(-0.5F, -3.8F, 0.3F, 1.0F, 1.6F, 1.0F,
                                new CubeDeformation(0.0F))
                        .texOffs(48, 0).addBox(-0.5F, -1.8F, 0.3F, 1.0F, 1.6F, 1.0F,
                                new CubeDeformation(0.0F))
                        .texOffs(32, 8).addBox(-0.5F, 0.2F, 0.3F, 1.0F, 1.6F, 1.0F,
                                new CubeDeformation(0.0F))
                        .texOffs(40, 8).addBox(-0.5F, 2.2F, 0.3F, 1.0F, 1.6F, 1.0F,
                                new CubeDeformation(0.0F))
                        .texOffs(48, 8).addBox(-0.5F, 4.2F, 0.3F, 1.0F, 1.6F, 1.0F,
                                new CubeDeformation(0.0F))
                        .texOffs(0, 32).addBox(-0.5F, -5.5F, 0.0F, 1.0F, 11.5F, 0.5F,
                                new CubeDeformation(0.0F))
                        .texOffs(8, 32).addBox(1.25F, -4.0F, 0.0F, 1.0F, 8.0F, 0.5F,
                                new CubeDeformation(0.0F))
                        .texOffs(8, 38).addBox(-2.25F, -4.0F, 0.0F, 1.0F, 8.0F, 0.5F,
                                new CubeDeformation(0.0F))
                        .texOffs(32, 32).addBox(-4.0F, -6.0F, 0.0F, 8.0F, 12.0F, 0.0F,
                                new CubeDeformation(0.0F)),
                PartPose.offset(0.0F, 6.0F, 2.05F));

        // Rotated -0.2618 rad, about -15 degrees, around z; the left copy mirrors it with x +1.5
        // and +0.2618.
        sandevistan_spine.addOrReplaceChild("neural_cables_r_r1",
                CubeListBuilder.create().texOffs(22, 32)
                        .addBox(-0.25F, -2.0F, -0.25F, 1.0F, 4.0F, 0.5F,
                                new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(-1.5F, 4.0F, 0.25F, 0.0F, 0.0F, -0.2618F));

        sandevistan_spine.addOrReplaceChild("neural_cables_l_r1",
                CubeListBuilder.create().texOffs(16, 32)
                        .addBox(-0.75F, -2.0F, -0.25F, 1.0F, 4.0F, 0.5F,
                                new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(1.5F, 4.0F, 0.25F, 0.0F, 0.0F, 0.2618F));

        return LayerDefinition.create(meshdefinition, 64, 64);
    }

    @Override
    public void setupAnim(AvatarRenderState state) {
        // Without this reset, the crouch tilt would stay on the shared instance after the player
        // stands up.
        resetPose();
        if (state.isCrouching) {
            // A forward tilt of 0.5 rad, about 28.6 degrees.
            this.body.xRot = 0.5F;
            this.body.y = 3.2F; //lower the render on crouch
        }
    }
}
