// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.util.Uuids.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_4844 {
    public static final com.mojang.serialization.Codec<java.util.UUID> field_41525 = com.mojang.serialization.Codec.json(uuid -> new com.google.gson.JsonPrimitive(uuid.toString()), json -> java.util.UUID.fromString(json.getAsString())); // STRING_CODEC 
}
