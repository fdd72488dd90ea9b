/*
 * Spawns homing fireworks at each player on a repeating timer, but only while the challenge is
 * enabled and the system clock's month is July. tick counts calls per player UUID in playerTicks;
 * once the count reaches the stored interval, it calls spawnHomingFirework and starts again from
 * zero. spawnHomingFirework places a ChallengingFireworkEntity at a random point on a ring around
 * the player and copies the current speed, damage, fuse, block-breaking and power settings onto
 * it. Every setting lives in ChallengeSettings under this challenge's id. The numeric setters
 * clamp values before writing (the interval setter also rounds), and the getters fall back to the
 * defaults.
 */
package me.angel.challenges6t4.challenge.challenges;

import java.time.LocalDate;
import java.time.Month;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import me.angel.challenges6t4.challenge.Challenge;
import me.angel.challenges6t4.challenge.ChallengeCategory;
import me.angel.challenges6t4.challenge.ChallengeSettings;
import me.angel.challenges6t4.firework.ChallengingFireworkEntity;
import me.angel.challenges6t4.firework.FireworkStackFactory;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3218;

public class FireworkFrenzyChallenge extends Challenge {
    /**
     * One generator shared by all instances; it picks both the spawn radius and the angle, and it
     * is passed to FireworkStackFactory.
     */
    private static final Random RANDOM = new Random();
    
    // Interval settings
    public static final int MIN_INTERVAL_TICKS = 20;      // 1 second
    public static final int MAX_INTERVAL_TICKS = 1200;    // 1 minute
    public static final int INTERVAL_INCREMENT_TICKS = 20; // 1 second increments
    /**
     * Hard-coded, so it must be updated by hand if the minimum, maximum or increment changes:
     * (1200 - 20) / 20 + 1 = 60 selectable values.
     */
    public static final int INTERVAL_COUNT = 60;          // (MAX - MIN) / INCREMENT + 1
    public static final String SETTING_FRENZY_INTERVAL = "frenzy_interval";
    private static final int DEFAULT_INTERVAL_TICKS = 200; // 10 seconds
    
    // Speed settings
    public static final String SETTING_FRENZY_SPEED = "frenzy_speed";
    /**
     * Speed bounds are enforced only by setFrenzySpeed; the value is handed unchanged to
     * setHomingSpeed.
     */
    public static final float MIN_SPEED = 0.1f;
    public static final float MAX_SPEED = 1.0f;
    private static final float DEFAULT_SPEED = 0.2f;
    
    // Damage settings (in health points)
    public static final String SETTING_FRENZY_DAMAGE = "frenzy_damage";
    public static final float MIN_DAMAGE = 0.0f;    // 0 hearts
    public static final float MAX_DAMAGE = 20.0f;   // 10 hearts
    private static final float DEFAULT_DAMAGE = 7.0f; // 3.5 hearts
    
    // Fuse ticks setting (how long until explosion)
    public static final String SETTING_FRENZY_FUSE_TICKS = "frenzy_fuse_ticks";
    public static final int MIN_FUSE_TICKS = 20;    // 1 second
    public static final int MAX_FUSE_TICKS = 200;   // 10 seconds
    private static final int DEFAULT_FUSE_TICKS = 60; // 3 seconds (default)
    
    // Block breaking setting
    public static final String SETTING_FRENZY_BLOCK_BREAKING = "frenzy_block_breaking";
    private static final boolean DEFAULT_BLOCK_BREAKING = false;
    
    // Explosion power setting
    public static final String SETTING_FRENZY_EXPLOSION_POWER = "frenzy_explosion_power";
    public static final float MIN_EXPLOSION_POWER = 1.0f;
    public static final float MAX_EXPLOSION_POWER = 6.0f;
    private static final float DEFAULT_EXPLOSION_POWER = 2.0f; // 2 (default explosion power)
    
    // Fixed settings (not configurable through menu)
    private static final int MIN_SPAWN_RADIUS = 8;
    private static final int MAX_SPAWN_RADIUS = 16;
    private static final int SPAWN_HEIGHT_OFFSET = 6;
    /**
     * Passed to FireworkStackFactory.createRandomStack along with RANDOM; nothing else in this
     * class reads it.
     */
    private static final int FLIGHT_DURATION = 26;
    
    /**
     * Per-player counts of tick calls since the last firework; a missing entry counts as 0.
     * Entries are only removed by the clear calls in onEnable and onDisable.
     */
    private final Map<UUID, Integer> playerTicks = new HashMap<>();

