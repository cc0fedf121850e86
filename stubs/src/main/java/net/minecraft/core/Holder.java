// Stand-in for the host's class: a reference to a registered value.
package net.minecraft.core;

public interface Holder<T> {
    String getRegisteredName();

    record Reference<T>(String getRegisteredName, T value) implements Holder<T> {
    }
}
