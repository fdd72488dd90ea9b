package me.angel.challenges6t4.modifier.modifiers;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import me.angel.challenges6t4.modifier.Modifier;
import me.angel.challenges6t4.modifier.ModifierRegistry;

import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5454;
import net.minecraft.server.MinecraftServer;

/**
 * Base for "begin in another dimension" start modifiers.
 *
 * Lifecycle:
 *  - applyToPlayer flags the player pending unless the per-world gate is already set.
 *  - Each tick, the first pending player whose teleport target resolves is
 *    teleported and the gate is marked spawned; the pending set is then cleared.
 *  - If the gate is already set at tick time, pending players are dropped.
 *
 * Subclasses provide the per-dimension gate and the teleport target.
 */
public abstract class StartInDimensionModifier extends Modifier {
    /**
     * Keyed by UUID, so a player who logs out before the tick is looked up as null and skipped.
     */
    private final Set<UUID> pendingTeleports = new HashSet<>();

    protected StartInDimensionModifier(String id, class_2561 displayName, class_2561 description) {
        super(id, displayName, description, 0.0, 1.0, 0.0);
    }

    /**
     * Returns the per-dimension spawned-gate. End and Nether store separate flags
     * so each modifier tracks its own completion independently.
     */
    protected abstract StartSpawnedGate getGate(MinecraftServer server);

    /**
     * Builds the teleport target for this dimension. Returning null skips
     * this player.
     */
    protected abstract class_5454 createTarget(class_3218 overworld, class_3222 player);

    @Override
    public String formatDisplayValue() {
        return "";
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
        // Clearing here stops a tick after disabling from teleporting anyone still queued.
        pendingTeleports.clear();
    }

    @Override
    public void onValueChanged(double newValue) {
    }

    @Override
    public void applyToPlayer(class_3222 player) {
        if (!isEnabled()) return;
        MinecraftServer server = ModifierRegistry.getCurrentServer();
        if (server == null) return;
        // Once the world's gate is set, no new players are queued, so the start teleport happens
        // at most once per world.
        if (getGate(server).hasSpawned()) return;
        pendingTeleports.add(player.method_5667());
    }

    public void tick(MinecraftServer server) {
        // The cheap empty check comes first, so the gate is not fetched on every idle tick.
        if (pendingTeleports.isEmpty()) return;

        StartSpawnedGate gate = getGate(server);
        if (gate.hasSpawned()) {
            pendingTeleports.clear();
            return;
        }

        class_3218 overworld = server.method_30002();
        // HashSet order is unspecified, so which queued player is tried first is not fixed.
        for (UUID uuid : pendingTeleports) {
            class_3222 player = server.method_3760().method_14602(uuid);
            if (player == null) continue;
            class_5454 target = createTarget(overworld, player);
            if (target == null) continue;
            player.method_61275(target);
            // The gate is marked only after a teleport actually happened; a null target leaves it
            // unset.
            gate.markSpawned();
            // Only one player is teleported per world; the others still pending are dropped when
            // the set is cleared.
            break;
        }
        // Players who were offline or had no target are cleared as well, not retried on the next
        // tick.
        pendingTeleports.clear();
    }
}
