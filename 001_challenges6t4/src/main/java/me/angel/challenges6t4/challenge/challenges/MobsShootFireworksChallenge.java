/*
 * Makes mobs near a player launch challenge fireworks on a per-mob timer, and only while the local
 * calendar month is July. Each tick(player) call gathers living non-player entities within the
 * search radius. It counts down a cooldown kept per entity UUID in mobCooldowns. When that
 * cooldown runs out, class_1569 mobs aim a rocket at the player and other mobs (when passive mobs
 * are included) launch one in a random direction. Rockets are built in createFireworkAt from the
 * current settings, which live in ChallengeSettings under this challenge's id and are clamped by
 * their setters. Enabling outside July is refused, and an enabled challenge switches itself off on
 * its next tick once July is over.
 */
package me.angel.challenges6t4.challenge.challenges;

import java.time.LocalDate;
import java.time.Month;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import me.angel.challenges6t4.challenge.Challenge;
import me.angel.challenges6t4.challenge.ChallengeCategory;
import me.angel.challenges6t4.challenge.ChallengeSettings;
import me.angel.challenges6t4.firework.ChallengingFireworkEntity;
import me.angel.challenges6t4.firework.FireworkStackFactory;

import net.minecraft.class_1309;
import net.minecraft.class_1569;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;

public class MobsShootFireworksChallenge extends Challenge {
    /**
     * Shared by the staggered first cooldowns, the random launch directions and the random
     * firework stacks.
     */
    private static final Random RANDOM = new Random();
    public static final int MIN_INTERVAL_TICKS = 20; // 1 second
    public static final int MAX_INTERVAL_TICKS = 600; // 30 seconds
    public static final int INTERVAL_INCREMENT_TICKS = 20; // 1 second
    /**
     * Number of selectable interval steps: (600 - 20) / 20 + 1 = 30, which is 1 to 30 seconds in
     * whole seconds.
     */
    public static final int INTERVAL_COUNT = ((MAX_INTERVAL_TICKS - MIN_INTERVAL_TICKS) / INTERVAL_INCREMENT_TICKS) + 1;

    public static final String SETTING_MOB_FIREWORK_INTERVAL = "mob_firework_interval";
    private static final int DEFAULT_INTERVAL_TICKS = 100; // 5 seconds
    public static final String SETTING_MOB_FIREWORK_SPEED = "mob_firework_speed";
    public static final float MIN_SPEED = 0.1F;
    public static final float MAX_SPEED = 1.0F;
    private static final float DEFAULT_SPEED = 0.2F;
    public static final String SETTING_MOB_FIREWORK_DAMAGE = "mob_firework_damage";
    public static final float MIN_DAMAGE = 0.0F;
    public static final float MAX_DAMAGE = 20.0F;
    private static final float DEFAULT_DAMAGE = 7.0F;
    public static final String SETTING_MOB_FIREWORK_FUSE_TICKS = "mob_firework_fuse_ticks";
    public static final int MIN_FUSE_TICKS = 20;
    public static final int MAX_FUSE_TICKS = 200;
    private static final int DEFAULT_FUSE_TICKS = 60;
    public static final String SETTING_INCLUDE_PASSIVE_MOBS = "include_passive_mobs";
    private static final boolean DEFAULT_INCLUDE_PASSIVE_MOBS = false;
    private static final double PASSIVE_RANDOM_SPEED = 0.4D;
    public static final String SETTING_MOB_FIREWORK_BLOCK_BREAKING = "mob_firework_block_breaking";
    private static final boolean DEFAULT_BLOCK_BREAKING = false;
    public static final String SETTING_MOB_FIREWORK_EXPLOSION_POWER = "mob_firework_explosion_power";
    public static final float MIN_EXPLOSION_POWER = 1.0F;
    public static final float MAX_EXPLOSION_POWER = 6.0F;
    private static final float DEFAULT_EXPLOSION_POWER = 2.0F;
    public static final String SETTING_MOB_SEARCH_RADIUS = "mob_search_radius";
    public static final float MIN_SEARCH_RADIUS = 8.0F;
    public static final float MAX_SEARCH_RADIUS = 128.0F;
    private static final float DEFAULT_SEARCH_RADIUS = 48.0F;
    /**
     * Flight value passed to FireworkStackFactory for every rocket stack; the fuse actually used
     * is set separately on the entity.
     */
    private static final int FLIGHT_DURATION = 25;
    /**
     * Extra ticks added on top of the computed travel time when fireAtPlayer lengthens a fuse.
     */
    private static final int FUSE_DISTANCE_BUFFER_TICKS = 20;

    /**
     * Ticks left until each mob's next launch, keyed by entity UUID; cleared on enable and
     * disable, and pruned each tick to the mobs found in range.
     */
    private final Map<UUID, Integer> mobCooldowns = new HashMap<>();

