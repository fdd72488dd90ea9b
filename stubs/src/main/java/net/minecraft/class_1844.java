// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.component.type.PotionContentsComponent.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1844 {
    public class_1844(java.util.Optional<class_6880<class_1842>> potion, java.util.Optional<Integer> customColor, java.util.List<class_1293> customEffects, java.util.Optional<String> customName) { }
    public class_1844(class_6880<class_1842> potion) { this(java.util.Optional.of(potion), java.util.Optional.empty(), java.util.List.of(), java.util.Optional.empty()); }
}
