// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.client.gui.widget.ButtonWidget.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

/**
 * A click calls the press action; the builder keeps only message, action and bounds, with no
 * tooltip or narration, unlike the host's.
 */
public class class_4185 extends class_339 {
    private final class_4185.class_4241 onPress;
    public static class_4185.class_7840 method_46430(class_2561 arg0, class_4185.class_4241 arg1) { return new class_7840(arg0, arg1); } // builder
    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4185.class_4241 onPress) { super(x, y, width, height, message); this.onPress = onPress; }
    /** A click presses the button (ButtonWidget.onPress). */
    @Override protected void onClick(class_11909 click) { onPress.onPress(this); }
    public static interface class_4241 {
        void onPress(class_4185 button);
    }
    public static class class_7840 {
        private final class_2561 message;
        private final class_4185.class_4241 onPress;
        private int x, y, width = 150, height = 20;
        private class_7840(class_2561 message, class_4185.class_4241 onPress) { this.message = message; this.onPress = onPress; }
        public class_4185 method_46431() { return new class_4185(x, y, width, height, message, onPress); } // build
        public class_4185.class_7840 method_46434(int arg0, int arg1, int arg2, int arg3) { x = arg0; y = arg1; width = arg2; height = arg3; return this; } // dimensions
    }
}
