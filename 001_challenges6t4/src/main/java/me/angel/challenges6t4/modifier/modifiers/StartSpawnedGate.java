package me.angel.challenges6t4.modifier.modifiers;

/**
 * Common shape of every per-world "has the start spawn happened yet" flag,
 * so {@link StartInDimensionModifier} can drive the lifecycle without caring
 * about which dimension.
 */
public interface StartSpawnedGate {
    /**
     * Once set, the gate stays set; this interface has no way to reset it.
     */
    boolean hasSpawned();
    void markSpawned();
}