    public MobsShootFireworksChallenge() {
        super(
            "mobs_shoot_fireworks",
            class_2561.method_43471("challenges6t4.challenge.mobs_shoot_fireworks.name"),
            class_2561.method_43471("challenges6t4.challenge.mobs_shoot_fireworks.description"),
            true,
            MultiplayerStatus.EXPERIMENTAL,
            ChallengeCategory.MISC,
            0
        );

        // Defaults are written only for options not yet stored, so saved values survive
        // construction; going through the setters also clamps them.
        if (!ChallengeSettings.hasOption(getId(), SETTING_MOB_FIREWORK_INTERVAL)) {
            setMobFireworkInterval(DEFAULT_INTERVAL_TICKS);
        }
        if (!ChallengeSettings.hasOption(getId(), SETTING_MOB_FIREWORK_SPEED)) {
            setMobFireworkSpeed(DEFAULT_SPEED);
        }
        if (!ChallengeSettings.hasOption(getId(), SETTING_MOB_FIREWORK_DAMAGE)) {
            setMobFireworkDamage(DEFAULT_DAMAGE);
        }
        if (!ChallengeSettings.hasOption(getId(), SETTING_MOB_FIREWORK_FUSE_TICKS)) {
            setMobFireworkFuseTicks(DEFAULT_FUSE_TICKS);
        }
        if (!ChallengeSettings.hasOption(getId(), SETTING_INCLUDE_PASSIVE_MOBS)) {
            setIncludePassiveMobs(DEFAULT_INCLUDE_PASSIVE_MOBS);
        }
        if (!ChallengeSettings.hasOption(getId(), SETTING_MOB_FIREWORK_BLOCK_BREAKING)) {
            setMobFireworkBlockBreaking(DEFAULT_BLOCK_BREAKING);
        }
        if (!ChallengeSettings.hasOption(getId(), SETTING_MOB_FIREWORK_EXPLOSION_POWER)) {
            setMobFireworkExplosionPower(DEFAULT_EXPLOSION_POWER);
        }
        if (!ChallengeSettings.hasOption(getId(), SETTING_MOB_SEARCH_RADIUS)) {
            setMobSearchRadius(DEFAULT_SEARCH_RADIUS);
        }
    }

    /**
     * Uses the JVM's default time zone, so the season follows that zone's calendar month.
     */
    public static boolean isFireworkSeasonActive() {
        return LocalDate.now(ZoneId.systemDefault()).getMonth() == Month.JULY;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Refuses to turn on outside July: the stored enabled flag is forced to false, and the
        // parent is only told to disable if the challenge is currently on.
        if (enabled && !isFireworkSeasonActive()) {
            ChallengeSettings.setEnabled(getId(), false);
            if (isEnabled()) {
                super.setEnabled(false);
            }
            return;
        }

        super.setEnabled(enabled);
    }

    @Override
    public void setEnabledClientSide(boolean enabled) {
        // Same season guard as setEnabled, applied to the client-side path.
        if (enabled && !isFireworkSeasonActive()) {
            ChallengeSettings.setEnabled(getId(), false);
            if (isEnabled()) {
                super.setEnabledClientSide(false);
            }
            return;
        }

        super.setEnabledClientSide(enabled);
    }

    @Override
    public boolean isGameBeatable() {
        return true;
    }

    @Override
    public void onEnable() {
        // With all cooldowns dropped, every mob gets a fresh random start the next time it is
        // seen.
        mobCooldowns.clear();
    }

    @Override
    public void onDisable() {
        mobCooldowns.clear();
    }

    /**
     * Hostile mobs fire at the player; passive mobs fire in random directions.
     */
    public void tick(class_1657 player) {
        // The season ended while running, so the challenge disables itself through setEnabled and
        // skips this tick.
        if (isEnabled() && !isFireworkSeasonActive()) {
            setEnabled(false);
            return;
        }
        if (!isEnabled() || player.method_7325() || player.method_68878() || !(player.method_73183() instanceof class_3218 world)) return;

        boolean includePassive = isIncludePassiveMobs();
        // The box is the player's bounding box grown by the search radius on every side, so the
        // default 48 covers about 96.6 blocks across for a player 0.6 wide.
        class_238 searchBox = player.method_5829().method_1014(getMobSearchRadius());
        // Only living entities other than players qualify; entities that are not class_1569 count
        // only when include_passive_mobs is on.
        List<class_1309> mobs = world.method_8390(
            class_1309.class,
            searchBox,
            mob -> mob.method_5805()
                && !(mob instanceof class_1657)
                && (mob instanceof class_1569 || includePassive)
        );

        // Every mob returned is updated here; afterwards any UUID not among them is removed from
        // mobCooldowns, so a mob that leaves range and comes back gets a new random start.
        for (class_1309 mob : mobs) {
            UUID mobId = mob.method_5667();
            // A mob seen for the first time starts at a random value in [0, interval) so that
            // launches are staggered. The random draw happens on every call but is only used for
            // unseen mobs. With interval 100, a new mob drawing 0 or 1 fires on this very tick.
            int cooldown = mobCooldowns.getOrDefault(mobId, RANDOM.nextInt(getMobFireworkInterval()));

            cooldown--;
            // The decrement comes first, so a stored 1 fires now, and <= 0 also catches a first
            // start of 0, which drops to -1.
            if (cooldown <= 0) {
                if (mob instanceof class_1569) {
                    fireAtPlayer(mob, player, world);
                } else {
                    fireRandomDirection(mob, world);
                }
                // Read from settings at each reset, so an interval change takes effect from each
                // mob's next launch.
                cooldown = getMobFireworkInterval();
            }

            mobCooldowns.put(mobId, cooldown);
        }

        // Remove cooldowns for mobs no longer in range
        mobCooldowns.keySet().removeIf(id -> mobs.stream().noneMatch(mob -> mob.method_5667().equals(id)));
    }

