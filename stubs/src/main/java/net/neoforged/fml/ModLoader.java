// Stand-in for the host's class: builds the mod bus, constructs the mod and fires its loading events.
package net.neoforged.fml;

import java.util.List;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    public static IEventBus load(Class<?> modClass, Dist dist) throws ReflectiveOperationException {
        FMLEnvironment.dist = dist;
        IEventBus modBus = BusBuilder.builder().build();
        Language.load(modClass.getAnnotation(Mod.class).value());
        modClass.getConstructor(IEventBus.class).newInstance(modBus);
        // Fires RegisterEvent only for these three registries, whereas NeoForge fires it for every
        // registry.
        for (var registry : List.of(Registries.ITEM, Registries.MOB_EFFECT, Registries.CREATIVE_MODE_TAB)) {
            modBus.post(new RegisterEvent(registry));
        }
        modBus.post(new RegisterPayloadHandlersEvent());
        if (dist == Dist.CLIENT) modBus.post(new RegisterKeyMappingsEvent());
        return modBus;
    }
}
