// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.entity.projectile.SpectralArrowEntity.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1679 extends class_1665 {
    public class_1679(class_1299<? extends class_1679> type, class_1937 world) { super(type, world); }
    /**
     * Ignores shotFrom, which the host keeps as the firing weapon.
     */
    public class_1679(class_1937 world, double x, double y, double z, class_1799 stack, class_1799 shotFrom) { this(class_1299.SPECTRAL_ARROW, world); method_5814(x, y, z); this.stack = stack; }
}
