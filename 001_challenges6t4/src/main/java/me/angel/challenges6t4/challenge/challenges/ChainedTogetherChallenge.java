/*
 * Ties the players numbered 1 and 2 together with the game's leash and keeps them close. A shared
 * static state drives it. tick is meant to be called for every world, but it only acts for the
 * world whose key is class_1937.field_25179, so the work runs once per server tick. On each run it
 * finds both players and handles the case where they are in different dimensions. Otherwise it
 * keeps both leash links attached, pulls the pair together when they are too far apart, optionally
 * pulls mobs leashed to players, and can show the distance. onChainedPlayerDeath and
 * onPlayerRespawn share firstToRespawnUuid so that the two players die together and regroup at
 * whoever respawned first. onEnable and onDisable reset the state, and onDisable defers leash
 * removal to the next tick.
 */
package me.angel.challenges6t4.challenge.challenges;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import me.angel.challenges6t4.challenge.Challenge;
import me.angel.challenges6t4.challenge.ChallengeCategory;
import me.angel.challenges6t4.challenge.ChallengeSettings;
import me.angel.challenges6t4.challenge.RefreshableChallenge;
import me.angel.challenges6t4.player.PlayerNumberManager;

import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2740;
import net.minecraft.class_2743;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_9817;
import net.minecraft.server.MinecraftServer;

/**
 * Chained Together: jugador 1 y jugador 2 atados por una cuerda vanilla.
 *
 * Si la distancia entre ambos supera la distancia maxima, se tiran el uno
 * hacia el otro. Si estan en dimensiones distintas, uno es arrastrado a la
 * dimension del otro. Opcionalmente tambien se tiran las entidades
 * leasheadas a un jugador.
 *
 * Muerte: muere uno = muere el otro. El primero en respawnear es el ancla y
 * el otro se teletransporta a el.
 */
public class ChainedTogetherChallenge extends Challenge implements RefreshableChallenge {
    // Opciones del reto
    private static final String SETTING_MAX_DISTANCE       = "max_distance";
    private static final String SETTING_PULL_STRENGTH      = "pull_strength";
    private static final String SETTING_SHOW_DISTANCE      = "show_distance";
    private static final String SETTING_CONNECT_MOBS       = "connect_mobs";
    private static final String SETTING_ALLOW_BREAK_LEADS  = "allow_break_leads";

    /**
     * These defaults are used in three places: to seed missing options in the constructor, in
     * resetOptionsToDefaults, and as fallbacks when reading options.
     */
    private static final float DEFAULT_MAX_DISTANCE = 10.0f;
    private static final float DEFAULT_PULL_STRENGTH = 0.30f;
    private static final boolean DEFAULT_SHOW_DISTANCE = false;
    private static final boolean DEFAULT_CONNECT_MOBS = true;
    private static final boolean DEFAULT_ALLOW_BREAK_LEADS = false;

    /** Distance coupling to mobs in entities connected by cuerda. */
    public static final double MOB_LEASH_RANGE_BLOCKS = 200.0;

    // --- Runtime state ---
    private static class_5321<class_1937> lastDimension1 = null;
    private static class_5321<class_1937> lastDimension2 = null;
    /**
     * Counts the ticks left before another cross-dimension drag is allowed. It is set to 60 after
     * each drag and lowered by one on each enabled tick.
     */
    private static int dimensionDragCooldown = 0;
    /**
     * Becomes true once the pair has been leashed in a shared dimension. It makes the detach on a
     * player leaving happen only once.
     */
    private static boolean chainActive = false;
    private static boolean leashCleanupPending = false;
    /**
     * Holds the UUIDs of partners being killed by onChainedPlayerDeath, so the death callback for
     * that forced kill returns early instead of killing back.
     */
    private static final Set<UUID> processingDeath = new HashSet<>();
    /** UUID of the first player to respawn, or null if none yet. */
    private static UUID firstToRespawnUuid = null;

