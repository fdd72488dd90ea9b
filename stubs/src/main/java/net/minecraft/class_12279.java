// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.world.rule.GameRule.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_12279<T> {
    private final String id;
    private final T defaultValue;
    public class_12279(String id, T defaultValue) { this.id = id; this.defaultValue = defaultValue; }
    /** Host: the rule's value in a world that never changed it. */
    public T defaultValue() { return defaultValue; }
}
