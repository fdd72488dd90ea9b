// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.entity.effect.StatusEffectInstance.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1293 {
    public class_6880<class_1291> method_5579() { return null; } // getEffectType
    public boolean method_5581() { return false; } // shouldShowParticles
    public int method_5584() { return 0; } // getDuration
    private final class_6880<class_1291> type;
    private final int duration;
    private final int amplifier;
    public class_1293(class_6880<class_1291> type, int duration, int amplifier) { this(type, duration, amplifier, false, true, true); }
    public class_1293(class_6880<class_1291> type, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) { this.type = type; this.duration = duration; this.amplifier = amplifier; }
}