    public ChainedTogetherChallenge() {
        super(
            "chained_together",
            class_2561.method_43471("challenges6t4.challenge.chained_together.name"),
            class_2561.method_43471("challenges6t4.challenge.chained_together.description"),
            true,
            MultiplayerStatus.MULTIPLAYER_ONLY,
            ChallengeCategory.MISC,
            4
        );

        // Each option is written only when it is absent, so values stored earlier survive
        // construction. resetOptionsToDefaults, by contrast, overwrites all five.
        if (!ChallengeSettings.hasOption(getId(), SETTING_MAX_DISTANCE))
            ChallengeSettings.setFloatOption(getId(), SETTING_MAX_DISTANCE, DEFAULT_MAX_DISTANCE);
        if (!ChallengeSettings.hasOption(getId(), SETTING_PULL_STRENGTH))
            ChallengeSettings.setFloatOption(getId(), SETTING_PULL_STRENGTH, DEFAULT_PULL_STRENGTH);
        if (!ChallengeSettings.hasOption(getId(), SETTING_SHOW_DISTANCE))
            ChallengeSettings.setBooleanOption(getId(), SETTING_SHOW_DISTANCE, DEFAULT_SHOW_DISTANCE);
        if (!ChallengeSettings.hasOption(getId(), SETTING_CONNECT_MOBS))
            ChallengeSettings.setBooleanOption(getId(), SETTING_CONNECT_MOBS, DEFAULT_CONNECT_MOBS);
        if (!ChallengeSettings.hasOption(getId(), SETTING_ALLOW_BREAK_LEADS))
            ChallengeSettings.setBooleanOption(getId(), SETTING_ALLOW_BREAK_LEADS, DEFAULT_ALLOW_BREAK_LEADS);
    }

    @Override
    public void resetOptionsToDefaults() {
        ChallengeSettings.setFloatOption(getId(), SETTING_MAX_DISTANCE,  DEFAULT_MAX_DISTANCE);
        ChallengeSettings.setFloatOption(getId(), SETTING_PULL_STRENGTH, DEFAULT_PULL_STRENGTH);
        ChallengeSettings.setBooleanOption(getId(), SETTING_SHOW_DISTANCE,     DEFAULT_SHOW_DISTANCE);
        ChallengeSettings.setBooleanOption(getId(), SETTING_CONNECT_MOBS,      DEFAULT_CONNECT_MOBS);
        ChallengeSettings.setBooleanOption(getId(), SETTING_ALLOW_BREAK_LEADS, DEFAULT_ALLOW_BREAK_LEADS);
    }

    @Override
    public void refreshCoordinatorIfActive() {
        // Sin coordinador que refrescar.
    }

    /**
     * The setting is read on every call, so a change takes effect from the next tick.
     */
    public boolean isConnectMobsEnabled() {
        return ChallengeSettings.getBooleanOption(getId(), SETTING_CONNECT_MOBS, DEFAULT_CONNECT_MOBS);
    }

    public boolean isAllowBreakLeadsEnabled() {
        return ChallengeSettings.getBooleanOption(getId(), SETTING_ALLOW_BREAK_LEADS, DEFAULT_ALLOW_BREAK_LEADS);
    }

    @Override
    public boolean isGameBeatable() {
        return true;
    }

    /** Radio maximo al que una entidad sigue acoplada cuando esta leasheada por cuerda. */
    public double getMobLeashRangeBlocks() {
        return MOB_LEASH_RANGE_BLOCKS;
    }

    /**
     * Indica si la cuerda de una entidad puede pasar al jugador indicado:
     * reto activo, mobs conectados, mismo mundo, no es la misma entidad y
     * el jugador esta dentro del rango.
     */
    public boolean canHandoffMobLeashToPlayer(class_1297 leashed, class_3222 recipient) {
        if (!isEnabled()) return false;
        if (!isConnectMobsEnabled()) return false;
        // The two worlds are compared by reference, so an entity in another dimension can never be
        // handed over.
        if (leashed.method_73183() != recipient.method_51469()) return false;
        if (leashed == recipient) return false;
        double r = getMobLeashRangeBlocks();
        // The result of method_5858 is compared with the squared range. With the 200-block range
        // the limit is 40000.
        return leashed.method_5858(recipient) <= r * r;
    }

