// Stand-in for the host's class: writes a value to a buffer and reads it back.
package net.minecraft.network.codec;

public interface StreamCodec<B, V> {
    V decode(B buffer);

    void encode(B buffer, V value);

    /** A codec of one fixed value: writes nothing and always reads that value. */
    static <B, V> StreamCodec<B, V> unit(V value) {
        return new StreamCodec<>() {
            public V decode(B buffer) { return value; }
            public void encode(B buffer, V v) { }
        };
    }
}
