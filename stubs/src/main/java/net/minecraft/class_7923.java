// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.registry.Registries.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_7923 {
    public static final class_7922<class_2248> field_41175 = create(); // BLOCK 
    public static final class_7922<class_1299<?>> field_41177 = create(); // ENTITY_TYPE 
    public static final class_7922<class_1792> field_41178 = create(); // ITEM 
    private static <T> class_7922<T> create() {
        return new class_7922<>() {
            private final java.util.Map<class_2960, T> byId = new java.util.LinkedHashMap<>();
            private final java.util.Map<T, class_2960> ids = new java.util.IdentityHashMap<>();
            @Override public void add(String id, T value) { class_2960 key = class_2960.method_60654(id); byId.put(key, value); ids.put(value, key); }
            @Override public boolean contains(String id) { return byId.containsKey(class_2960.method_60654(id)); }
            @Override public class_2960 method_10221(T value) { bootstrap(); return ids.get(value); }
            @Override public java.util.Optional<T> method_17966(class_2960 id) { bootstrap(); return java.util.Optional.ofNullable(byId.get(id)); }
            // An unknown id gives null here, while Minecraft's block, item and entity type
            // registries are defaulted and give air or pig instead.
            @Override public T method_63535(class_2960 id) { bootstrap(); return byId.get(id); }
            @Override public java.util.Iterator<T> iterator() { bootstrap(); return byId.values().iterator(); }
        };
    }
    private static boolean bootstrapped;
    /** Host: registers the vanilla entries (blocks, items, entity types) before the first lookup, as the game's bootstrap does. */
    static void bootstrap() {
        if (bootstrapped) return;
        bootstrapped = true;
        java.util.Arrays.asList(class_2246.field_10124, class_1802.field_8162, class_1299.field_6051);
    }
}
