// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.entity.projectile.ProjectileEntity.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1676 extends class_1297 implements class_8046 {
    public void method_7432(class_1297 arg0) { } // setOwner
    protected void method_7454(class_3966 arg0) { } // onEntityHit
    public void method_7485(double arg0, double arg1, double arg2, float arg3, float arg4) { } // setVelocity
    protected void method_7488(class_239 arg0) { } // onCollision
    protected void method_24920(class_3965 arg0) { } // onBlockHit
    public static <T extends class_1676> T method_61549(class_1676.class_9876<T> creator, class_3218 world, class_1799 stack, class_1309 shooter, float roll, float power, float divergence) { return null; } // spawnWithVelocity
    public class_1676(class_1299<? extends class_1676> type, class_1937 world) { super(type, world); }
    public static interface class_9876<T extends class_1676> {
        T create(class_3218 world, class_1309 shooter, class_1799 stack);
    }
}
