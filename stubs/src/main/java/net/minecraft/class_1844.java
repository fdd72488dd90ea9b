// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.component.type.PotionContentsComponent.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1844 {
    private final java.util.Optional<class_6880<class_1842>> potion;
    private final java.util.List<class_1293> customEffects;
    /**
     * Keeps only the potion and custom effects; unlike the game's record, the custom color and
     * custom name are dropped.
     */
    public class_1844(java.util.Optional<class_6880<class_1842>> potion, java.util.Optional<Integer> customColor, java.util.List<class_1293> customEffects, java.util.Optional<String> customName) { this.potion = potion; this.customEffects = customEffects; }
    /** Host: the potion's effects followed by the custom ones. */
    public java.util.List<class_1293> effects() { java.util.List<class_1293> all = new java.util.ArrayList<>(potion.map(p -> p.comp_349().method_8049()).orElse(java.util.List.of())); all.addAll(customEffects); return all; }
    public class_1844(class_6880<class_1842> potion) { this(java.util.Optional.of(potion), java.util.Optional.empty(), java.util.List.of(), java.util.Optional.empty()); }
}
