// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.entity.player.PlayerInventory.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1661 implements class_1263 {
    /**
     * Merges into matching stacks from slot 0 upward, unlike the host, which tries the selected
     * slot and then the off hand first.
     */
    public boolean method_7394(class_1799 arg0) { // insertStack
        if (arg0.method_7960()) return false;
        int before = arg0.method_7947();
        for (int i = 0; i < main.length && !arg0.method_7960(); i++) {
            class_1799 slot = main[i];
            if (slot.method_7960()) continue;
            if (slot.method_7909() != arg0.method_7909() || !slot.components.equals(arg0.components)) continue;
            int moved = Math.min(arg0.method_7947(), slot.method_7909().maxCount - slot.method_7947());
            if (moved > 0) { slot.count += moved; arg0.count -= moved; }
        }
        for (int i = 0; i < main.length && !arg0.method_7960(); i++) {
            if (!main[i].method_7960()) continue;
            int moved = Math.min(arg0.method_7947(), arg0.method_7909().maxCount);
            main[i] = arg0.copyWithCount(moved);
            arg0.count -= moved;
        }
        return arg0.method_7947() < before;
    }
    private final class_1657 player;
    private final class_1799[] main = new class_1799[36];
    /** Host: the selected hotbar slot (0-8), whose stack is the main hand. */
    public int selectedSlot;
    public class_1661(class_1657 player) { this.player = player; java.util.Arrays.fill(main, class_1799.field_8037); }
    private static final class_1304[] ARMOR = {class_1304.field_6166, class_1304.field_6172, class_1304.field_6174, class_1304.field_6169};
    /** 36 main slots, then feet, legs, chest and head, then the off hand. */
    @Override public int method_5439() { return 41; } // size
    @Override public class_1799 method_5438(int arg0) { return arg0 < 36 ? main[arg0] : arg0 < 40 ? player.method_6118(ARMOR[arg0 - 36]) : player.offHand; } // getStack
    @Override public void method_5447(int arg0, class_1799 arg1) { if (arg0 < 36) main[arg0] = arg1; else if (arg0 < 40) player.method_5673(ARMOR[arg0 - 36], arg1); else player.offHand = arg1; } // setStack
}
