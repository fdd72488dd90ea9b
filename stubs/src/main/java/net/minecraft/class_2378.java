// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.registry.Registry.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_2378<T> extends Iterable<T> {
    class_2960 method_10221(T value); // getId
    java.util.Optional<T> method_17966(class_2960 id); // getOptionalValue
    static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T entry) { ((class_7922<V>) registry).add(key.value().toString(), entry); return entry; } // register
    T method_63535(class_2960 id); // get
}
