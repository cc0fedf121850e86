// Stand-in for the host's class: a world holding entities; each tick is announced with EntityTickEvent.Pre.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public class Level {
    public final List<Entity> entities = new ArrayList<>();
    public final List<Identifier> sounds = new ArrayList<>();
    private final boolean clientSide;
    private long gameTime;

    public Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean isClientSide() { return clientSide; }
    public long getGameTime() { return gameTime; }
    public void addFreshEntity(Entity entity) { entities.add(entity); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(e -> e.getBoundingBox().intersects(box) && filter.test(e)).toList();
    }

    public Entity getEntity(int id) {
        return entities.stream().filter(e -> e.getId() == id).findFirst().orElse(null);
    }

    public Entity getEntity(UUID uuid) {
        return entities.stream().filter(e -> e.getUUID().equals(uuid)).findFirst().orElse(null);
    }

    public Player getPlayerByUUID(UUID uuid) {
        return getEntity(uuid) instanceof Player player ? player : null;
    }

    public List<Player> players() {
        return entities.stream().filter(Player.class::isInstance).map(Player.class::cast).toList();
    }

    /**
     * Only records the sound id and ignores the position, source, volume, pitch and excluded
     * entity, which the game uses to send the sound to nearby players.
     */
    public void playSound(Entity except, double x, double y, double z, Identifier sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound);
    }

    public void tick() {
        gameTime++;
        for (Entity entity : new ArrayList<>(entities)) {
            if (!NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(entity)).isCanceled()) entity.tick();
        }
    }
}
