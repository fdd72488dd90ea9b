// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.item.ItemStack.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0); // EMPTY 
    public class_1792 method_7909() { return method_7960() ? class_1802.field_8162 : item; } // getItem
    public int method_7919() { return damage; } // getDamage
    /**
     * Always 0, where the host reads the max damage component.
     */
    public int method_7936() { return 0; } // getMaxDamage
    public int method_7947() { return method_7960() ? 0 : count; } // getCount
    public boolean method_7960() { return item == null || item == class_1802.field_8162 || count <= 0; } // isEmpty
    public class_2561 method_7964() { return method_7909().method_63680(); } // getName
    public boolean method_31574(class_1792 arg0) { return method_7909() == arg0; } // isOf
    public void method_57008(int arg0, class_1309 arg1) { if (!(arg1 instanceof class_1657 player && player.method_68878())) count -= arg0; } // decrementUnlessCreative
    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<T> type, T value) { return (T) components.put(type, value); } // set
    /**
     * Only adds to the damage, where the host also breaks the stack when it reaches its maximum.
     */
    public void method_61653(int arg0, class_1657 arg1) { damage += arg0; } // damage
    private final class_1792 item;
    int count;
    private int damage;
    final java.util.Map<class_9331<?>, Object> components;
    public class_1799(class_1792 item) { this(item, 1); }
    public class_1799(class_1792 item, int count) { this.item = item; this.count = count; components = item == null ? new java.util.HashMap<>() : new java.util.HashMap<>(item.components); }
    @SuppressWarnings("unchecked")
    public <T> T method_58694(class_9331<T> type) { return (T) components.get(type); } // get
    /** Host: a copy of this stack with the given count. */
    class_1799 copyWithCount(int count) { class_1799 copy = new class_1799(item, count); copy.components.putAll(components); copy.damage = damage; return copy; }
    @Override public String toString() { return method_7947() + " " + class_7923.field_41178.method_10221(method_7909()); }
}
