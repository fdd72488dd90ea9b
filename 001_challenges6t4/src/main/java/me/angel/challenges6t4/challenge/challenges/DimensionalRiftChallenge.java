package me.angel.challenges6t4.challenge.challenges;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.angel.challenges6t4.challenge.Challenge;
import me.angel.challenges6t4.challenge.ChallengeCategory;
import me.angel.challenges6t4.mixin.ServerChunkLoadingManagerAccessor;
import me.angel.challenges6t4.modifier.ModifierRegistry;

import net.minecraft.class_1297;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2423;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2668;
import net.minecraft.class_2724;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3230;
import net.minecraft.class_3898;
import net.minecraft.class_4282;
import net.minecraft.class_5217;
import net.minecraft.class_5454;
import net.minecraft.server.MinecraftServer;

/**
 * One-way rift: players in the Overworld see the Nether; the Nether stays normal for Nether players.
 * <p>
 * <strong>Nether chunk tickets:</strong> we refcount how many riders use each {@code /8} cell; tickets are added
 * only when that count goes 0→1 and removed only when it returns to 0, so the map and the chunk ticket state stay
 * aligned.
 */
public class DimensionalRiftChallenge extends Challenge {
    /**
     * Static and shared by all instances: rider UUID to the /8 Nether cell that rider currently
     * counts toward. Each cell's count in riftNetherChunkTicketRefs equals the number of riders
     * mapped to it.
     */
    private static final Map<UUID, class_1923> riftPlayerNetherTicketChunk = new ConcurrentHashMap<>();
    private static final Map<class_1923, Integer> riftNetherChunkTicketRefs = new ConcurrentHashMap<>();
    /**
     * Radius each cell's Nether ticket was added with, so release removes the same ticket.
     */
    private static final Map<class_1923, Integer> riftNetherChunkTicketRadius = new ConcurrentHashMap<>();
    /**
     * Filled by performJoinGlitchTeleport and consumed once by reconcileAfterPlayReady.
     */
    private static final Map<UUID, JoinReturnSnapshot> riftJoinReturnSnapshots = new ConcurrentHashMap<>();
    /**
     * Overworld chunk at the player's last client sync; with no entry, tickRiftClientResync never
     * resyncs that player.
     */
    private static final Map<UUID, class_1923> riftLastOwChunkClientSync = new ConcurrentHashMap<>();

    private record JoinReturnSnapshot(class_243 pos, float yaw, float pitch) {
    }

    public DimensionalRiftChallenge() {
        super(
            "dimensional_rift",
            class_2561.method_43471("challenges6t4.challenge.dimensional_rift.name"),
            class_2561.method_43471("challenges6t4.challenge.dimensional_rift.description"),
            false,
            MultiplayerStatus.EXPERIMENTAL,
            ChallengeCategory.EXPERIMENTAL
        );
    }

    @Override
    public boolean isGameBeatable() {
        return false;
    }

    @Override
    public void onEnable() {
        var server = ModifierRegistry.getCurrentServer();
        if (server == null) {
            return;
        }
        for (class_3222 player : server.method_3760().method_14571()) {
            applyToPlayer(player);
        }
    }

    @Override
    public void onDisable() {
        var server = ModifierRegistry.getCurrentServer();
        if (server != null) {
            clearAllNetherChunkTickets(server);
        }
        // Cleared here as well, because clearAllNetherChunkTickets is not reached when there is no
        // server.
        riftJoinReturnSnapshots.clear();
        riftLastOwChunkClientSync.clear();
        if (server == null) {
            return;
        }
        for (class_3222 player : server.method_3760().method_14571()) {
            restorePlayer(player);
        }
    }

    /**
     * True only for an Overworld player looking at an entity that is in the Nether.
     */
    public boolean shouldUseNetherBleedDistance(class_3222 player, class_1297 entity) {
        return isEnabled()
            && player.method_51469().method_27983() == class_1937.field_25179
            && entity.method_73183().method_27983() == class_1937.field_25180;
    }

    /**
     * Whether an Overworld rift player may subscribe to chunks of the Nether's chunk loading manager.
     */
    public boolean shouldBypassNetherChunkSubscription(class_3898 manager, class_3222 player) {
        // Applies only to Overworld players and only to the Nether's chunk loading manager.
        if (!isEnabled() || player.method_51469().method_27983() != class_1937.field_25179) {
            return false;
        }
        class_3218 trackerWorld = ((ServerChunkLoadingManagerAccessor) manager).challenges6t4$getWorld();
        return trackerWorld.method_27983() == class_1937.field_25180;
    }

