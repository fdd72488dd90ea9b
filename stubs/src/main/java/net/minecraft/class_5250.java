// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.text.MutableText.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_5250 implements class_2561 {
    public class_5250 method_10862(class_2583 arg0) { return null; } // setStyle
    public class_5250 method_27692(class_124 arg0) { return null; } // formatted
    public class_5250 method_27694(java.util.function.UnaryOperator<class_2583> styleUpdater) { return this; } // styled
    public class_5250 method_27695(class_124... formattings) { return this; } // formatted
}
