// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.entity.projectile.ProjectileEntity.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1676 extends class_1297 implements class_8046 {
    public void method_7432(class_1297 arg0) { owner = arg0; } // setOwner
    protected void method_7454(class_3966 arg0) { } // onEntityHit
    /**
     * Ignores divergence (arg4): the host scatters the direction randomly by it, while this aims
     * exactly along the given vector.
     */
    public void method_7485(double arg0, double arg1, double arg2, float arg3, float arg4) { // setVelocity
        class_243 v = new class_243(arg0, arg1, arg2).method_1029().method_1021(arg3);
        method_18799(v);
        method_36456((float) Math.toDegrees(Math.atan2(v.field_1352, v.field_1350)));
        method_36457((float) Math.toDegrees(Math.atan2(v.field_1351, Math.sqrt(v.field_1352 * v.field_1352 + v.field_1350 * v.field_1350))));
    }
    protected void method_7488(class_239 arg0) { // onCollision
        if (arg0.method_17783() == class_239.class_240.field_1331) method_7454((class_3966) arg0);
        else if (arg0.method_17783() == class_239.class_240.field_1332) method_24920((class_3965) arg0);
    }
    protected void method_24920(class_3965 arg0) { } // onBlockHit
    public static <T extends class_1676> T method_61549(class_1676.class_9876<T> creator, class_3218 world, class_1799 stack, class_1309 shooter, float roll, float power, float divergence) { // spawnWithVelocity
        T projectile = creator.create(world, shooter, stack);
        double yaw = Math.toRadians(shooter.method_36454()), pitch = Math.toRadians(shooter.method_36455());
        projectile.method_7485(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch + Math.toRadians(roll)), Math.cos(yaw) * Math.cos(pitch), power, divergence);
        // Adds the shooter's whole velocity, while the host drops its vertical part when the
        // shooter is on the ground.
        projectile.method_18799(projectile.method_18798().method_1019(shooter.method_18798()));
        world.method_8649(projectile);
        return projectile;
    }
    public class_1676(class_1299<? extends class_1676> type, class_1937 world) { super(type, world); }
    public static interface class_9876<T extends class_1676> {
        T create(class_3218 world, class_1309 shooter, class_1799 stack);
    }
    private class_1297 owner;
    @Override public class_1297 method_24921() { return owner; } // getOwner
}