    @Override
    public void onEnable() {
        lastDimension1 = null;
        lastDimension2 = null;
        dimensionDragCooldown = 0;
        firstToRespawnUuid = null;
        // Dropping the pending flag means a cleanup left over from an earlier disable is skipped
        // if the challenge is re-enabled before the next tick.
        leashCleanupPending = false;
    }

    @Override
    public void onDisable() {
        lastDimension1 = null;
        lastDimension2 = null;
        dimensionDragCooldown = 0;
        firstToRespawnUuid = null;
        // onDisable receives no world, so the flag asks the next tick call to release the leashes.
        // That call sees isEnabled() as false and clears the flag after cleaning up.
        leashCleanupPending = true;
    }

    // ── Tick principal ────────────────────────────────────────────────────────

    public void tick(class_3218 world) {
        if (world.method_27983() != class_1937.field_25179) return; // solo 1x por tick global

        if (!isEnabled()) {
            if (leashCleanupPending) {
                detachAllChainedTogetherLeashes(world.method_8503());
                leashCleanupPending = false;
            }
            chainActive = false;
            return;
        }
        // The cooldown runs down only while the challenge is enabled.
        if (dimensionDragCooldown > 0) dimensionDragCooldown--;

        class_3222 player1 = null;
        class_3222 player2 = null;
        // Every world is scanned. The first player found with each number wins, and later
        // duplicates are ignored.
        for (class_3218 sw : world.method_8503().method_3738()) {
            for (class_1657 p : sw.method_18456()) {
                int num = PlayerNumberManager.getPlayerNumber(p);
                if (num == 1 && player1 == null) player1 = (class_3222) p;
                if (num == 2 && player2 == null) player2 = (class_3222) p;
            }
        }

        // The present player is detached only if the chain was active. The remembered dimensions
        // are cleared so a later reunion is not mistaken for a dimension change.
        if (player1 == null || player2 == null) {
            if (chainActive) {
                if (player1 != null) detachBothDirections(player1, null);
                if (player2 != null) detachBothDirections(null, player2);
                chainActive = false;
            }
            lastDimension1 = null;
            lastDimension2 = null;
            return;
        }

        class_5321<class_1937> dim1 = player1.method_51469().method_27983();
        class_5321<class_1937> dim2 = player2.method_51469().method_27983();

        // Worked example: last tick both players were in the same dimension; now player 2 has
        // moved and player 1 has not, so player 1 is dragged to player 2. Every other combination
        // drags player 2 to player 1. That includes both players changing, unknown history, or
        // only player 1 changing. While the cooldown runs, only the dimensions are recorded. So
        // once it ends, neither player counts as changed and player 2 is the one dragged. Leashing
        // and pulling are skipped for this tick.
        if (dim1 != dim2) {
            if (dimensionDragCooldown == 0) {
                boolean p1Changed = lastDimension1 != null && dim1 != lastDimension1;
                boolean p2Changed = lastDimension2 != null && dim2 != lastDimension2;
                if (p2Changed && !p1Changed) {
                    dragPlayerTo(player1, player2);
                } else {
                    dragPlayerTo(player2, player1);
                }
                dimensionDragCooldown = 60;
            }
            lastDimension1 = dim1;
            lastDimension2 = dim2;
            return;
        }

        lastDimension1 = dim1;
        lastDimension2 = dim2;

        // Cuerda vanilla P1<->P2 + mobs enlazados
        ensureLeashed(player1, player2);
        ensureLeashed(player2, player1);
        chainActive = true;

        float maxDistance  = ChallengeSettings.getFloatOption(getId(), SETTING_MAX_DISTANCE, DEFAULT_MAX_DISTANCE);
        float pullStrength = ChallengeSettings.getFloatOption(getId(), SETTING_PULL_STRENGTH, 0.15f);

        double distance = player1.method_5739(player2);
        boolean strained = distance > maxDistance;
        if (strained) {
            double excess = distance - maxDistance;
            class_243 dir1to2 = player2.method_73189().method_1020(player1.method_73189()).method_1029();
            class_243 dir2to1 = dir1to2.method_22882();
            // Worked example with max 10 and strength 0.30 at distance 16: the excess is 6 and the
            // factor is 0.30 × min(1 + 2, 5) = 0.9. The horizontal push is 0.9 and the vertical
            // push is 0.27. The multiplier caps at 5 from an excess of 12, giving at most 1.5 at
            // this strength.
            double pullFactor = pullStrength * Math.min(1.0 + excess / 3.0, 5.0);
            player1.method_5762(dir1to2.field_1352 * pullFactor, dir1to2.field_1351 * pullFactor * 0.3, dir1to2.field_1350 * pullFactor);
            player2.method_5762(dir2to1.field_1352 * pullFactor, dir2to1.field_1351 * pullFactor * 0.3, dir2to1.field_1350 * pullFactor);
            // The velocity packet is sent so each player's own client applies the push added on
            // the server.
            player1.field_13987.method_14364(new class_2743(player1));
            player2.field_13987.method_14364(new class_2743(player2));
        }

        if (isConnectMobsEnabled()) {
            // Mobs leashed to players use the same maximum distance and pull strength as the two
            // players.
            tickLeashedEntityPulls(world, maxDistance, pullStrength);
        }

        // HUD distancia cada segundo para ambos player cuando la opcion esta on.
        if (ChallengeSettings.getBooleanOption(getId(), SETTING_SHOW_DISTANCE, DEFAULT_SHOW_DISTANCE)
                && world.method_75260() % 20L == 0L) {
            class_124 color;
            if (strained) {
                color = class_124.field_1061;
            } else if (distance > maxDistance * 0.75) {
                color = class_124.field_1054;
            } else {
                color = class_124.field_1060;
            }
            String distStr = String.format("%.1f", distance);
            String maxStr  = String.format("%.1f", maxDistance);
            class_2561 msg = class_2561.method_43470("\u26d3 " + distStr + " / " + maxStr + " blocks")
                    .method_10862(class_2583.field_24360.method_10977(color));
            player1.method_7353(msg, true);
            player2.method_7353(msg, true);
        }
    }

