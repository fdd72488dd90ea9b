// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.world.World.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import net.minecraft.server.MinecraftServer;

public class class_1937 implements class_1936, class_1924, class_4538, class_1945, class_1941, class_1920, class_1922, class_5539 {
    public static final class_5321<class_1937> field_25179 = class_5321.key("minecraft:dimension", "minecraft:overworld"); // OVERWORLD 
    public static final class_5321<class_1937> field_25180 = class_5321.key("minecraft:dimension", "minecraft:the_nether"); // NETHER 
    public static final class_5321<class_1937> field_25181 = class_5321.key("minecraft:dimension", "minecraft:the_end"); // END 
    /**
     * Always false here, so hasRain is false too; the game's World answers from its rain gradient.
     */
    public boolean method_8419() { return false; } // isRaining
    public void method_8421(class_1297 arg0, byte arg1) { } // sendEntityStatus
    public void method_8437(class_1297 arg0, double arg1, double arg2, double arg3, float arg4, class_1937.class_7867 arg5) { method_8537(arg0, arg1, arg2, arg3, arg4, false, arg5); } // createExplosion
    /** Damages the living entities within twice the power (as in the game, with nothing in between; a living source is the attacker); blocks are left as they are. */
    public void method_8537(class_1297 arg0, double arg1, double arg2, double arg3, float arg4, boolean arg5, class_1937.class_7867 arg6) { // createExplosion
        if (client) return;
        System.out.println(String.format(Locale.ROOT, "[explosion] at (%.1f, %.1f, %.1f) power %.1f", arg1, arg2, arg3, arg4));
        // The fire flag and the explosion kind are ignored; in the game the flag lights fires and
        // the kind decides whether blocks break.
        double reach = arg4 * 2.0;
        class_243 center = new class_243(arg1, arg2, arg3);
        class_1297 attacker = arg0 instanceof class_1309 ? arg0 : null;
        class_1282 source = new class_1282(attacker != null ? class_8111.field_42332 : class_8111.field_42331, arg0, attacker);
        for (class_1297 entity : method_8335(arg0, new class_238(arg1 - reach - 1, arg2 - reach - 1, arg3 - reach - 1, arg1 + reach + 1, arg2 + reach + 1, arg3 + reach + 1))) {
            double distance = entity.method_19538().method_1022(center) / reach;
            if (!(entity instanceof class_1309) || distance > 1.0) continue;
            double impact = 1.0 - distance;
            entity.method_64397((class_3218) this, source, (float) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0));
        }
    }
    /**
     * Null here, where the game returns the chunk at these chunk coordinates.
     */
    public class_2818 method_8497(int arg0, int arg1) { return null; } // getChunk
    public boolean method_8501(class_2338 arg0, class_2680 arg1) { return method_8652(arg0, arg1, 3); } // setBlockState
    public boolean method_8520(class_2338 arg0) { return method_8419() && method_8311(arg0); } // hasRain
    public class_5321<class_1937> method_27983() { return key; } // getRegistryKey
    public void method_43128(class_1657 arg0, double arg1, double arg2, double arg3, class_3414 arg4, class_3419 arg5, float arg6, float arg7) { } // playSound
    public class_8109 method_48963() { return damageSources; } // getDamageSources
    public void method_60511(class_1657 source, double x, double y, double z, class_6880<class_3414> sound, class_3419 category, float volume, float pitch) { } // playSound
    /**
     * Fixed above 0, 0 with zero angles here; the game reads the spawn point and angles stored in
     * the world's properties.
     */
    public class_5217.class_12064 method_74854() { return new class_5217.class_12064(new class_2338(0, method_8624(class_2902.class_2903.field_13197, 0, 0), 0), 0.0F, 0.0F); } // getSpawnPoint
    public long method_75260() { return time; } // getTime?
    public static enum class_7867 {
        field_40889, field_40890, field_40891;
    }

    @Override public class_5819 method_8409() { return random; } // getRandom
    @Override public MinecraftServer method_8503() { return server; } // getServer
    /** Adds the entity to this world's list and prints the [spawn] line. */
    @Override public boolean method_8649(class_1297 arg0) { // spawnEntity
        addEntity(arg0);
        if (!client) System.out.println(String.format(Locale.ROOT, "[spawn] %s at (%.1f, %.1f, %.1f) in %s", arg0.hostName(), arg0.method_23317(), arg0.method_23318(), arg0.method_23321(), key.value()));
        return true;
    }
    @Override public boolean method_8650(class_2338 arg0, boolean arg1) { return method_8652(arg0, class_2246.field_10124.method_9564(), 3); } // removeBlock
    /**
     * The flags are ignored: no neighbour updates, block entities or client sync, unlike the game.
     */
    @Override public boolean method_8652(class_2338 arg0, class_2680 arg1, int arg2) { // setBlockState
        if (arg0.method_10264() < method_31607() || arg0.method_10264() > method_31600() || method_8320(arg0) == arg1) return false;
        if (arg1.method_26215()) blocks.remove(arg0);
        else blocks.put(arg0.method_10062(), arg1);
        return true;
    }
    @Override public class_2680 method_8320(class_2338 arg0) { class_2680 state = blocks.get(arg0); return state != null ? state : class_2246.field_10124.method_9564(); } // getBlockState
    /**
     * Any stored block above counts here, glass too; the game compares the sky light at the
     * position with its maximum instead.
     */
    @Override public boolean method_8311(class_2338 arg0) { return blocks.keySet().stream().noneMatch(pos -> pos.method_10263() == arg0.method_10263() && pos.method_10260() == arg0.method_10260() && pos.method_10264() > arg0.method_10264()); } // isSkyVisible
    @Override public class_2784 method_8621() { return border; } // getWorldBorder
    @Override public List<class_1297> method_8335(class_1297 except, class_238 box) { return method_8390(class_1297.class, box, entity -> entity != except); } // getOtherEntities
    @Override public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, java.util.function.Predicate<? super T> predicate) { // getEntitiesByClass
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (type.isInstance(entity) && !entity.method_31481() && entity.method_5829().intersects(box) && predicate.test(type.cast(entity))) found.add(type.cast(entity));
        }
        return found;
    }
    @Override public List<? extends class_1657> method_18456() { return method_8390(class_1657.class, INFINITE, entity -> true); } // getPlayers
    @Override public <T extends class_1297> List<T> method_18467(Class<T> type, class_238 box) { return method_8390(type, box, entity -> !entity.method_7325()); } // getNonSpectatingEntities
    @Override public class_1657 method_18470(java.util.UUID arg0) { return method_18456().stream().filter(player -> player.method_5667().equals(arg0)).findFirst().orElse(null); } // getPlayerByUuid
    /**
     * Every chunk counts as loaded here, unlike the game, which asks its chunk manager.
     */
    @Override public boolean method_8393(int arg0, int arg1) { return true; } // isChunkLoaded
    @Override public boolean method_8608() { return client; } // isClient
    /** The highest block of the column plus one, or the sea level 64 when the column holds no block. */
    @Override public int method_8624(class_2902.class_2903 arg0, int arg1, int arg2) { // getTopY
        // The heightmap type is ignored, so all kinds give the same answer; in the game each
        // heightmap skips different blocks.
        int top = Integer.MIN_VALUE;
        for (class_2338 pos : blocks.keySet()) {
            if (pos.method_10263() == arg1 && pos.method_10260() == arg2) top = Math.max(top, pos.method_10264() + 1);
        }
        return top == Integer.MIN_VALUE ? 64 : top;
    }
    @Override public int method_31600() { return method_31607() + method_31605() - 1; } // getTopYInclusive
    @Override public int method_31605() { return key == field_25179 ? 384 : 256; } // getHeight
    @Override public int method_31607() { return key == field_25179 ? -64 : 0; } // getBottomY

    // ---- The host's part: the world's state. ----
    protected static final class_238 INFINITE = new class_238(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY);
    protected final MinecraftServer server;
    protected final class_5321<class_1937> key;
    protected final boolean client;
    protected final java.util.Map<class_2338, class_2680> blocks = new java.util.HashMap<>();
    protected final List<class_1297> entities = new ArrayList<>();
    protected final class_5819 random = class_5819.create();
    private final class_8109 damageSources = new class_8109();
    private final class_2784 border = new class_2784();
    protected long time;

    /** Host: a world of this dimension (server is null for a client's world). */
    public class_1937(MinecraftServer server, class_5321<class_1937> key, boolean client) { this.server = server; this.key = key; this.client = client; }
    /** Host: a client's overworld. */
    protected class_1937() { this(null, field_25179, true); }
    /** Host: puts the entity in this world's list (no line printed). */
    public void addEntity(class_1297 entity) { entities.add(entity); }
    /** Host: takes the entity out of this world's list. */
    public void removeEntity(class_1297 entity) { entities.remove(entity); }
    /** Host: the entities in this world, in the order they came. */
    public List<class_1297> entities() { return List.copyOf(entities); }
}
