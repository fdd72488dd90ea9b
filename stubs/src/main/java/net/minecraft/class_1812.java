// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.item.PotionItem.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1812 extends class_1792 {
    public class_1812(class_1792.class_1793 settings) { super(settings); }
}