    // ── Muerte / respawn sync ─────────────────────────────────────────────────

    /**
     * Llamado cuando muere un jugador encadenado: mata tambien a su
     * companero. El primero en respawnear es el ancla y el otro se
     * teletransporta a el.
     */
    public void onChainedPlayerDeath(class_3222 deadPlayer) {
        if (!isEnabled()) return;
        int deadNum = PlayerNumberManager.getPlayerNumber(deadPlayer);
        if (deadNum != 1 && deadNum != 2) return;
        // The UUID is found here when this death was caused by the forced kill below, so that
        // chain stops after one step.
        if (processingDeath.contains(deadPlayer.method_5667())) return;

        int partnerNum = (deadNum == 1) ? 2 : 1;
        class_3222 partner = findPlayerByNumber(deadPlayer, partnerNum);
        // No kill happens if the partner is offline, or if method_29504 reports true for the
        // partner.
        if (partner == null || partner.method_29504()) return;

        // Clearing the anchor ensures the next two respawns form a new pair.
        firstToRespawnUuid = null;
        processingDeath.add(partner.method_5667());
        try {
            class_3218 partnerWorld = partner.method_51469();
            // The damage amount Float.MAX_VALUE is used so that the damage source from
            // method_51847 kills the partner. The finally block removes the guard UUID even if the
            // damage call throws.
            partner.method_64397(partnerWorld, partnerWorld.method_48963().method_51847(), Float.MAX_VALUE);
        } finally {
            processingDeath.remove(partner.method_5667());
        }
    }

