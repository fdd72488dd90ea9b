// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.state.State.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2688<O, S> {
    public <T extends Comparable<T>> T method_11654(class_2769<T> property) { return null; } // get
    public <T extends Comparable<T>, V extends T> S method_11657(class_2769<T> property, V value) { return null; } // with
    public boolean method_28498(class_2769<?> property) { return false; } // contains
}
