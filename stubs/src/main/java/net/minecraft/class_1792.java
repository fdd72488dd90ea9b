// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.item.Item.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1792 {
    public class_1269 method_7836(class_1937 arg0, class_1657 arg1, class_1268 arg2) { return null; } // use
    public class_1799 method_7854() { return null; } // getDefaultStack
    public boolean method_7886(class_1799 arg0) { return false; } // hasGlint
    public class_2561 method_63680() { return null; } // getName
    public class_1792(class_1792.class_1793 settings) { }
    public static class class_1793 {
        public class_1792.class_1793 method_7889(int arg0) { return null; } // maxCount
        public <T> class_1792.class_1793 method_57349(class_9331<T> type, T value) { return this; } // component
        public class_1792.class_1793 method_63686(class_5321<class_1792> key) { return this; } // registryKey
    }
}
