// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.potion.Potion.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1842 {
    public java.util.List<class_1293> method_8049() { return effects; } // getEffects
    private final String name;
    private final java.util.List<class_1293> effects;
    public class_1842(String name, class_1293... effects) { this.name = name; this.effects = java.util.List.of(effects); }
}