    /**
     * Keeps a refcounted Nether chunk ticket centered on each Overworld rider's {@code /8} cell and moves it when
     * that cell changes.
     */
    public void tickNetherChunkLoading(class_3218 overworld) {
        if (overworld.method_27983() != class_1937.field_25179) {
            return;
        }
        MinecraftServer server = overworld.method_8503();
        class_3218 nether = server.method_3847(class_1937.field_25180);
        if (nether == null) {
            return;
        }
        // One less than the view distance, at least 2; e.g. view distance 10 gives 9, and 2 gives
        // 2. Each cell keeps the radius its ticket was added with, and release uses that.
        int radius = Math.max(2, server.method_3760().method_14568() - 1);
        if (!isEnabled()) {
            // While disabled, every call releases all tickets and empties the maps.
            clearAllNetherChunkTickets(server);
            return;
        }

        Set<UUID> present = new HashSet<>();
        for (class_3222 player : overworld.method_18456()) {
            // Spectators are not added to present, so the sweep below releases any ticket they
            // still hold.
            if (player.method_7325()) {
                continue;
            }
            UUID id = player.method_5667();
            present.add(id);
            // Overworld x and z are divided by 8 to get the Nether position; e.g. x=800 maps to
            // Nether x=100.
            class_1923 center = new class_1923(class_2338.method_49637(
                player.method_23317() / 8.0,
                0,
                player.method_23321() / 8.0
            ));
            class_1923 prev = riftPlayerNetherTicketChunk.get(id);
            // Counts change only when the cell changes: one release and one acquire per move,
            // never one per tick.
            if (!center.equals(prev)) {
                if (prev != null) {
                    releaseNetherChunkTicket(nether, prev, radius);
                }
                acquireNetherChunkTicket(nether, center, radius);
                riftPlayerNetherTicketChunk.put(id, center);
            }
        }

        // Iterates over a copy because entries are removed. This frees riders who left this world,
        // became spectators or disconnected.
        for (UUID id : Set.copyOf(riftPlayerNetherTicketChunk.keySet())) {
            if (!present.contains(id)) {
                class_1923 prev = riftPlayerNetherTicketChunk.remove(id);
                if (prev != null) {
                    releaseNetherChunkTicket(nether, prev, radius);
                }
            }
        }
    }

    public void onPlayerDisconnect(class_3222 player) {
        UUID id = player.method_5667();
        riftJoinReturnSnapshots.remove(id);
        riftLastOwChunkClientSync.remove(id);
        MinecraftServer server = player.method_51469().method_8503();
        if (server == null) {
            riftPlayerNetherTicketChunk.remove(id);
            return;
        }
        class_3218 nether = server.method_3847(class_1937.field_25180);
        int radius = Math.max(2, server.method_3760().method_14568() - 1);
        // The radius is only a fallback; release uses the radius the cell's ticket was added with.
        class_1923 prev = riftPlayerNetherTicketChunk.remove(id);
        if (prev != null && nether != null) {
            releaseNetherChunkTicket(nether, prev, radius);
        }
    }

    private static void acquireNetherChunkTicket(class_3218 nether, class_1923 center, int radius) {
        // merge returns the new count; the ticket is added only on 0→1.
        int count = riftNetherChunkTicketRefs.merge(center, 1, Integer::sum);
        if (count == 1) {
            riftNetherChunkTicketRadius.put(center, radius);
            nether.method_14178().method_66009(class_3230.field_14031, center, radius);
        }
    }

    private static void releaseNetherChunkTicket(class_3218 nether, class_1923 center, int radius) {
        // Runs inside compute, so decrementing and removing a cell happen as one step. A count of
        // 1 or an absent key removes the ticket, and returning null drops the key.
        riftNetherChunkTicketRefs.compute(center, (k, v) -> {
            if (v != null && v > 1) {
                return v - 1;
            }
            Integer added = riftNetherChunkTicketRadius.remove(k);
            nether.method_14178().method_66010(class_3230.field_14031, k, added != null ? added : radius);
            return null;
        });
    }

    public void clearAllNetherChunkTickets(MinecraftServer server) {
        class_3218 nether = server.method_3847(class_1937.field_25180);
        int radius = Math.max(2, server.method_3760().method_14568() - 1);
        if (nether != null) {
            // Copied before iterating; the maps are emptied afterwards, so the next tick acquires
            // every cell from zero.
            for (class_1923 pos : Set.copyOf(riftNetherChunkTicketRefs.keySet())) {
                nether.method_14178().method_66010(class_3230.field_14031, pos,
                    riftNetherChunkTicketRadius.getOrDefault(pos, radius));
            }
        }
        riftNetherChunkTicketRefs.clear();
        riftNetherChunkTicketRadius.clear();
        riftPlayerNetherTicketChunk.clear();
        riftJoinReturnSnapshots.clear();
        riftLastOwChunkClientSync.clear();
    }

    /**
     * Drops the player's tracked Overworld chunk position so no chunk change is detected for them.
     */
    public void clearRiftClientChunkTracking(UUID playerId) {
        riftLastOwChunkClientSync.remove(playerId);
    }

