// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.server.world.ServerWorld.
package net.minecraft;

import java.util.List;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    public class_3215 method_14178() { return chunkManager; } // getChunkManager
    public class_26 method_17983() { return persistentStateManager; } // getPersistentStateManager
    public void method_18213(class_3222 arg0) { addEntity(arg0); } // onPlayerConnected
    /** Ticks each entity not removed (method_5773), then drops the removed ones from the list. */
    public void method_18765(java.util.function.BooleanSupplier shouldKeepTicking) { // tick
        time++;
        for (class_1297 entity : entities()) {
            if (!entity.method_31481()) entity.method_5773();
        }
        for (class_1297 entity : entities()) {
            if (entity.method_31481()) removeEntity(entity);
        }
    }
    public Iterable<class_1297> method_27909() { return entities(); } // iterateEntities
    public class_1928 method_64395() { return gameRules; } // getGameRules
    public int method_65096(class_2394 arg0, double arg1, double arg2, double arg3, int arg4, double arg5, double arg6, double arg7, double arg8) { return 0; } // spawnParticles
    @Override public List<class_3222> method_18456() { return method_8390(class_3222.class, INFINITE, player -> true); } // getPlayers

    private final class_3215 chunkManager = new class_3215();
    private final class_26 persistentStateManager;
    private final class_1928 gameRules = new class_1928();
    /** Host: the server's world of this dimension, its persistent states kept as files in dataDir. */
    public class_3218(MinecraftServer server, class_5321<class_1937> key, java.nio.file.Path dataDir) {
        super(server, key, false);
        this.persistentStateManager = new class_26(dataDir);
    }
    /** Host: takes the entity out of this world's list; ENTITY_UNLOAD fires. */
    @Override public void removeEntity(class_1297 entity) {
        if (!entities.remove(entity)) return;
        for (ServerEntityEvents.Unload listener : ServerEntityEvents.ENTITY_UNLOAD.listeners()) listener.onUnload(entity, this);
    }
}
