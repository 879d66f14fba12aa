// Stand-in for Minecraft's ByteBufCodecs: a list is its size, then each element.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

public interface ByteBufCodecs {
    static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
        return codec -> StreamCodec.of(
                (buffer, values) -> {
                    // The size is a four-byte int here; the game writes it as a VarInt.
                    buffer.writeInt(values.size());
                    values.forEach(value -> codec.encode(buffer, value));
                },
                buffer -> {
                    int size = buffer.readInt();
                    List<V> values = new ArrayList<>(size);
                    for (int i = 0; i < size; i++) {
                        values.add(codec.decode(buffer));
                    }
                    return values;
                });
    }
}
