package me.angel.challenges6t4.modifier.modifiers;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.class_10741;
import net.minecraft.class_18;
import net.minecraft.class_4284;

/**
 * Persists whether the start-in-End spawn has happened yet.
 * Stored in the overworld's persistent state storage so it survives
 * server restarts and is kept per world.
 */
public class EndStartData extends class_18 implements StartSpawnedGate {
    /**
     * A saved state without the key decodes as false, so the start spawn counts as not yet done.
     */
    private static final Codec<EndStartData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.BOOL.optionalFieldOf("has_spawned", false).forGetter(data -> data.hasSpawned)
    ).apply(instance, hasSpawned -> {
        EndStartData data = new EndStartData();
        data.hasSpawned = hasSpawned;
        return data;
    }));

    /**
     * The id string keys this state in storage; the End and Nether types use different ids so
     * their flags never share a slot.
     */
    public static final class_10741<EndStartData> TYPE =
            new class_10741<>("challenges6t4_end_start", EndStartData::new, CODEC, class_4284.field_45079);

    private boolean hasSpawned = false;

    public EndStartData() {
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
