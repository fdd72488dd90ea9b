// Plain stand-in of the host (Minecraft 1.21.11): .
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_6862<T> {
    private final String id;
    private final java.util.Set<String> members;
    public class_6862(String id, String... members) { this.id = id; this.members = java.util.Set.of(members); }
    /** Whether the entry with this id is in the tag. */
    public boolean contains(String entryId) { return members.contains(entryId); }
}