    public void onPlayerRespawn(class_3222 player) {
        if (!isEnabled()) return;
        int num = PlayerNumberManager.getPlayerNumber(player);
        if (num != 1 && num != 2) return;

        // The first respawn of a pair records itself as anchor. The second one teleports to the
        // anchor's position and rotation, but only if the anchor is online and method_29504 is
        // false. Either way the anchor is then cleared, so the following respawn starts a new
        // pair.
        if (firstToRespawnUuid == null) {
            firstToRespawnUuid = player.method_5667();
        } else {
            class_3222 first = player.method_51469()
                    .method_8503().method_3760().method_14602(firstToRespawnUuid);
            if (first != null && !first.method_29504()) {
                class_3218 targetWorld = first.method_51469();
                player.method_48105(targetWorld, first.method_23317(), first.method_23318(), first.method_23321(),
                        Set.of(), first.method_36454(), first.method_36455(), false);
            }
            firstToRespawnUuid = null;
        }
    }

    // ── Helpers privados de leash ─────────────────────────────────────────────

    /**
     * Envia el despegue de la cuerda a los clientes que rastrean la entidad
     * y, si el antiguo holder es un jugador del mismo mundo, tambien a el.
     */
    private static void syncLeashDetachedClients(class_3218 world,
                                                 class_1297 leashed,
                                                 class_1297 formerHolder) {
        // A leash packet with a null holder is the detach message. It goes to clients tracking the
        // entity through method_18751, and is sent directly to the former holder if that holder is
        // a player in the same world and method_31481 is false.
        class_2740 packet = new class_2740(leashed, null);
        world.method_14178().method_18751(leashed, packet);
        if (formerHolder instanceof class_3222 holderPlayer
                && holderPlayer.method_51469() == world
                && !holderPlayer.method_31481()) {
            holderPlayer.field_13987.method_14364(packet);
        }
    }

    /**
     * Ata `entity` al holder indicado con la cuerda vanilla si no lo esta ya,
     * y envia la union a su cliente.
     */
    private void ensureLeashed(class_3222 entity, class_3222 holder) {
        // The link is re-created when the player has no leash or is held by anyone other than
        // holder. The packet then shows the link on that player's client.
        class_9817 leashable = (class_9817) entity;
        if (!leashable.method_60953() || leashable.method_60952() != holder) {
            leashable.method_60964(holder, true);
            entity.field_13987.method_14364(new class_2740(entity, holder));
        }
    }

    // ── Dimension drag ────────────────────────────────────────────────────────

    /** Teletransporta al follower a la posicion y dimension del leader. */
    private void dragPlayerTo(class_3222 follower, class_3222 leader) {
        // The follower is moved to the leader's world, coordinates and rotation in one
        // method_48105 call, with an empty flag set.
        class_3218 targetWorld = leader.method_51469();
        follower.method_48105(targetWorld,
            leader.method_23317(), leader.method_23318(), leader.method_23321(),
            Set.of(), leader.method_36454(), leader.method_36455(), false);
    }

    // ── Despegue de leashes ───────────────────────────────────────────────────

    private void detachOne(class_3222 player) {
        class_9817 leashable = (class_9817) player;
        if (leashable.method_60953()) {
            // The holder is read before method_65894 clears the leash, because the sync call still
            // needs it.
            class_1297 formerHolder = leashable.method_60952();
            leashable.method_65894();
            syncLeashDetachedClients(player.method_51469(), player, formerHolder);
        }
    }

    /** Despega de su cuerda a los jugadores que no sean null. */
    private void detachBothDirections(class_3222 player1, class_3222 player2) {
        // A null argument lets the caller detach only the player who is still present.
        if (player1 != null) detachOne(player1);
        if (player2 != null) detachOne(player2);
    }

