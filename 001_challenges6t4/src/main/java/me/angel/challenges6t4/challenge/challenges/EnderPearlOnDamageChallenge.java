/*
 * Keeps cooldown, speed and arc options for this challenge in ChallengeSettings under its id, and
 * answers player damage by creating one class_1684 entity that flies off in a random horizontal
 * direction. onPlayerDamage checks the enabled state, a world check and an optional per-player
 * cooldown, then calls spawnEnderPearl, and records the throw time only while the cooldown is on.
 * markPlayerTeleported and shouldCancelEnderPearlDamage share the recentlyTeleported set: the
 * first adds a UUID and the second removes it when it cancels one damage event. onDisable empties
 * both per-player collections.
 */
package me.angel.challenges6t4.challenge.challenges;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import me.angel.challenges6t4.challenge.Challenge;
import me.angel.challenges6t4.challenge.ChallengeCategory;
import me.angel.challenges6t4.challenge.ChallengeSettings;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_1684;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_8111;

public class EnderPearlOnDamageChallenge extends Challenge {
    private static final boolean DEFAULT_COOLDOWN_ENABLED = false;
    private static final int DEFAULT_COOLDOWN_SECONDS = 3;
    private static final float DEFAULT_MIN_SPEED = 0.5f;
    private static final float DEFAULT_MAX_SPEED = 2.0f;
    private static final float DEFAULT_MIN_ARC = 0.1f;
    private static final float DEFAULT_MAX_ARC = 0.8f;
    private static final String SETTING_COOLDOWN_ENABLED = "cooldown_enabled";
    private static final String SETTING_COOLDOWN_SECONDS = "cooldown_seconds";
    private static final String SETTING_MIN_SPEED = "min_speed";
    private static final String SETTING_MAX_SPEED = "max_speed";
    private static final String SETTING_MIN_ARC = "min_arc";
    private static final String SETTING_MAX_ARC = "max_arc";

    /**
     * Public bounds for the options. The setters below do not apply these ranges; they store the
     * value passed in.
     */
    public static final int MIN_COOLDOWN_SECONDS = 1;
    public static final int MAX_COOLDOWN_SECONDS = 10;
    public static final float MIN_SPEED = 0.1f;
    public static final float MAX_SPEED = 5.0f;
    public static final float MIN_ARC = 0.0f;
    public static final float MAX_ARC = 1.0f;

    /**
     * One generator is shared by every spawn, so speed, arc and direction come from a single
     * sequence across all players.
     */
    private final Random random = new Random();
    //timestamps of the last ender pearl throw per player uuid
    private final Map<UUID, Long> lastPearlTimes = new HashMap<>();
    //players who recently used ender pearl - cancels one damage event
    private final Set<UUID> recentlyTeleported = new HashSet<>();

    public EnderPearlOnDamageChallenge() {
        super("ender_pearl_on_damage",
                class_2561.method_43471("challenges6t4.challenge.ender_pearl_on_damage.name"),
                class_2561.method_43471("challenges6t4.challenge.ender_pearl_on_damage.description"),
                true,
                MultiplayerStatus.EXPERIMENTAL,
                ChallengeCategory.MOVEMENT,
                3
        );

        // Each default is written only when no value is stored yet, so values saved earlier
        // survive construction; reading still falls back to the same defaults.
        if (!ChallengeSettings.hasOption(getId(), SETTING_COOLDOWN_ENABLED)) {
            setCooldownEnabled(DEFAULT_COOLDOWN_ENABLED);
        }
        if (!ChallengeSettings.hasOption(getId(), SETTING_COOLDOWN_SECONDS)) {
            setCooldownSeconds(DEFAULT_COOLDOWN_SECONDS);
        }
        if (!ChallengeSettings.hasOption(getId(), SETTING_MIN_SPEED)) {
            setMinSpeed(DEFAULT_MIN_SPEED);
        }
        if (!ChallengeSettings.hasOption(getId(), SETTING_MAX_SPEED)) {
            setMaxSpeed(DEFAULT_MAX_SPEED);
        }
        if (!ChallengeSettings.hasOption(getId(), SETTING_MIN_ARC)) {
            setMinArc(DEFAULT_MIN_ARC);
        }
        if (!ChallengeSettings.hasOption(getId(), SETTING_MAX_ARC)) {
            setMaxArc(DEFAULT_MAX_ARC);
        }
    }

    @Override
    public boolean isGameBeatable() {
        return true;
    }

    @Override
    public void onEnable() {
    }

    /**
     * Clearing both collections means a later enable starts with no cooldown history and no
     * pending damage cancellations.
     */
    @Override
    public void onDisable() {
        lastPearlTimes.clear();
        recentlyTeleported.clear();
    }

    public boolean isCooldownEnabled() {
        return ChallengeSettings.getBooleanOption(getId(), SETTING_COOLDOWN_ENABLED, DEFAULT_COOLDOWN_ENABLED);
    }

    public void setCooldownEnabled(boolean enabled) {
        ChallengeSettings.setBooleanOption(getId(), SETTING_COOLDOWN_ENABLED, enabled);
    }

    public int getCooldownSeconds() {
        return ChallengeSettings.getIntOption(getId(), SETTING_COOLDOWN_SECONDS, DEFAULT_COOLDOWN_SECONDS);
    }

    public void setCooldownSeconds(int seconds) {
        ChallengeSettings.setIntOption(getId(), SETTING_COOLDOWN_SECONDS, seconds);
    }

    public float getMinSpeed() {
        return ChallengeSettings.getFloatOption(getId(), SETTING_MIN_SPEED, DEFAULT_MIN_SPEED);
    }

    public void setMinSpeed(float speed) {
        ChallengeSettings.setFloatOption(getId(), SETTING_MIN_SPEED, speed);
    }

