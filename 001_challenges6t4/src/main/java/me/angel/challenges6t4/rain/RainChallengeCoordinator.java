/*
 * Runs at most one rain layer per RainKind at a time, each with its own interval and tick counter,
 * kept in a static EnumMap. The set*Active methods install a fresh state holding one profile and a
 * zeroed counter, replacing any running layer of that kind; the clear methods drop that layer.
 * tick is meant to be called once per server tick. It first runs the anvil cleanup, then advances
 * each active layer and triggers that kind's spawner when its counter reaches spawnEveryTicks.
 */
package me.angel.challenges6t4.rain;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

/**
 * Ticks each enabled rain layer on its own interval. Clearing a layer does not affect others.
 */
public final class RainChallengeCoordinator {

    /**
     * The EnumMap holds at most one state per kind and iterates in RainKind declaration order. On
     * a tick where several layers fire, TRIDENT spawns first, then TNT, then ANVIL, and so on.
     */
    private static final Map<RainKind, RainLayerState> LAYERS = new EnumMap<>(RainKind.class);

    private RainChallengeCoordinator() {}

    /**
     * Has one slot per profile type, but the set methods fill only the slot that matches the
     * state's map key, and tick reads only that slot.
     */
    private static final class RainLayerState {
        int tickCounter;
        TridentRainProfile tridentProfile;
        TntRainProfile tntProfile;
        AnvilRainProfile anvilProfile;
        PotionRainProfile potionProfile;
        ArrowRainProfile arrowProfile;
        EntityRainProfile entityProfile;
        CreeperRainProfile creeperProfile;
        BlockRainProfile blockProfile;
    }

    public static void setTridentActive(TridentRainProfile profile) {
        // Calling this again while the layer is running replaces its state and restarts the count
        // from 0, so the next wave comes a full interval later.
        RainLayerState state = new RainLayerState();
        state.tickCounter = 0;
        state.tridentProfile = profile;
        LAYERS.put(RainKind.TRIDENT, state);
    }

    public static void clearTrident() {
        // Removing the entry stops only future waves of this kind. Entities already spawned and
        // other layers are not touched.
        LAYERS.remove(RainKind.TRIDENT);
    }

    public static void setTntActive(TntRainProfile profile) {
        RainLayerState state = new RainLayerState();
        state.tickCounter = 0;
        state.tntProfile = profile;
        LAYERS.put(RainKind.TNT, state);
    }

    public static void clearTnt() {
        LAYERS.remove(RainKind.TNT);
    }

    public static void setAnvilActive(AnvilRainProfile profile) {
        RainLayerState state = new RainLayerState();
        state.tickCounter = 0;
        state.anvilProfile = profile;
        LAYERS.put(RainKind.ANVIL, state);
    }

    public static void clearAnvil() {
        LAYERS.remove(RainKind.ANVIL);
    }

    public static void setPotionActive(PotionRainProfile profile) {
        RainLayerState state = new RainLayerState();
        state.tickCounter = 0;
        state.potionProfile = profile;
        LAYERS.put(RainKind.POTION, state);
    }

    public static void clearPotion() {
        LAYERS.remove(RainKind.POTION);
    }

    public static void setArrowActive(ArrowRainProfile profile) {
        RainLayerState state = new RainLayerState();
        state.tickCounter = 0;
        state.arrowProfile = profile;
        LAYERS.put(RainKind.ARROW, state);
    }

    public static void clearArrow() {
        LAYERS.remove(RainKind.ARROW);
    }

    public static void setEntityActive(EntityRainProfile profile) {
        RainLayerState state = new RainLayerState();
        state.tickCounter = 0;
        state.entityProfile = profile;
        LAYERS.put(RainKind.ENTITY, state);
    }

    public static void clearEntity() {
        LAYERS.remove(RainKind.ENTITY);
    }

    public static void setCreeperActive(CreeperRainProfile profile) {
        RainLayerState state = new RainLayerState();
        state.tickCounter = 0;
        state.creeperProfile = profile;
        LAYERS.put(RainKind.CREEPER, state);
    }

