// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.entity.mob.MobEntity.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1308 extends class_1309 implements class_9817 {
    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) { super(type, world); }
    private class_9817.class_9818 leashData;
    @Override public class_9817.class_9818 method_60955() { return leashData; } // getLeashData
    @Override public void method_60960(class_9817.class_9818 arg0) { leashData = arg0; } // setLeashData
}