    /**
     * Recorre todos los mundos del servidor y despega toda entidad
     * leasheada a un jugador.
     */
    private void detachAllChainedTogetherLeashes(MinecraftServer server) {
        // Releases every entity held by any player, not only the chained pair. Players are
        // released with method_65894 and always synced. Other entities use method_5932 and are
        // synced only when their holder is a server player.
        for (class_3218 sw : server.method_3738()) {
            for (class_1297 entity : sw.method_27909()) {
                if (!(entity instanceof class_9817 leashable)
                        || !leashable.method_60953()) continue;
                class_1297 holder = leashable.method_60952();
                if (!(holder instanceof class_1657)) continue;
                if (entity instanceof class_3222 sp) {
                    class_1297 formerHolder = leashable.method_60952();
                    leashable.method_65894();
                    syncLeashDetachedClients(sw, sp, formerHolder);
                } else {
                    class_1297 formerHolder = leashable.method_60952();
                    leashable.method_5932();
                    if (formerHolder instanceof class_3222) {
                        syncLeashDetachedClients(sw, entity, formerHolder);
                    }
                }
            }
        }
    }

    /** Hunts a player by number across all worlds of the server. */
    private class_3222 findPlayerByNumber(class_3222 knownPlayer, int number) {
        // Returns the first match in world iteration order, or null when no player carries that
        // number.
        for (class_3218 sw : knownPlayer.method_51469().method_8503().method_3738()) {
            for (class_1657 p : sw.method_18456()) {
                if (PlayerNumberManager.getPlayerNumber(p) == number) {
                    return (class_3222) p;
                }
            }
        }
        return null;
    }

    /**
     * Scans todos los worlds buscando entidades no-jugador leasheadas a un jugador
     * y aplica fuerza de tiron per tick entre ellas y su holder.
     */
    private void tickLeashedEntityPulls(class_3218 world, float maxDistance, float pullStrength) {
        for (class_3218 sw : world.method_8503().method_3738()) {
            for (class_1297 entity : sw.method_27909()) {
                if (!(entity instanceof class_9817 leashable)) continue;
                if (!leashable.method_60953()) continue;
                class_1297 holder = leashable.method_60952();
                if (!(holder instanceof class_1657)) continue;
                // Player-to-player links are skipped here because tick already pulls the two
                // players itself.
                if (entity instanceof class_3222) continue; // ya cubierto por tick principal
                applyPullBetween(entity, holder, maxDistance, pullStrength);
            }
        }
    }

    private void applyPullBetween(class_1297 first, class_1297 second,
                                  float maxDistance, float pullStrength) {
        double distance = first.method_5739(second);
        // Entities within the maximum distance are not pulled.
        if (distance <= maxDistance) return;

        class_243 delta = second.method_73189().method_1020(first.method_73189());
        // Positions whose squared separation is below 1.0E-7 are skipped, since they give no
        // usable direction to normalize.
        if (delta.method_1027() < 1.0E-7) return;
        class_243 dir1to2 = delta.method_1029();
        class_243 dir2to1 = dir1to2.method_22882();

        double excess = distance - maxDistance;
        double pullFactor = pullStrength * Math.min(1.0 + excess / 3.0, 5.0);

        // The pull is symmetric: the mob moves toward the player and the player toward the mob. It
        // uses the same excess-based factor and the same 0.3 vertical scale as the player chain.
        first.method_5762(dir1to2.field_1352 * pullFactor, dir1to2.field_1351 * pullFactor * 0.3, dir1to2.field_1350 * pullFactor);
        second.method_5762(dir2to1.field_1352 * pullFactor, dir2to1.field_1351 * pullFactor * 0.3, dir2to1.field_1350 * pullFactor);

        // Si alguno es player, sync su cliente
        if (first instanceof class_3222 sp1) {
            sp1.field_13987.method_14364(new class_2743(sp1));
        }
        if (second instanceof class_3222 sp2) {
            sp2.field_13987.method_14364(new class_2743(sp2));
        }
    }

    @Override
    public String getShowcaseVideoUrl() {
        return "https://www.youtube.com/watch?v=VIDEO_ID";
    }
}