    public static void clearCreeper() {
        LAYERS.remove(RainKind.CREEPER);
    }

    public static void setBlockActive(BlockRainProfile profile) {
        RainLayerState state = new RainLayerState();
        state.tickCounter = 0;
        state.blockProfile = profile;
        LAYERS.put(RainKind.BLOCK, state);
    }

    public static void clearBlock() {
        LAYERS.remove(RainKind.BLOCK);
    }

    public static void tick(MinecraftServer server) {
        // This runs before the empty check, so placed-anvil cleanup keeps going after every layer
        // has been cleared.
        AnvilRainSpawner.tickPlacedAnvilCleanup(server);
        if (LAYERS.isEmpty()) {
            return;
        }
        for (Map.Entry<RainKind, RainLayerState> entry : LAYERS.entrySet()) {
            RainKind kind = entry.getKey();
            RainLayerState state = entry.getValue();
            // A layer installed with a null profile stays in the map but never advances or spawns.
            if (kind == RainKind.TRIDENT && state.tridentProfile != null) {
                // The counter increments before the check. With spawnEveryTicks 20, waves fire on
                // the 20th, 40th, 60th tick after activation; a value of 1 or less fires every
                // tick.
                state.tickCounter++;
                if (state.tickCounter >= state.tridentProfile.spawnEveryTicks()) {
                    state.tickCounter = 0;
                    TridentRainSpawner.spawnWave(server, state.tridentProfile);
                }
            } else if (kind == RainKind.TNT && state.tntProfile != null) {
                // The remaining branches repeat the same increment, compare and reset, each
                // against its own profile's interval and calling its own spawner.
                state.tickCounter++;
                if (state.tickCounter >= state.tntProfile.spawnEveryTicks()) {
                    state.tickCounter = 0;
                    TntRainSpawner.spawnWave(server, state.tntProfile);
                }
            } else if (kind == RainKind.ANVIL && state.anvilProfile != null) {
                state.tickCounter++;
                if (state.tickCounter >= state.anvilProfile.spawnEveryTicks()) {
                    state.tickCounter = 0;
                    AnvilRainSpawner.spawnWave(server, state.anvilProfile);
                }
            } else if (kind == RainKind.POTION && state.potionProfile != null) {
                state.tickCounter++;
                if (state.tickCounter >= state.potionProfile.spawnEveryTicks()) {
                    state.tickCounter = 0;
                    PotionRainSpawner.spawnWave(server, state.potionProfile);
                }
            } else if (kind == RainKind.ARROW && state.arrowProfile != null) {
                state.tickCounter++;
                if (state.tickCounter >= state.arrowProfile.spawnEveryTicks()) {
                    state.tickCounter = 0;
                    ArrowRainSpawner.spawnWave(server, state.arrowProfile);
                }
            } else if (kind == RainKind.ENTITY && state.entityProfile != null) {
                state.tickCounter++;
                if (state.tickCounter >= state.entityProfile.spawnEveryTicks()) {
                    state.tickCounter = 0;
                    EntityRainSpawner.spawnWave(server, state.entityProfile);
                }
            } else if (kind == RainKind.CREEPER && state.creeperProfile != null) {
                state.tickCounter++;
                if (state.tickCounter >= state.creeperProfile.spawnEveryTicks()) {
                    state.tickCounter = 0;
                    CreeperRainSpawner.spawnWave(server, state.creeperProfile);
                }
            } else if (kind == RainKind.BLOCK && state.blockProfile != null) {
                state.tickCounter++;
                if (state.tickCounter >= state.blockProfile.spawnEveryTicks()) {
                    state.tickCounter = 0;
                    // A wave's spawning runs inside this tick, so a large profile spawns its whole
                    // batch for every player in a single server tick.
                    BlockRainSpawner.spawnWave(server, state.blockProfile);
                }
            }
        }
    }
}
