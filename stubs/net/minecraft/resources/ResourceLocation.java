// Stand-in for Minecraft's ResourceLocation: a namespace:path id under the game's character rules.
package net.minecraft.resources;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

import net.minecraft.network.codec.StreamCodec;

public final class ResourceLocation {
    /**
     * This codec writes a four-byte length and decodes a bad id to null; the game's codec uses a
     * VarInt-prefixed string of at most 32767 bytes and throws on a bad id.
     */
    public static final StreamCodec<ByteBuf, ResourceLocation> STREAM_CODEC = StreamCodec.of(
            (buffer, id) -> {
                byte[] bytes = id.toString().getBytes(StandardCharsets.UTF_8);
                buffer.writeInt(bytes.length);
                buffer.writeBytes(bytes);
            },
            buffer -> tryParse(buffer.readCharSequence(buffer.readInt(), StandardCharsets.UTF_8).toString()));

    private final String namespace;
    private final String path;

    private ResourceLocation(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        if (!isValid(namespace, path)) {
            // The game throws ResourceLocationException here instead.
            throw new IllegalArgumentException("Non [a-z0-9_.-/] character in location: " + namespace + ":" + path);
        }
        return new ResourceLocation(namespace, path);
    }

    public static ResourceLocation withDefaultNamespace(String path) {
        return fromNamespaceAndPath("minecraft", path);
    }

    /** A bare path, or one after an empty namespace, is in the minecraft namespace. */
    public static ResourceLocation tryParse(String location) {
        int colon = location.indexOf(':');
        String namespace = colon > 0 ? location.substring(0, colon) : "minecraft";
        String path = location.substring(colon + 1);
        return isValid(namespace, path) ? new ResourceLocation(namespace, path) : null;
    }

    private static boolean isValid(String namespace, String path) {
        return namespace.matches("[a-z0-9_.-]+") && path.matches("[a-z0-9_./-]*");
    }

    public String getNamespace() {
        return namespace;
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ResourceLocation id && namespace.equals(id.namespace) && path.equals(id.path);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
