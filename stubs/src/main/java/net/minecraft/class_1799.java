// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.item.ItemStack.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0); // EMPTY 
    public class_1792 method_7909() { return null; } // getItem
    public int method_7919() { return 0; } // getDamage
    public int method_7936() { return 0; } // getMaxDamage
    public int method_7947() { return 0; } // getCount
    public boolean method_7960() { return false; } // isEmpty
    public class_2561 method_7964() { return null; } // getName
    public boolean method_31574(class_1792 arg0) { return false; } // isOf
    public void method_57008(int arg0, class_1309 arg1) { } // decrementUnlessCreative
    public <T> T method_57379(class_9331<T> type, T value) { return null; } // set
    public void method_61653(int arg0, class_1657 arg1) { } // damage
    private final class_1792 item;
    private int count;
    public class_1799(class_1792 item) { this(item, 1); }
    public class_1799(class_1792 item, int count) { this.item = item; this.count = count; }
    public <T> T method_58694(class_9331<T> type) { return null; } // get
}
