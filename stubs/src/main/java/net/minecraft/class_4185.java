// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.client.gui.widget.ButtonWidget.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_4185 extends class_339 {
    public static class_4185.class_7840 method_46430(class_2561 arg0, class_4185.class_4241 arg1) { return null; } // builder
    protected class_4185(int x, int y, int width, int height, class_2561 message) { super(x, y, width, height, message); }
    public static interface class_4241 {
        void onPress(class_4185 button);
    }
    public static class class_7840 {
        public class_4185 method_46431() { return null; } // build
        public class_4185.class_7840 method_46434(int arg0, int arg1, int arg2, int arg3) { return null; } // dimensions
    }
}
