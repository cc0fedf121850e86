// Stand-in for the host's class: a registry entry that is bound once its registry event builds it.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final ResourceKey<R> key;
    private T value;

    protected DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    void bind(T value) {
        this.value = value;
    }

    public T get() {
        if (value == null) throw new IllegalStateException("Registry entry not present: " + key.location());
        return value;
    }

    public Identifier getId() { return key.location(); }
    public String getRegisteredName() { return key.location().toString(); }
}
