// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.world.PersistentState.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_18 {
    public void method_80() { dirty = true; } // markDirty
    private boolean dirty;
    /** Host: whether the state changed since it was last written. */
    public boolean isDirty() { return dirty; }
    /** Host: marks the state written (or changed). */
    public void setDirty(boolean dirty) { this.dirty = dirty; }
    public static class class_8645 {
    }
}
