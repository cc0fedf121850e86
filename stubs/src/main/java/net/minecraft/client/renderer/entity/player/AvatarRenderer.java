// Stand-in for the host's class: the player renderer, with a blank player model, lit as outdoors by day.
package net.minecraft.client.renderer.entity.player;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.PlayerSkin;

public class AvatarRenderer<T> {
    private static final PlayerSkin DEFAULT_SKIN = new PlayerSkin(new PlayerSkin.Texture(
            Identifier.withDefaultNamespace("textures/entity/player/wide/steve.png")));
    /**
     * Bakes an empty mesh, so this model has no parts, unlike the host's player model.
     */
    private final Model<AvatarRenderState> model = new Model<>(
            LayerDefinition.create(new MeshDefinition(), 64, 64).bakeRoot(), RenderTypes::entityTranslucent);

    public Model<AvatarRenderState> getModel() {
        return model;
    }

    public AvatarRenderState extractRenderState(Player player) {
        AvatarRenderState state = new AvatarRenderState();
        state.id = player.getId();
        state.x = player.getX();
        state.y = player.getY();
        state.z = player.getZ();
        state.bodyRot = player.yBodyRot;
        state.scale = 1.0f;
        state.lightCoords = 15 << 20;
        state.isCrouching = player.crouching;
        // Always the default skin here; the host uses each player's own skin.
        state.skin = DEFAULT_SKIN;
        return state;
    }
}
