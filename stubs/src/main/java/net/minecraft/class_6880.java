// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.registry.entry.RegistryEntry.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_6880<T> {
    boolean method_40225(class_5321<T> key); // matchesKey
    T comp_349();
    public static class class_6883<T> implements class_6880<T> {
        private final class_5321<T> key;
        private final T value;
        public class_6883(class_5321<T> key, T value) { this.key = key; this.value = value; }
        @Override public T comp_349() { return value; }
        @Override public boolean method_40225(class_5321<T> key) { return this.key.equals(key); }
    }
}