    public FireworkFrenzyChallenge() {
        super(
            "firework_frenzy",
            class_2561.method_43471("challenges6t4.challenge.firework_frenzy.name"),
            class_2561.method_43471("challenges6t4.challenge.firework_frenzy.description"),
            true,
            MultiplayerStatus.EXPERIMENTAL,
            ChallengeCategory.MISC,
            0
        );
        // Initialize default settings if they don't exist (only set defaults if they're not already set)
        if (!ChallengeSettings.hasOption(getId(), SETTING_FRENZY_INTERVAL)) {
            setFrenzyInterval(DEFAULT_INTERVAL_TICKS);
        }
        if (!ChallengeSettings.hasOption(getId(), SETTING_FRENZY_SPEED)) {
            setFrenzySpeed(DEFAULT_SPEED);
        }
        if (!ChallengeSettings.hasOption(getId(), SETTING_FRENZY_DAMAGE)) {
            setFrenzyDamage(DEFAULT_DAMAGE);
        }
        if (!ChallengeSettings.hasOption(getId(), SETTING_FRENZY_FUSE_TICKS)) {
            setFrenzyFuseTicks(DEFAULT_FUSE_TICKS);
        }
        if (!ChallengeSettings.hasOption(getId(), SETTING_FRENZY_BLOCK_BREAKING)) {
            setFrenzyBlockBreaking(DEFAULT_BLOCK_BREAKING);
        }
        if (!ChallengeSettings.hasOption(getId(), SETTING_FRENZY_EXPLOSION_POWER)) {
            setFrenzyExplosionPower(DEFAULT_EXPLOSION_POWER);
        }
    }
    
    // Static method to check if firework season is active (July)
    public static boolean isFireworkSeasonActive() {
        // Uses the server's default time zone and accepts any day of July.
        LocalDate today = LocalDate.now(ZoneId.systemDefault());
        return today.getMonth() == Month.JULY; // July
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Don't allow enabling outside of July - just return silently
        if (enabled && !isFireworkSeasonActive()) {
            ChallengeSettings.setEnabled(getId(), false);
            if (isEnabled()) {
                super.setEnabled(false); // Disable if currently enabled
            }
            return;
        }
        super.setEnabled(enabled);
    }
    
