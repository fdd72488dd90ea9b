// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.entity.effect.StatusEffectInstance.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1293 {
    public class_6880<class_1291> method_5579() { return type; } // getEffectType
    public boolean method_5581() { return showParticles; } // shouldShowParticles
    public int method_5584() { return duration; } // getDuration
    private final class_6880<class_1291> type;
    private final int duration;
    private final int amplifier;
    public class_1293(class_6880<class_1291> type, int duration, int amplifier) { this(type, duration, amplifier, false, true, true); }
    private final boolean showParticles;
    /**
     * The ambient and icon flags are dropped here, unlike the game's class, which stores both.
     */
    public class_1293(class_6880<class_1291> type, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) { this.type = type; this.duration = duration; this.amplifier = amplifier; this.showParticles = showParticles; }
    /** Host: the amplifier (0 is level I). */
    public int getAmplifier() { return amplifier; }
}
