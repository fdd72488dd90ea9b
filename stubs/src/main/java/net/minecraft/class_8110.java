// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.entity.damage.DamageType.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_8110 {
    private final String messageId;
    private final String scaling;
    private final float exhaustion;
    public class_8110(String messageId, String scaling, float exhaustion) { this.messageId = messageId; this.scaling = scaling; this.exhaustion = exhaustion; }
    /** Host: the type's message_id (death messages are death.attack.<message_id>). */
    public String messageId() { return messageId; }
    /** The vanilla damage types the mod uses, by path, with their message ids. */
    private static final java.util.Map<String, String> VANILLA = java.util.Map.ofEntries(
            java.util.Map.entry("generic", "generic"), java.util.Map.entry("generic_kill", "genericKill"), java.util.Map.entry("magic", "magic"),
            java.util.Map.entry("trident", "trident"), java.util.Map.entry("thrown", "thrown"), java.util.Map.entry("explosion", "explosion"),
            java.util.Map.entry("player_explosion", "explosion.player"), java.util.Map.entry("in_fire", "inFire"), java.util.Map.entry("on_fire", "onFire"),
            java.util.Map.entry("lava", "lava"), java.util.Map.entry("hot_floor", "hotFloor"), java.util.Map.entry("in_wall", "inWall"),
            java.util.Map.entry("drown", "drown"), java.util.Map.entry("fall", "fall"), java.util.Map.entry("falling_block", "fallingBlock"),
            java.util.Map.entry("fireworks", "fireworks"));
    private static final java.util.Map<class_5321<class_8110>, class_6880<class_8110>> REGISTRY = new java.util.concurrent.ConcurrentHashMap<>();
    /** Host: the damage type registry entry of this key: a vanilla type, or data/<ns>/damage_type/<path>.json from the classpath. */
    static class_6880<class_8110> entry(class_5321<class_8110> key) {
        return REGISTRY.computeIfAbsent(key, k -> new class_6880.class_6883<>(k, load(k.value())));
    }
    private static class_8110 load(class_2960 id) {
        // Every vanilla type here gets the same scaling and exhaustion, while in Minecraft these
        // vary by type (explosion, for one, always scales).
        if (id.method_12836().equals("minecraft") && VANILLA.containsKey(id.method_12832())) return new class_8110(VANILLA.get(id.method_12832()), "when_caused_by_living_non_player", 0.1F);
        String path = "data/" + id.method_12836() + "/damage_type/" + id.method_12832() + ".json";
        java.io.InputStream in = class_8110.class.getClassLoader().getResourceAsStream(path);
        if (in == null) throw new IllegalStateException("Missing damage type: " + id);
        try (java.io.Reader reader = new java.io.InputStreamReader(in, java.nio.charset.StandardCharsets.UTF_8)) {
            com.google.gson.JsonObject json = com.google.gson.JsonParser.parseReader(reader).getAsJsonObject();
            // Only these three keys are read, so the effects and death_message_type that
            // Minecraft's damage type also holds are dropped.
            return new class_8110(json.get("message_id").getAsString(), json.get("scaling").getAsString(), json.get("exhaustion").getAsFloat());
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }
}
