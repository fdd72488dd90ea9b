// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.nbt.NbtCompound.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2487 {
    public boolean method_10545(java.lang.String arg0) { return false; } // contains
    public java.util.Optional<String> method_10558(String key) { return java.util.Optional.empty(); } // getString
}
