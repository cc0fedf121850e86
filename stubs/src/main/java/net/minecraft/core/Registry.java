// Stand-in for the host's class: only names a registry's type in its key.
package net.minecraft.core;

public interface Registry<T> {
}
