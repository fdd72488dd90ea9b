// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.util.Identifier.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2960 {
    /**
     * Rejects an empty namespace, where Minecraft reads ":stone" as minecraft:stone.
     */
    public static class_2960 method_12829(java.lang.String arg0) { class_2960 id = method_60654(arg0); return id.namespace.matches("[a-z0-9_.-]+") && id.path.matches("[a-z0-9_./-]+") ? id : null; } // tryParse
    public java.lang.String method_12832() { return path; } // getPath
    public java.lang.String method_12836() { return namespace; } // getNamespace
    public static class_2960 method_60655(java.lang.String arg0, java.lang.String arg1) { return new class_2960(arg0, arg1); } // of
    private final String namespace;
    private final String path;
    private class_2960(String namespace, String path) { this.namespace = namespace; this.path = path; }
    /** Parses "namespace:path", with minecraft as the default namespace. */
    public static class_2960 method_60654(String id) { int i = id.indexOf(':'); return i < 0 ? new class_2960("minecraft", id) : new class_2960(id.substring(0, i), id.substring(i + 1)); }
    @Override public boolean equals(Object o) { return o instanceof class_2960 i && i.namespace.equals(namespace) && i.path.equals(path); }
    @Override public int hashCode() { return namespace.hashCode() * 31 + path.hashCode(); }
    @Override public String toString() { return namespace + ":" + path; }
}
