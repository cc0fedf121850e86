/*
 * Registers the mod's five tiered Sandevistan items, its active-state mob effect and a creative
 * tab through deferred registers, then wires up event listeners. The constructor attaches those
 * registers and a payload-registration listener to the mod bus. On the physical client it also
 * adds the key-mapping listener and the renderer's static handlers. Finally it subscribes this
 * instance to the game bus, so player tick, entity pre-tick and fall events are forwarded to
 * SandevistanHandler. The toggle payload is registered client-to-server and handled by
 * ToggleSandevistanPayload.handleServer.
 */
package com.dorlazo.sandevistan;

import com.dorlazo.sandevistan.client.SandevistanTrailRenderer;
import com.dorlazo.sandevistan.effect.SandevistanEffect;
import com.dorlazo.sandevistan.handler.SandevistanHandler;
import com.dorlazo.sandevistan.item.SandevistanItem;
import com.dorlazo.sandevistan.item.SandevistanTier;
import com.dorlazo.sandevistan.network.ToggleSandevistanPayload;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod(SandevistanMod.MODID)
public class SandevistanMod {
    public static final String MODID = "sandevistan";

    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MODID);
    public static final DeferredRegister<MobEffect> MOB_EFFECTS = DeferredRegister.create(Registries.MOB_EFFECT, MODID);
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister
            .create(Registries.CREATIVE_MODE_TAB, MODID);

    /**
     * Filled only when the deferred registry actually runs each item supplier, so it stays empty
     * until item registration has happened; code reading it earlier sees no entries.
     */
    public static final List<SandevistanItem> ALL_SANDEVISTANS = new ArrayList<>();

    /**
     * Wraps registerItem so each constructed item is also recorded in ALL_SANDEVISTANS; the tier
     * is captured by the supplier lambda and handed to the item constructor.
     */
    private static DeferredItem<SandevistanItem> registerSandevistan(String name, SandevistanTier tier) {
        return ITEMS.registerItem(name, props -> {
            SandevistanItem item = new SandevistanItem(tier, props);
            ALL_SANDEVISTANS.add(item);
            return item;
        });
    }

    /**
     * These static initializers run before the constructor registers ITEMS on the mod bus, which
     * is the order DeferredRegister needs for its entries to be included.
     */
    public static final DeferredItem<SandevistanItem> SANDEVISTAN_T1 = registerSandevistan("sandevistan_t1",
            SandevistanTier.TIER_1);
    public static final DeferredItem<SandevistanItem> SANDEVISTAN_T2 = registerSandevistan("sandevistan_t2",
            SandevistanTier.TIER_2);
    public static final DeferredItem<SandevistanItem> SANDEVISTAN_T3 = registerSandevistan("sandevistan_t3",
            SandevistanTier.TIER_3);
    public static final DeferredItem<SandevistanItem> SANDEVISTAN_T4 = registerSandevistan("sandevistan_t4",
            SandevistanTier.TIER_4);
    public static final DeferredItem<SandevistanItem> SANDEVISTAN_T5 = registerSandevistan("sandevistan_t5",
            SandevistanTier.TIER_5);

    public static final DeferredHolder<MobEffect, MobEffect> SANDEVISTAN_EFFECT = MOB_EFFECTS
            .register("sandevistan_active", SandevistanEffect::new);

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> SANDEVISTAN_TAB = CREATIVE_MODE_TABS
            .register("sandevistan_tab", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.sandevistan.sandevistan_tab"))
                    .icon(() -> new ItemStack(SANDEVISTAN_T5.get()))
                    .displayItems((parameters, output) -> {
                        // Tiers are listed in ascending order, while the tab icon above uses tier
                        // 5; get() is only called when the tab builds its contents, after items
                        // exist.
                        output.accept(SANDEVISTAN_T1.get());
                        output.accept(SANDEVISTAN_T2.get());
                        output.accept(SANDEVISTAN_T3.get());
                        output.accept(SANDEVISTAN_T4.get());
                        output.accept(SANDEVISTAN_T5.get());
                    })
                    .build());

    public SandevistanMod(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
        MOB_EFFECTS.register(modEventBus);
        CREATIVE_MODE_TABS.register(modEventBus);

        modEventBus.addListener(this::registerPayloads);

        // The renderer class is referenced only inside this branch, so its client-only types are
        // loaded only on the physical client.
        if (FMLEnvironment.getDist() == Dist.CLIENT) {
            modEventBus.addListener(SandevistanTrailRenderer::onRegisterKeyMappings);
            // Passing the class object subscribes its static @SubscribeEvent methods.
            NeoForge.EVENT_BUS.register(SandevistanTrailRenderer.class);
        }

        // Passing the instance subscribes the non-static handlers below.
        NeoForge.EVENT_BUS.register(this);
    }

    private void registerPayloads(final RegisterPayloadHandlersEvent event) {
        // The string is the protocol version for payloads registered through this registrar.
        final PayloadRegistrar registrar = event.registrar("1");
        registrar.playToServer(ToggleSandevistanPayload.TYPE,
                ToggleSandevistanPayload.STREAM_CODEC,
                ToggleSandevistanPayload::handleServer);
    }

    /**
     * Post phase, so the handler runs after the player's own tick logic.
     */
    @SubscribeEvent
    public void onPlayerTick(PlayerTickEvent.Post event) {
        SandevistanHandler.onPlayerTick(event.getEntity());
    }

    /**
     * The whole event is forwarded, not just the entity, so the handler can read or act on the
     * event itself.
     */
    @SubscribeEvent
    public void onEntityTickPre(EntityTickEvent.Pre event) {
        SandevistanHandler.onEntityTickPre(event);
    }

    @SubscribeEvent
    public void onLivingFall(LivingFallEvent event) {
        SandevistanHandler.onLivingFall(event);
    }
}
