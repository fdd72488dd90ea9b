// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.client.gui.Click?.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_11909 {
    public int method_74245() { return button; } // button?
    private final double x, y;
    private final int button;
    public class_11909(double x, double y, int button) { this.x = x; this.y = y; this.button = button; }
    public double comp_4798() { return x; }
    public double comp_4799() { return y; }
}