    @Override
    public void setEnabledClientSide(boolean enabled) {
        // Don't allow enabling outside of July - just return silently
        if (enabled && !isFireworkSeasonActive()) {
            ChallengeSettings.setEnabled(getId(), false);
            if (isEnabled()) {
                super.setEnabledClientSide(false); // Disable if currently enabled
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
        // Resets every counter, so after re-enabling, each player waits a full interval before the
        // first firework.
        playerTicks.clear();
    }

    @Override
    public void onDisable() {
        playerTicks.clear();
    }
    
    /**
     * The interval is measured in calls to this method for a given player. Example with interval
     * 200: the 200th call makes the count reach 200, a firework spawns and 0 is stored, so the
     * next one comes on the 400th call.
     */
    public void tick(class_1657 player) {
        // Safety check: disable challenge if not in firework season
        if (isEnabled() && !isFireworkSeasonActive()) {
            setEnabled(false);
            return;
        }
        
        // These early returns leave the stored count untouched, so the countdown pauses rather
        // than resets.
        if (!isEnabled() || player.method_7325() || player.method_68878()) return;
        if (!(player.method_73183() instanceof class_3218 serverWorld)) return;
        
        UUID playerId = player.method_5667();
        int currentTicks = playerTicks.getOrDefault(playerId, 0);
        currentTicks++;
        
        int intervalTicks = getFrenzyInterval();
        // Uses >= rather than ==, so if the interval is lowered below a player's current count,
        // the next call fires instead of waiting for the count to wrap.
        if (currentTicks >= intervalTicks) {
            spawnHomingFirework(player, serverWorld);
            currentTicks = 0; // Reset timer
        }
        
        playerTicks.put(playerId, currentTicks);
    }
    
    private void spawnHomingFirework(class_1657 player, class_3218 world) {
        // Spawn firework at random position around player
        double radius = MIN_SPAWN_RADIUS + RANDOM.nextDouble() * (MAX_SPAWN_RADIUS - MIN_SPAWN_RADIUS);
        double angle = RANDOM.nextDouble() * 2 * Math.PI;
        
        double x = player.method_23317() + Math.cos(angle) * radius;
        double z = player.method_23321() + Math.sin(angle) * radius;
        double y = player.method_23318() + SPAWN_HEIGHT_OFFSET;
        
        class_1799 stack = FireworkStackFactory.createRandomStack(RANDOM, FLIGHT_DURATION);
        
        ChallengingFireworkEntity firework = new ChallengingFireworkEntity(
            world, x, y, z, stack
        );
        
        // Set custom behavior from settings
        firework.setTarget(player);
        firework.setHomingSpeed(getFrenzySpeed());
        firework.setDamageAmount(getFrenzyDamage());
        firework.setFuseTicks(getFrenzyFuseTicks());
        firework.setBlockBreaking(isFrenzyBlockBreaking());
        firework.setExplosionPower(getFrenzyExplosionPower());
        
        // Add the firework entity to world
        world.method_8649(firework);
    }
    
    // ===== SETTINGS ACCESSORS =====
    
    // Interval settings
    public int getFrenzyInterval() {
        return ChallengeSettings.getIntOption(getId(), SETTING_FRENZY_INTERVAL, DEFAULT_INTERVAL_TICKS);
    }
    
    /**
     * Clamps to 20–1200, then rounds to the nearest step of 20 above the minimum, with halves
     * rounding up. Because both bounds sit on a step, the result stays within the range.
     */
    public void setFrenzyInterval(int ticks) {
        // Clamp to min/max and round to nearest 1-second increment above minimum
        ticks = Math.max(MIN_INTERVAL_TICKS, Math.min(MAX_INTERVAL_TICKS, ticks));
        int remainder = (ticks - MIN_INTERVAL_TICKS) % INTERVAL_INCREMENT_TICKS;
        if (remainder != 0) {
            // Example: 55 has remainder (55 - 20) % 20 = 15, which is ≥ 10, so 55 - 15 + 20 = 60;
            // 45 has remainder 5, so it becomes 40.
            ticks = ticks - remainder + (remainder >= INTERVAL_INCREMENT_TICKS / 2 ? INTERVAL_INCREMENT_TICKS : 0);
        }
        ChallengeSettings.setIntOption(getId(), SETTING_FRENZY_INTERVAL, ticks);
    }
    
    // Speed settings
    public float getFrenzySpeed() {
        return ChallengeSettings.getFloatOption(getId(), SETTING_FRENZY_SPEED, DEFAULT_SPEED);
    }
    
    public void setFrenzySpeed(float speed) {
        // Clamped to 0.1–1.0 but not rounded, unlike the interval.
        speed = Math.max(MIN_SPEED, Math.min(MAX_SPEED, speed));
        ChallengeSettings.setFloatOption(getId(), SETTING_FRENZY_SPEED, speed);
    }
    
    // Damage settings
    public float getFrenzyDamage() {
        return ChallengeSettings.getFloatOption(getId(), SETTING_FRENZY_DAMAGE, DEFAULT_DAMAGE);
    }
    
    public void setFrenzyDamage(float damage) {
        // A value of 0 is allowed and is stored as-is.
        damage = Math.max(MIN_DAMAGE, Math.min(MAX_DAMAGE, damage));
        ChallengeSettings.setFloatOption(getId(), SETTING_FRENZY_DAMAGE, damage);
    }
    
    // Fuse ticks settings
    public int getFrenzyFuseTicks() {
        return ChallengeSettings.getIntOption(getId(), SETTING_FRENZY_FUSE_TICKS, DEFAULT_FUSE_TICKS);
    }
    
    public void setFrenzyFuseTicks(int ticks) {
        // Clamped to 20–200 with no rounding.
        ticks = Math.max(MIN_FUSE_TICKS, Math.min(MAX_FUSE_TICKS, ticks));
        ChallengeSettings.setIntOption(getId(), SETTING_FRENZY_FUSE_TICKS, ticks);
    }
    
    // Block breaking settings
    public boolean isFrenzyBlockBreaking() {
        return ChallengeSettings.getBooleanOption(getId(), SETTING_FRENZY_BLOCK_BREAKING, DEFAULT_BLOCK_BREAKING);
    }
    
    /**
     * Stored as given; there is no range to enforce.
     */
    public void setFrenzyBlockBreaking(boolean enabled) {
        ChallengeSettings.setBooleanOption(getId(), SETTING_FRENZY_BLOCK_BREAKING, enabled);
    }
    
    // Explosion power settings
    public float getFrenzyExplosionPower() {
        return ChallengeSettings.getFloatOption(getId(), SETTING_FRENZY_EXPLOSION_POWER, DEFAULT_EXPLOSION_POWER);
    }
    
    public void setFrenzyExplosionPower(float power) {
        // Clamped to 1.0–6.0 with no rounding.
        power = Math.max(MIN_EXPLOSION_POWER, Math.min(MAX_EXPLOSION_POWER, power));
        ChallengeSettings.setFloatOption(getId(), SETTING_FRENZY_EXPLOSION_POWER, power);
    }
}
