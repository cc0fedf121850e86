// Stand-in for the host's class: collects entries and builds them when its registry's RegisterEvent is posted.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> registryKey;
    private final String namespace;
    private final Map<DeferredHolder<T, ? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    protected DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        this.registryKey = registryKey;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        return new DeferredRegister<>(registryKey, namespace);
    }

    public static Items createItems(String namespace) {
        return new Items(namespace);
    }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> factory) {
        return add(new DeferredHolder<>(key(name)), factory);
    }

    <I extends T, H extends DeferredHolder<T, I>> H add(H holder, Supplier<? extends I> factory) {
        // A repeated name is kept here as a second entry, whereas NeoForge throws on a duplicate
        // registration.
        entries.put(holder, factory);
        return holder;
    }

    ResourceKey<T> key(String name) {
        return ResourceKey.create(registryKey, Identifier.fromNamespaceAndPath(namespace, name));
    }

    public List<DeferredHolder<T, ? extends T>> getEntries() {
        return new ArrayList<>(entries.keySet());
    }

    @SuppressWarnings("unchecked")
    public void register(IEventBus modBus) {
        // Calling this twice adds a second listener that builds each entry again, whereas NeoForge
        // refuses a second event bus; built values are bound only to their holders, not stored in
        // any registry.
        modBus.addListener(RegisterEvent.class, event -> {
            if (!event.getRegistryKey().equals(registryKey)) return;
            entries.forEach((holder, factory) -> ((DeferredHolder<T, T>) holder).bind(factory.get()));
        });
    }

    public static class Items extends DeferredRegister<Item> {
        protected Items(String namespace) {
            super(Registries.ITEM, namespace);
        }

        public <I extends Item> DeferredItem<I> registerItem(String name, Function<Item.Properties, ? extends I> factory) {
            ResourceKey<Item> key = key(name);
            return add(new DeferredItem<>(key), () -> factory.apply(new Item.Properties().setId(key)));
        }
    }
}