    public float getMaxSpeed() {
        return ChallengeSettings.getFloatOption(getId(), SETTING_MAX_SPEED, DEFAULT_MAX_SPEED);
    }

    public void setMaxSpeed(float speed) {
        ChallengeSettings.setFloatOption(getId(), SETTING_MAX_SPEED, speed);
    }

    public float getMinArc() {
        return ChallengeSettings.getFloatOption(getId(), SETTING_MIN_ARC, DEFAULT_MIN_ARC);
    }

    public void setMinArc(float arc) {
        ChallengeSettings.setFloatOption(getId(), SETTING_MIN_ARC, arc);
    }

    public float getMaxArc() {
        return ChallengeSettings.getFloatOption(getId(), SETTING_MAX_ARC, DEFAULT_MAX_ARC);
    }

    public void setMaxArc(float arc) {
        ChallengeSettings.setFloatOption(getId(), SETTING_MAX_ARC, arc);
    }

    /**
     * Runs the checks in order and stops at the first one that fails: enabled state, then the
     * world check, then the cooldown. A pearl is spawned only when all of them pass, and the time
     * is recorded after the spawn.
     */
    public void onPlayerDamage(class_1657 player, class_1282 source, float amount) {
        if (!isEnabled()) {
            return;
        }

        // Returns when method_8608 on the player's world is true, so neither spawning nor cooldown
        // bookkeeping happens for that world.
        if (player.method_73183().method_8608()) {
            return;
        }

        // A player with no recorded time always passes. With a 3 second cooldown the limit is 3000
        // ms: a hit 2500 ms after the last pearl returns without a throw, and a hit at 3000 ms or
        // later throws again.
        if (isCooldownEnabled()) {
            long currentTime = System.currentTimeMillis();
            Long lastPearlTime = lastPearlTimes.get(player.method_5667());

            if (lastPearlTime != null) {
                // The 1000L literal makes the product a long before it is compared with
                // millisecond timestamps.
                long cooldownMs = getCooldownSeconds() * 1000L;
                if (currentTime - lastPearlTime < cooldownMs) {
                    return;
                }
            }
        }

        spawnEnderPearl(player);

        // Times are stored only while the cooldown is enabled. Entries written earlier stay in the
        // map until onDisable clears it, even if the cooldown is switched off and on again.
        if (isCooldownEnabled()) {
            lastPearlTimes.put(player.method_5667(), System.currentTimeMillis());
        }
    }

    //spawns an ender pearl entity traveling in a random direction with random arc from min to max values
    private void spawnEnderPearl(class_1657 player) {
        class_1937 world = player.method_73183();

        // nextFloat lies in [0, 1), so the speed lies between min and max. With the defaults 0.5
        // and 2.0, a draw of 0.5 gives 0.5 + 0.5 * 1.5 = 1.25.
        float speed = getMinSpeed() + random.nextFloat() * (getMaxSpeed() - getMinSpeed());
        // The arc is drawn the same way but independently of the speed. With the defaults 0.1 and
        // 0.8, a draw of 0.5 gives 0.45.
        float arc = getMinArc() + random.nextFloat() * (getMaxArc() - getMinArc());

        // The angle is uniform in [0, 2π). Its cosine and sine form a unit vector, so the
        // horizontal speed equals the speed in every direction.
        double angle = random.nextDouble() * 2.0 * Math.PI;
        double horizontalX = Math.cos(angle);
        double horizontalZ = Math.sin(angle);

        double velocityX = horizontalX * speed;
        // The upward part scales with the speed as well. An arc of 0.45 at speed 1.25 gives 0.5625
        // upward, and an arc of 0 gives a flat throw.
        double velocityY = arc * speed;
        double velocityZ = horizontalZ * speed;

        class_1684 enderPearl = new class_1684(class_1299.field_6082, world);

        enderPearl.method_7432(player);
        enderPearl.method_16940(class_1802.field_8634.method_7854());
        enderPearl.method_5814(player.method_23317(), player.method_23318() + player.method_18381(player.method_18376()), player.method_23321());
        enderPearl.method_18800(velocityX, velocityY, velocityZ);
        enderPearl.method_7432(player);

        // Position and velocity are set before method_8649 adds the entity to the world, so it
        // enters the world already in its starting state.
        world.method_8649(enderPearl);
    }

    /**
     * Records the UUID only while the challenge is enabled. Adding a UUID that is already present
     * changes nothing, so two marks before any damage still cancel only one event.
     */
    public void markPlayerTeleported(UUID playerUuid) {
        if (isEnabled()) {
            recentlyTeleported.add(playerUuid);
        }
    }

    //checks if damage from ender pearl teleportation should be cancelled
    public boolean shouldCancelEnderPearlDamage(UUID playerUuid, class_1282 source) {
        if (!isEnabled()) {
            return false;
        }

        // Damage with key field_42328 is cancelled every time, whether or not the player is
        // marked, and it leaves any mark in place.
        if (source.method_49708(class_8111.field_42328)) {
            return true;
        }

        // A field_42345 hit on a marked player uses up the mark and is cancelled.
        if (source.method_49708(class_8111.field_42345) && recentlyTeleported.contains(playerUuid)) {
            recentlyTeleported.remove(playerUuid);
            return true;
        }

        //any other damage right after a teleport is cancelled once as well
        if (recentlyTeleported.contains(playerUuid)) {
            // Removing the UUID limits the cancellation to a single event per mark.
            recentlyTeleported.remove(playerUuid);
            return true;
        }

        // An unmarked player takes all damage except field_42328.
        return false;
    }

    @Override
    public String getShowcaseVideoUrl() {
        return "https://youtu.be/exampleVid1";
    }
}
