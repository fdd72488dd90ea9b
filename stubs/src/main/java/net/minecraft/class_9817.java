// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.entity.Leashable.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_9817 {
    public default boolean method_5931() { return true; } // canBeLeashed
    default void method_5932() { method_60960(null); } // detachLeash
    public default class_1297 method_60952() { return method_60953() ? method_60955().holder : null; } // getLeashHolder
    public default boolean method_60953() { return method_60955() != null && method_60955().holder != null; } // isLeashed
    public default class_9817.class_9818 method_60955() { return null; } // getLeashData
    /**
     * Stores nothing by default here, so attaching a leash does nothing unless a class overrides
     * this, while in Minecraft each leashable entity stores its leash data.
     */
    public default void method_60960(class_9817.class_9818 arg0) { } // setLeashData
    public default void method_60964(class_1297 arg0, boolean arg1) { method_60960(new class_9817.class_9818(arg0)); } // attachLeash
    public default void method_60970() { method_60960(null); } // detachLeash
    public default void method_65894() { method_60960(null); } // detachLeash?
    public default double method_70989() { return 12.0; } // getLeashSnappingDistance?
    public default double method_70990() { return 6.0; } // getElasticLeashDistance?
    static java.util.List<class_9817> method_71004(class_1297 holder) { // collectLeashablesHeldBy
        java.util.List<class_9817> held = new java.util.ArrayList<>();
        for (class_1297 entity : holder.method_73183().method_8335(holder, holder.method_5829().method_1014(32.0))) {
            if (entity instanceof class_9817 leashable && leashable.method_60952() == holder) held.add(leashable);
        }
        return held;
    }
    default class_243 method_45321(float tickDelta) { return class_243.field_1353; } // getLeashOffset
    public static class class_9818 {
        final class_1297 holder;
        public class_9818(class_1297 holder) { this.holder = holder; }
    }
}
