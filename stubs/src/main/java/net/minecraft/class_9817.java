// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.entity.Leashable.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_9817 {
    public default boolean method_5931() { return false; } // canBeLeashed
    default void method_5932() { } // detachLeash
    public default class_1297 method_60952() { return null; } // getLeashHolder
    public default boolean method_60953() { return false; } // isLeashed
    public default class_9817.class_9818 method_60955() { return null; } // getLeashData
    public default void method_60960(class_9817.class_9818 arg0) { } // setLeashData
    public default void method_60964(class_1297 arg0, boolean arg1) { } // attachLeash
    public default void method_60970() { } // detachLeash
    public default void method_65894() { } // detachLeash?
    public default double method_70989() { return 0.0; } // getLeashSnappingDistance?
    public default double method_70990() { return 0.0; } // getElasticLeashDistance?
    static java.util.List<class_9817> method_71004(class_1297 holder) { return new java.util.ArrayList<>(); } // collectLeashablesHeldBy
    default class_243 method_45321(float tickDelta) { return class_243.field_1353; } // getLeashOffset
    public static class class_9818 {
    }
}
