// The host's part: loads the Sandevistan mod as a single-player client, prints what it registered,
// then plays a short survival session in the stand-in world and prints what came back.
import com.dorlazo.sandevistan.SandevistanMod;
import com.dorlazo.sandevistan.client.model.SandevistanSpineModel;
import com.dorlazo.sandevistan.item.SandevistanItem;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;
import java.util.Arrays;
import java.util.List;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Drives the mod the same way the tests do, but prints each result instead of asserting it, so the
 * output can be read against the expectations in the test classes.
 */
public class SandevistanExample {
    public static void main(String[] args) throws Exception {
        // Loading must come before everything below, because every register, tab, payload and key
        // mapping read afterwards is filled in by loading the mod.
        ModLoader.load(SandevistanMod.class, Dist.CLIENT);
        for (var item : SandevistanMod.ITEMS.getEntries()) {
            // The cast relies on every entry of the item register being a SandevistanItem, and a
            // plain item in that register would throw ClassCastException here.
            System.out.println("item " + item.getId() + " tier " + ((SandevistanItem) item.get()).getTier().getLevel());
        }
        System.out.println("effect " + SandevistanMod.SANDEVISTAN_EFFECT.getId());
        var tab = SandevistanMod.SANDEVISTAN_TAB.get();
        // The display items are cast the same way, so the tab is expected to list only Sandevistan
        // items; LoadTest expects all five, in tier order.
        System.out.println("tab " + SandevistanMod.SANDEVISTAN_TAB.getId() + " \"" + tab.getDisplayName().getString() + "\" lists "
                + tab.getDisplayItems().stream().map(i -> ((SandevistanItem) i).getTier().name()).toList());
        PayloadRegistrar.TO_SERVER.forEach((id, r) -> System.out.println("payload " + id + " version " + r.version()));
        // LoadTest expects exactly one mapping, the activate key, so this loop prints a single
        // line.
        for (KeyMapping key : Minecraft.getInstance().keyMappings) {
            System.out.println("key " + key.getName() + " \"" + Component.translatable(key.getName()).getString() + "\"");
        }

        // Tiers 2 and 5 are shown because tier 5 adds an extra warning line in red that lower
        // tiers lack.
        for (SandevistanItem item : List.of(SandevistanMod.SANDEVISTAN_T2.get(), SandevistanMod.SANDEVISTAN_T5.get())) {
            System.out.println("-- tooltip of tier " + item.getTier().getLevel());
            item.appendHoverText(new ItemStack(item), Item.TooltipContext.EMPTY, TooltipDisplay.DEFAULT,
                    line -> System.out.println("  [" + line.getStyle() + "] " + line.getString()), TooltipFlag.NORMAL);
        }

        System.out.println("-- a survival session with tier 3");
        Minecraft mc = Minecraft.getInstance();
        // The client's level and player must be this world and this player, because press() and
        // tick() go through Minecraft.getInstance(), and toggles are sent for the client's player.
        ServerLevel level = new ServerLevel();
        ServerPlayer player = new ServerPlayer(level);
        level.addFreshEntity(player);
        mc.level = level;
        mc.player = player;
        // The zombie at x 6 is inside the slowing radius and the one at x 40 is outside it, which
        // the effects and tick counts printed after the ticks show.
        Mob zombie = spawn(new Mob(level), 6, 0), farZombie = spawn(new Mob(level), 40, 0), skeleton = spawn(new Mob(level), 15, 0);
        // An arrow owned by the skeleton, at x 14 and head height, flying along -x toward the
        // player so that the session can catch and hold it.
        AbstractArrow arrow = spawn(new AbstractArrow(level, skeleton), 14, 1.5);
        arrow.setDeltaMovement(-1, 0, 0);

        // Pressed before any item is worn, so the server answers with its refusal message instead
        // of activating.
        press(player);
        SandevistanItem t3 = SandevistanMod.SANDEVISTAN_T3.get();
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(t3));
        // Using the item moves it into the chest slot, which is where the toggle handler looks for
        // it.
        t3.use(level, player, InteractionHand.MAIN_HAND);
        System.out.println("used the tier 3 item: chest holds " + player.getItemBySlot(EquipmentSlot.CHEST).getItem().properties.id.location()
                + ", armor " + player.getArmorValue());
        // This press starts the tier 3 session, and the activation sound it plays shows up in
        // level.sounds.
        press(player);
        System.out.println("sounds " + level.sounds);