    private void fireAtPlayer(class_1309 mob, class_1657 player, class_3218 world) {
        // Vector from mob head to player head so the rocket heads toward the player's face
        class_243 toPlayer = player.method_33571().method_1020(mob.method_33571());
        double dist = toPlayer.method_1033();
        // A head-to-head distance under 0.01 blocks is not normalised; the rocket goes straight up
        // instead.
        class_243 direction = dist > 0.01 ? toPlayer.method_1029() : new class_243(0, 1, 0);

        ChallengingFireworkEntity firework = createFireworkAt(mob, world);
        float speed = getMobFireworkSpeed();
        // Launches along the unit direction at the configured speed with zero divergence, so the
        // aim is exact.
        firework.method_7485(direction.field_1352, direction.field_1351, direction.field_1350, speed, 0.0F);

        // Force fuse long enough for the rocket to reach the player, plus a small buffer
        int travelTicks = speed > 0.001F ? (int) Math.ceil(dist / speed) : 0;
        // Example: dist 10 at speed 0.2 gives 50 travel ticks plus 20 = 70, above the default fuse
        // of 60, so the fuse becomes 70; at speed 1.0 it is 10 + 20 = 30 and the configured fuse
        // stays.
        int minFuseForDistance = travelTicks + FUSE_DISTANCE_BUFFER_TICKS;
        // Only ever lengthens the fuse set in createFireworkAt, never shortens it.
        if (minFuseForDistance > getMobFireworkFuseTicks()) {
            firework.setFuseTicks(minFuseForDistance);
        }

        world.method_8649(firework);
    }

    private void fireRandomDirection(class_1309 mob, class_3218 world) {
        // Random direction biased slightly upward
        double yaw = RANDOM.nextDouble() * Math.PI * 2.0D;
        // Pitch spans -0.1π to 0.4π radians, about -18° to 72°, so most shots lean upward.
        double pitch = (RANDOM.nextDouble() - 0.2D) * Math.PI / 2.0D;
        double horizontal = Math.cos(pitch);
        // Scaling the horizontal parts by cos(pitch) keeps the vector at unit length, so the
        // launch speed is exactly PASSIVE_RANDOM_SPEED.
        class_243 direction = new class_243(
            Math.cos(yaw) * horizontal,
            Math.sin(pitch),
            Math.sin(yaw) * horizontal
        );

        ChallengingFireworkEntity firework = createFireworkAt(mob, world);
        // Random shots use the fixed 0.4 speed and keep the configured fuse with no distance
        // adjustment.
        firework.method_7485(direction.field_1352, direction.field_1351, direction.field_1350, (float) PASSIVE_RANDOM_SPEED, 0.0F);
        world.method_8649(firework);
    }

    private ChallengingFireworkEntity createFireworkAt(class_1309 mob, class_3218 world) {
        double x = mob.method_23317();
        double y = mob.method_23320();
        double z = mob.method_23321();

        // Each rocket gets a newly randomised stack.
        class_1799 stack = FireworkStackFactory.createRandomStack(RANDOM, FLIGHT_DURATION);
        ChallengingFireworkEntity firework = new ChallengingFireworkEntity(world, x, y, z, stack);
        // Settings are read when the rocket is created, so changing them affects only rockets
        // launched afterwards.
        firework.setDamageAmount(getMobFireworkDamage());
        firework.setFuseTicks(getMobFireworkFuseTicks());
        firework.setBlockBreaking(isMobFireworkBlockBreaking());
        firework.setExplosionPower(getMobFireworkExplosionPower());
        return firework;
    }

    public int getMobFireworkInterval() {
        return ChallengeSettings.getIntOption(getId(), SETTING_MOB_FIREWORK_INTERVAL, DEFAULT_INTERVAL_TICKS);
    }

