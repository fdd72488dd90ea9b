// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.network.packet.CustomPayload.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_8710 {
    class_8710.class_9154<? extends class_8710> method_56479(); // getId
    public static class class_9154<T extends class_8710> {
        private final class_2960 id;
        public class_9154(class_2960 id) { this.id = id; }
        @Override public boolean equals(Object o) { return o instanceof class_9154<?> other && other.id.equals(id); }
        @Override public int hashCode() { return id.hashCode(); }
        /**
         * Gives the bare id, while Minecraft's record prints Id[id=…].
         */
        @Override public String toString() { return id.toString(); }
    }
}