        // Each of the five ticks runs the server level and then the client, so effects, slowed
        // mobs and the held arrow have all been updated before the prints.
        tick(level, 5);
        System.out.println("after 5 ticks, player effects " + effects(player));
        System.out.println("zombie in the radius: " + effects(zombie) + ", ticked " + zombie.tickCount + " of 5; the one outside: "
                + effects(farZombie) + ", ticked " + farZombie.tickCount);
        System.out.println("skeleton's arrow motion " + arrow.getDeltaMovement() + ", no gravity " + arrow.isNoGravity()
                + ", motion packets " + level.getChunkSource().sent.size() + ", particles " + level.particles.size());

        // A 10-block drop followed by 20 ticks with the session running, so tier 3's fall damage
        // reduction decides how much of the 20 health is left.
        player.setPos(0, 10, 0);
        tick(level, 20);
        System.out.println("fell 10 blocks: health " + player.health + " of 20");
        // Crouching is set before the frame because the spine model's pose is read while
        // rendering, and its tilt is printed afterwards.
        player.crouching = true;
        for (SubmitNodeCollector.Submitted drawn : mc.renderFrame().submitted) {
            System.out.printf("rendered %s %s, light %d, colour %08X, at y %.2f%n", drawn.renderType().name(), drawn.renderType().texture(),
                    drawn.light(), drawn.color(), drawn.pose().m31());
        }
        System.out.println("spine body tilt while crouching " + SandevistanSpineModel.INSTANCE.body.xRot);
        List<int[]> fills = mc.renderGui(320, 240).fills;
        // The first fill is the top vignette band: its first four values are the rectangle and
        // index 4 holds the colour.
        System.out.printf("GUI pass: %d fills, top band %s colour %08X%n", fills.size(), Arrays.toString(Arrays.copyOf(fills.get(0), 4)), fills.get(0)[4]);

        // Turning off charges a cooldown on every tier, so it shows on the tier 5 item although
        // tier 3 was worn, and the held arrow gets back its captured motion and gravity.
        press(player);
        System.out.println("cooldown on tier 5 " + player.getCooldowns().remaining.get(SandevistanMod.SANDEVISTAN_T5.get())
                + " ticks; skeleton's arrow motion " + arrow.getDeltaMovement() + ", no gravity " + arrow.isNoGravity());
        // Pressed while still cooling down, so the message printed is the overheated refusal.
        press(player);
    }

    /** A press of the activate key, then a client tick that sends it; prints the message that came back. */
    static void press(ServerPlayer player) {
        // Queues one click on mapping 0, the only registered key, and the client tick consumes it
        // and sends one toggle payload.
        Minecraft.getInstance().keyMappings.get(0).clickCount++;
        Minecraft.getInstance().tick();
        // Reads the newest message, so a press that produced none would print an older one, and an
        // empty list would throw IndexOutOfBoundsException.
        ServerPlayer.Message message = player.messages.get(player.messages.size() - 1);
        System.out.println("key pressed: " + (message.overlay() ? "[action bar] " : "[chat] ") + message.text().getString());
    }

    /**
     * Generic so that callers keep the concrete type, such as Mob or AbstractArrow, for later
     * calls; the position is set before the entity is added, so it enters the level already in
     * place.
     */
    static <T extends Entity> T spawn(T entity, double x, double y) {
        entity.setPos(x, y, 0);
        entity.level().addFreshEntity(entity);
        return entity;
    }

    /**
     * Shows each active effect as its registered name and its zero-based amplifier, so an
     * amplifier of 2 is the third level.
     */
    static String effects(LivingEntity entity) {
        return entity.getActiveEffects().stream().map(e -> e.getEffect().getRegisteredName() + " " + e.getAmplifier()).toList().toString();
    }

    /**
     * The server level runs before the client on every tick, so the client sees the server's
     * changes from the same tick.
     */
    static void tick(Level level, int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
            Minecraft.getInstance().tick();
        }
    }
}
