// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.item.Item.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1792 {
    public class_1269 method_7836(class_1937 arg0, class_1657 arg1, class_1268 arg2) { return class_1269.field_5811; } // use
    public class_1799 method_7854() { return new class_1799(this); } // getDefaultStack
    /**
     * Always false, where the host shows glint for an enchanted stack.
     */
    public boolean method_7886(class_1799 arg0) { return false; } // hasGlint
    public class_2561 method_63680() { class_2960 id = class_7923.field_41178.method_10221(this); return class_2561.method_43471(translationPrefix() + id.method_12836() + "." + id.method_12832()); } // getName
    final int maxCount;
    final java.util.Map<class_9331<?>, Object> components;
    public class_1792(class_1792.class_1793 settings) { maxCount = settings.maxCount; components = settings.components; }
    /** Host: the first part of the item's translation key. */
    String translationPrefix() { return "item."; }
    public static class class_1793 {
        public class_1792.class_1793 method_7889(int arg0) { maxCount = arg0; return this; } // maxCount
        public <T> class_1792.class_1793 method_57349(class_9331<T> type, T value) { components.put(type, value); return this; } // component
        /**
         * Ignores the key, which the host requires before an item is built; names here come from
         * the registry lookup instead.
         */
        public class_1792.class_1793 method_63686(class_5321<class_1792> key) { return this; } // registryKey
        private int maxCount = 64;
        private final java.util.Map<class_9331<?>, Object> components = new java.util.HashMap<>();
    }
}
