// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.entity.FallingBlockEntity.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1540 extends class_1297 {
    public int field_7192; // timeFalling 
    public boolean field_7193 = true; // dropItem 
    public class_2680 method_6962() { return state; } // getBlockState
    public static class_1540 method_40005(class_1937 arg0, class_2338 arg1, class_2680 arg2) { // spawnFromBlock
        class_1540 entity = new class_1540(class_1299.FALLING_BLOCK, arg0);
        entity.state = arg2;
        entity.method_5814(arg1.method_10263() + 0.5, arg1.method_10264(), arg1.method_10260() + 0.5);
        arg0.method_8652(arg1, class_2246.field_10124.method_9564(), 3);
        arg0.method_8649(entity);
        return entity;
    }
    public class_1540(class_1299<? extends class_1540> type, class_1937 world) { super(type, world); }
    private class_2680 state = class_2246.field_10102.method_9564();
    /** Falls (gravity 0.04 a tick, drag 0.98); on reaching a block, or the top of its column, its block is placed there. */
    @Override public void method_5773() { // tick
        field_7192++;
        double fromY = method_23318();
        method_18799(method_18798().method_1031(0.0, -0.04, 0.0));
        super.method_5773();
        method_18799(method_18798().method_1021(0.98));
        int x = (int) Math.floor(method_23317()), z = (int) Math.floor(method_23321());
        int top = method_73183().method_8624(class_2902.class_2903.field_13197, x, z), landY = fromY >= top && method_23318() <= top ? top : Integer.MIN_VALUE;
        for (int y = (int) Math.floor(fromY); landY == Integer.MIN_VALUE && y >= (int) Math.floor(method_23318()); y--) {
            if (!method_73183().method_8320(new class_2338(x, y, z)).method_26215()) landY = y + 1;
        }
        if (landY == Integer.MIN_VALUE) return;
        method_31472();
        method_73183().method_8652(new class_2338(x, landY, z), state, 3);
    }
    /** Falling blocks are named by their block, e.g. minecraft:anvil. */
    @Override public String hostName() { return String.valueOf(class_7923.field_41175.method_10221(state.method_26204())); }
}
