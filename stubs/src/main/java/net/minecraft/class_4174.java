// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.component.type.FoodComponent.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_4174 {
    public static class class_4175 {
        public class_4174.class_4175 method_19237(float arg0) { return null; } // saturationModifier
        public class_4174.class_4175 method_19238(int arg0) { return null; } // nutrition
        public class_4174.class_4175 method_19240() { return null; } // alwaysEdible
        public class_4174 method_19242() { return null; } // build
    }
}