    /**
     * When a rift player moves to another Overworld chunk, repeats the packets sent by
     * {@link #applyToPlayer(class_3222)}; only one sync per change of center chunk.
     */
    public void tickRiftClientResync(class_3218 overworld) {
        if (overworld.method_27983() != class_1937.field_25179) {
            return;
        }
        if (!isEnabled()) {
            riftLastOwChunkClientSync.clear();
            return;
        }
        class_3218 nether = overworld.method_8503().method_3847(class_1937.field_25180);
        if (nether == null) {
            return;
        }
        for (class_3222 player : overworld.method_18456()) {
            if (player.method_7325()) {
                continue;
            }
            UUID id = player.method_5667();
            class_1923 cp = player.method_31476();
            class_1923 prev = riftLastOwChunkClientSync.get(id);
            // Fires only when a recorded chunk differs. applyToPlayer then stores the new chunk,
            // which gives one sync per chunk change.
            if (prev != null && !prev.equals(cp)) {
                applyToPlayer(player);
            }
        }
    }

    /**
     * If enabled, teleports an Overworld player to the Nether through the portal target (or the Nether spawn when
     * there is none) and stores their position so {@link #reconcileAfterPlayReady} can return them.
     */
    public void performJoinGlitchTeleport(class_3222 player) {
        if (!isEnabled()) {
            return;
        }
        if (player.method_51469().method_27983() != class_1937.field_25179) {
            return;
        }
        MinecraftServer server = player.method_51469().method_8503();
        if (server == null) {
            return;
        }
        class_3218 overworld = server.method_30002();
        // Casting through Object lets the portal block's own target lookup compute the
        // destination.
        class_2423 portalBlock = (class_2423) (Object) class_2246.field_10316;
        class_5454 target = portalBlock.method_60770(overworld, player, player.method_24515());
        // Without a portal target, a destination is built from the Nether spawn's position and
        // angles, with zero velocity.
        if (target == null) {
            class_3218 nether = server.method_3847(class_1937.field_25180);
            if (nether == null) {
                return;
            }
            class_5217.class_12064 spawn = nether.method_74854();
            class_243 dest = nether.method_8621().method_61770(class_243.method_24955(spawn.method_74897().method_10084()));
            target = new class_5454(
                nether,
                dest,
                class_243.field_1353,
                spawn.comp_4916(),
                spawn.comp_4917(),
                class_5454.field_52245
            );
        }
        // Captured before teleporting, so it holds the Overworld position and angles. It replaces
        // any earlier snapshot.
        riftJoinReturnSnapshots.put(player.method_5667(), new JoinReturnSnapshot(
            player.method_73189(),
            player.method_36454(),
            player.method_36455()
        ));
        player.method_61275(target);
    }

    /**
     * Returns a player who is still in the Nether to the Overworld at the position captured in
     * {@link #performJoinGlitchTeleport(class_3222)}.
     */
    public void reconcileAfterPlayReady(class_3222 player) {
        if (!isEnabled()) {
            return;
        }
        JoinReturnSnapshot snap = riftJoinReturnSnapshots.get(player.method_5667());
        if (snap == null) {
            return;
        }
        // A player who is no longer in the Nether keeps their position; only the snapshot is
        // dropped.
        if (player.method_51469().method_27983() != class_1937.field_25180) {
            riftJoinReturnSnapshots.remove(player.method_5667());
            return;
        }
        MinecraftServer server = player.method_51469().method_8503();
        if (server == null) {
            return;
        }
        // Removed before teleporting, so a second call finds no snapshot and does nothing.
        riftJoinReturnSnapshots.remove(player.method_5667());
        class_3218 overworld = server.method_30002();
        player.method_61275(new class_5454(
            overworld,
            snap.pos(),
            class_243.field_1353,
            snap.yaw(),
            snap.pitch(),
            class_5454.field_52245
        ));
    }

    public void applyToPlayer(class_3222 player) {
        if (!isEnabled()) {
            return;
        }
        if (player.method_51469().method_27983() != class_1937.field_25179) {
            return;
        }
        MinecraftServer server = player.method_51469().method_8503();
        if (server == null) {
            return;
        }
        class_3218 nether = server.method_3847(class_1937.field_25180);
        if (nether == null) {
            return;
        }
        class_1923 cp;
        // Respawn the client with the Nether's spawn info while the player stays in the Overworld,
        // then resend the view center and the chunk-loading start.
        player.field_13987.method_14364(new class_2724(player.method_52374(nether), (byte) 3));
        cp = player.method_31476();
        player.field_13987.method_14364(new class_4282(cp.field_9181, cp.field_9180));
        player.field_13987.method_14364(new class_2668(class_2668.field_46637, 0.0F));
        player.field_13987.method_14372();
        // Records the chunk the client was synced at, which tickRiftClientResync compares against.
        riftLastOwChunkClientSync.put(player.method_5667(), cp);
    }

    /**
     * Has no isEnabled() check, so it still works from onDisable. Sends the same sequence as
     * applyToPlayer but with the player's own world.
     */
    public void restorePlayer(class_3222 player) {
        if (player.method_51469().method_27983() != class_1937.field_25179) {
            return;
        }
        player.field_13987.method_14364(
            new class_2724(player.method_52374(player.method_51469()), (byte) 3)
        );
        class_1923 cp = player.method_31476();
        player.field_13987.method_14364(new class_4282(cp.field_9181, cp.field_9180));
        player.field_13987.method_14364(new class_2668(class_2668.field_46637, 0.0F));
        player.field_13987.method_14372();
    }
}
