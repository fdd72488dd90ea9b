// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.world.BlockView.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_1922 {
    public default class_2680 method_8320(class_2338 arg0) { return null; } // getBlockState
    /** Walks the blocks the ray crosses and stops at the first whose collision shape is not empty. */
    public default class_3965 method_17742(class_3959 arg0) { // raycast
        class_243 start = arg0.start, delta = arg0.end.method_1020(start);
        int x = class_3532.method_15357(start.field_1352), y = class_3532.method_15357(start.field_1351), z = class_3532.method_15357(start.field_1350);
        int stepX = (int) Math.signum(delta.field_1352), stepY = (int) Math.signum(delta.field_1351), stepZ = (int) Math.signum(delta.field_1350);
        double nextX = boundary(start.field_1352, x, stepX, delta.field_1352), nextY = boundary(start.field_1351, y, stepY, delta.field_1351), nextZ = boundary(start.field_1350, z, stepZ, delta.field_1350);
        double t = 0.0;
        while (t <= 1.0) {
            class_2338 pos = new class_2338(x, y, z);
            if (!method_8320(pos).method_26220(this, pos).method_1110()) return new class_3965(start.method_1019(delta.method_1021(t)), pos, false);
            if (nextX <= nextY && nextX <= nextZ) { t = nextX; x += stepX; nextX += Math.abs(1.0 / delta.field_1352); }
            else if (nextY <= nextZ) { t = nextY; y += stepY; nextY += Math.abs(1.0 / delta.field_1351); }
            else { t = nextZ; z += stepZ; nextZ += Math.abs(1.0 / delta.field_1350); }
        }
        return new class_3965(arg0.end, class_2338.method_49637(arg0.end.field_1352, arg0.end.field_1351, arg0.end.field_1350), true);
    }
    /** Host: the ray's progress (0 to 1) at which it leaves the block cell along one axis. */
    private static double boundary(double start, int cell, int step, double delta) {
        return step == 0 ? Double.POSITIVE_INFINITY : ((step > 0 ? cell + 1 : cell) - start) / delta;
    }
}
