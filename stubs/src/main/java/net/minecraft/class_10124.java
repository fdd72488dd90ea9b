// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.component.type.ConsumableComponent.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_10124 {
    /**
     * Only calls method_57008 on the stack; the game also applies the consume effects here.
     */
    public class_1799 method_62847(class_1937 arg0, class_1309 arg1, class_1799 arg2) { arg2.method_57008(1, arg1); return arg2; } // finishConsumption
    public static class_10124.class_10125 method_62850() { return new class_10124.class_10125(); } // builder
    private final java.util.List<class_10134> effects;
    private class_10124(java.util.List<class_10134> effects) { this.effects = effects; }
    public static class class_10125 {
        public class_10124 method_62851() { return new class_10124(java.util.List.copyOf(effects)); } // build
        public class_10124.class_10125 method_62854(class_10134 arg0) { effects.add(arg0); return this; } // consumeEffect
        private final java.util.List<class_10134> effects = new java.util.ArrayList<>();
    }
}