    public void setMobFireworkInterval(int intervalTicks) {
        // Clamp to [20 .. 600] ticks (1 - 30 seconds)
        intervalTicks = Math.max(MIN_INTERVAL_TICKS, Math.min(MAX_INTERVAL_TICKS, intervalTicks));
        // Snap to the nearest 1s increment (round halves up)
        int remainder = (intervalTicks - MIN_INTERVAL_TICKS) % INTERVAL_INCREMENT_TICKS;
        // Example: 45 has remainder 5, below 10, so it snaps down to 40; 50 has remainder 10 and
        // rounds up to 60; 595 has remainder 15 and becomes 600, still within range.
        if (remainder != 0) {
            intervalTicks = intervalTicks - remainder + (remainder >= (INTERVAL_INCREMENT_TICKS / 2) ? INTERVAL_INCREMENT_TICKS : 0);
        }
        ChallengeSettings.setIntOption(getId(), SETTING_MOB_FIREWORK_INTERVAL, intervalTicks);
    }

    public float getMobFireworkSpeed() {
        return ChallengeSettings.getFloatOption(getId(), SETTING_MOB_FIREWORK_SPEED, DEFAULT_SPEED);
    }

    public void setMobFireworkSpeed(float speed) {
        // Out-of-range speeds are clamped to 0.1..1.0 before storing; for example, 2.0 is stored
        // as 1.0.
        ChallengeSettings.setFloatOption(getId(), SETTING_MOB_FIREWORK_SPEED, Math.max(MIN_SPEED, Math.min(MAX_SPEED, speed)));
    }

    public float getMobFireworkDamage() {
        return ChallengeSettings.getFloatOption(getId(), SETTING_MOB_FIREWORK_DAMAGE, DEFAULT_DAMAGE);
    }

    public void setMobFireworkDamage(float damage) {
        ChallengeSettings.setFloatOption(getId(), SETTING_MOB_FIREWORK_DAMAGE, Math.max(MIN_DAMAGE, Math.min(MAX_DAMAGE, damage)));
    }

    public int getMobFireworkFuseTicks() {
        return ChallengeSettings.getIntOption(getId(), SETTING_MOB_FIREWORK_FUSE_TICKS, DEFAULT_FUSE_TICKS);
    }

    public void setMobFireworkFuseTicks(int fuseTicks) {
        // Clamped to 20..200 ticks, though fireAtPlayer may still raise a single rocket's fuse
        // above 200.
        ChallengeSettings.setIntOption(getId(), SETTING_MOB_FIREWORK_FUSE_TICKS, Math.max(MIN_FUSE_TICKS, Math.min(MAX_FUSE_TICKS, fuseTicks)));
    }

    public boolean isIncludePassiveMobs() {
        return ChallengeSettings.getBooleanOption(getId(), SETTING_INCLUDE_PASSIVE_MOBS, DEFAULT_INCLUDE_PASSIVE_MOBS);
    }

    public void setIncludePassiveMobs(boolean includePassiveMobs) {
        ChallengeSettings.setBooleanOption(getId(), SETTING_INCLUDE_PASSIVE_MOBS, includePassiveMobs);
    }

    public boolean isMobFireworkBlockBreaking() {
        return ChallengeSettings.getBooleanOption(getId(), SETTING_MOB_FIREWORK_BLOCK_BREAKING, DEFAULT_BLOCK_BREAKING);
    }

    public void setMobFireworkBlockBreaking(boolean blockBreaking) {
        ChallengeSettings.setBooleanOption(getId(), SETTING_MOB_FIREWORK_BLOCK_BREAKING, blockBreaking);
    }

    public float getMobFireworkExplosionPower() {
        return ChallengeSettings.getFloatOption(getId(), SETTING_MOB_FIREWORK_EXPLOSION_POWER, DEFAULT_EXPLOSION_POWER);
    }

    public void setMobFireworkExplosionPower(float power) {
        ChallengeSettings.setFloatOption(getId(), SETTING_MOB_FIREWORK_EXPLOSION_POWER, Math.max(MIN_EXPLOSION_POWER, Math.min(MAX_EXPLOSION_POWER, power)));
    }

    public float getMobSearchRadius() {
        return ChallengeSettings.getFloatOption(getId(), SETTING_MOB_SEARCH_RADIUS, DEFAULT_SEARCH_RADIUS);
    }

    public void setMobSearchRadius(float radius) {
        // Clamped to 8..128 before storing, so the search box in tick always reaches at least 8
        // blocks beyond the player's bounding box.
        ChallengeSettings.setFloatOption(getId(), SETTING_MOB_SEARCH_RADIUS, Math.max(MIN_SEARCH_RADIUS, Math.min(MAX_SEARCH_RADIUS, radius)));
    }
}
