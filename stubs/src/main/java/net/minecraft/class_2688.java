// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.state.State.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public abstract class class_2688<O, S> {
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T method_11654(class_2769<T> property) { // get
        Object value = values.get(property);
        if (value == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
        return (T) value;
    }
    /**
     * Accepts a property the owner lacks and any value, where Minecraft throws
     * IllegalArgumentException for either.
     */
    public <T extends Comparable<T>, V extends T> S method_11657(class_2769<T> property, V value) { java.util.Map<class_2769<?>, Object> copy = new java.util.HashMap<>(values); copy.put(property, value); return withValues(copy); } // with
    public boolean method_28498(class_2769<?> property) { return values.containsKey(property); } // contains
    protected final O owner;
    protected final java.util.Map<class_2769<?>, Object> values;
    protected class_2688(O owner, java.util.Map<class_2769<?>, Object> values) { this.owner = owner; this.values = values; }
    /** Host: the state of the same owner with these property values. */
    protected abstract S withValues(java.util.Map<class_2769<?>, Object> values);
    @Override public String toString() { return owner + (values.isEmpty() ? "" : values.toString()); }
}
