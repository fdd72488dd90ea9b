// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.item.WindChargeItem.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_9239 extends class_1792 {
    public static final float field_55047 = 1.2F; // POWER? 
    public class_9239(class_1792.class_1793 settings) { super(settings); }
}
