// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.component.type.FoodComponent.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

/**
 * Its values have no getters, unlike the host record; build sets saturation to nutrition ×
 * modifier × 2.
 */
public class class_4174 {
    private final int nutrition;
    private final float saturation;
    private final boolean alwaysEdible;
    private class_4174(int nutrition, float saturation, boolean alwaysEdible) { this.nutrition = nutrition; this.saturation = saturation; this.alwaysEdible = alwaysEdible; }
    public static class class_4175 {
        public class_4174.class_4175 method_19237(float arg0) { saturationModifier = arg0; return this; } // saturationModifier
        public class_4174.class_4175 method_19238(int arg0) { nutrition = arg0; return this; } // nutrition
        public class_4174.class_4175 method_19240() { alwaysEdible = true; return this; } // alwaysEdible
        public class_4174 method_19242() { return new class_4174(nutrition, nutrition * saturationModifier * 2.0F, alwaysEdible); } // build
        private int nutrition;
        private float saturationModifier;
        private boolean alwaysEdible;
    }
}
