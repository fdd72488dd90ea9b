// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.registry.RegistryKey.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_5321<T> {
    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> registry, class_2960 value) { return new class_5321<>(registry.value, value); } // of
    private final class_2960 registry;
    private final class_2960 value;
    private class_5321(class_2960 registry, class_2960 value) { this.registry = registry; this.value = value; }
    /** The key of an entry of a registry, by their ids. */
    public static <T> class_5321<T> key(String registry, String value) { return new class_5321<>(class_2960.method_60654(registry), class_2960.method_60654(value)); }
    /** Host: the entry's id within its registry. */
    public class_2960 value() { return value; }
    @Override public boolean equals(Object o) { return o instanceof class_5321<?> k && k.registry.equals(registry) && k.value.equals(value); }
    @Override public int hashCode() { return registry.hashCode() * 31 + value.hashCode(); }
    @Override public String toString() { return "ResourceKey[" + registry + " / " + value + "]"; }
}
