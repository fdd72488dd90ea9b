package me.angel.challenges6t4.modifier.modifiers;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import me.angel.challenges6t4.modifier.Modifier;
import me.angel.challenges6t4.modifier.ModifierRegistry;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Modifier that gives players a configurable starter kit on their first join.
 *
 * Kit contents (bitfield value - can combine multiple):
 *   0  - None
 *   1  - Basic Tools
 *   2  - Basic Food
 *
 * The kit is given only once per player per world, tracked via {@link StarterKitData}.
 */
public class StarterKitModifier extends Modifier {

    /**
     * Doubles because the base Modifier works with double values; they are cast to int before
     * masking. The range is 0 to 255, and the default is 1 + 2 = 3, both kits.
     */
    public static final double KIT_NONE = 0;
    public static final double BIT_TOOLS  = 1;
    public static final double BIT_FOOD   = 2;

    /** Players queued to receive their kit on the next tick. */
    private final Set<UUID> pendingPlayers = new HashSet<>();

    public StarterKitModifier() {
        super(
                "starter_kit",
                class_2561.method_43471("challenges6t4.modifier.starter_kit.name"),
                class_2561.method_43471("challenges6t4.modifier.starter_kit.description"),
                KIT_NONE,
                255.0,
                BIT_TOOLS + BIT_FOOD  // default: Basic Tools + Basic Food
        );
    }

    @Override
    public boolean hasOptions() {
        return true;
    }

    @Override
    public String formatDisplayValue() {
        return "";
    }

    /** Returns true if a specific kit bit is enabled. */
    public boolean isKitEnabled(double kitBit) {
        // The cast truncates, so 3.9 reads as 3. For example, 3 & 2 is 2, which is non-zero, so
        // food is on. Bits above 2 fit in the range but select no kit in giveKits.
        return (((int) getValue()) & (int) kitBit) != 0;
    }

    @Override
    public void onEnable() {
        // When the modifier is enabled mid-session, queue kits for all connected players
        // who have not yet received one in this world.
        MinecraftServer server = ModifierRegistry.getCurrentServer();
        if (server == null) {
            return;
        }
        // With no server nothing is queued. Players who join later reach the queue through
        // applyToPlayer instead.
        ModifierRegistry.runOnServer(() -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                queueIfEligible(player);
            }
        });
    }

    @Override
    public void onDisable() {
        pendingPlayers.clear();
    }

    @Override
    public void onValueChanged(double newValue) {
        // Nothing extra needed; the bitfield is read at give-time
    }

    @Override
    public void applyToPlayer(class_3222 player) {
        if (!isEnabled()) return;
        queueIfEligible(player);
    }

    /** Queues the player to receive their kit on the next tick, if they haven't yet. */
    private void queueIfEligible(class_3222 player) {
        MinecraftServer server = ModifierRegistry.getCurrentServer();
        if (server == null) return;

        StarterKitData data = server.method_30002().method_17983()
                .method_17924(StarterKitData.TYPE);
        // Players already recorded are never queued. Because the queue is a set, queueing a player
        // twice still gives one kit.
        if (data.hasReceived(player.method_5667())) return;

        pendingPlayers.add(player.method_5667());
    }

    /**
     * Gives kits to queued players who are online and have not received one yet.
     */
    public void tick(MinecraftServer server) {
        // Skips loading the world data on ticks with nothing queued.
        if (pendingPlayers.isEmpty()) return;

        StarterKitData data = server.method_30002().method_17983()
                .method_17924(StarterKitData.TYPE);

        for (UUID uuid : pendingPlayers) {
            class_3222 player = server.method_3760().method_14602(uuid);
            // A player who went offline is dropped by the clear below and is not retried.
            if (player == null) continue;
            // Checked again because the player may have been recorded after being queued.
            if (data.hasReceived(uuid)) continue;

            giveKits(player);
            // The player is recorded even when the value is 0 and no items were given.
            data.markReceived(uuid);
        }

        // Cleared after the loop; removing entries inside the for-each would throw
        // ConcurrentModificationException.
        pendingPlayers.clear();
    }

    /** Actually inserts items into the player's inventory based on the bitfield. */
    private void giveKits(class_3222 player) {
        // The value is read at give time, so a change made between queueing and the tick decides
        // the contents.
        int bits = (int) getValue();

        if ((bits & (int) BIT_TOOLS) != 0) {
            giveStack(player, new class_1799(class_1802.field_8387));
            giveStack(player, new class_1799(class_1802.field_8062));
            giveStack(player, new class_1799(class_1802.field_8776));
            giveStack(player, new class_1799(class_1802.field_8431));
        }

        if ((bits & (int) BIT_FOOD) != 0) {
            giveStack(player, new class_1799(class_1802.field_8229, 32));
            giveStack(player, new class_1799(class_1802.field_8176, 10));
            giveStack(player, new class_1799(class_1802.field_8423, 5));
        }
    }

    /**
     * Attempts to merge the stack into the player's inventory; drops it
     * if there isn't enough space.
     */
    private void giveStack(class_3222 player, class_1799 stack) {
        boolean inserted = player.method_31548().method_7394(stack);
        if (!inserted) {
            // The stack is dropped only when the insert reports false.
            player.method_7328(stack, false);
        }
    }
}
