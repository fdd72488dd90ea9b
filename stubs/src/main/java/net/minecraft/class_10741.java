// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.world.PersistentStateType.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_10741<T extends class_18> {
    private final String id;
    private final java.util.function.Supplier<T> constructor;
    private final com.mojang.serialization.Codec<T> codec;
    public class_10741(String id, java.util.function.Supplier<T> constructor, com.mojang.serialization.Codec<T> codec, class_4284 dataFixType) { this.id = id; this.constructor = constructor; this.codec = codec; }
    /** Host: the id the state is stored under (data/<id>.json). */
    public String id() { return id; }
    /** Host: a fresh state. */
    public T create() { return constructor.get(); }
    /** Host: the codec the state is written and read with. */
    public com.mojang.serialization.Codec<T> codec() { return codec; }
}
