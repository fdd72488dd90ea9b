package me.angel.challenges6t4.modifier.modifiers;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.class_10741;
import net.minecraft.class_18;
import net.minecraft.class_4284;

/**
 * Persists whether the start-in-Nether spawn has happened yet.
 * Stored per world in the overworld's persistent state storage so
 * it survives server restarts and fresh worlds always get a fresh flag.
 */
public class NetherStartData extends class_18 implements StartSpawnedGate {
    /**
     * A saved state without the key decodes as false, so the start spawn counts as not yet done.
     */
    private static final Codec<NetherStartData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.BOOL.optionalFieldOf("has_spawned", false).forGetter(data -> data.hasSpawned)
    ).apply(instance, hasSpawned -> {
        NetherStartData data = new NetherStartData();
        data.hasSpawned = hasSpawned;
        return data;
    }));

    /**
     * The id differs from the End state's, so each dimension keeps its own flag.
     */
    public static final class_10741<NetherStartData> TYPE =
            new class_10741<>("challenges6t4_nether_start", NetherStartData::new, CODEC, class_4284.field_45079);

    private boolean hasSpawned = false;

    public NetherStartData() {
    }

    @Override
    public boolean hasSpawned() {
        return hasSpawned;
    }

    @Override
    public void markSpawned() {
        hasSpawned = true;
        // The flag is set before method_80 so that call sees the updated state.
        method_80();
    }
}
