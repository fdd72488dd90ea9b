package me.angel.challenges6t4.challenge.challenges;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.angel.challenges6t4.challenge.Challenge;
import me.angel.challenges6t4.challenge.ChallengeCategory;
import me.angel.challenges6t4.challenge.ChallengeSettings;

import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_1893;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3486;
import net.minecraft.class_5553;
import net.minecraft.class_5556;
import net.minecraft.class_6880;
import net.minecraft.class_9304;

/**
 * Implementation of the "Can't Breathe Air" challenge
 * Players have limited air bubbles that deplete when not in water/lava
 */
public class CantBreatheAirChallenge extends Challenge {
    
    // Air system constants
    private static final int MAX_AIR = 300; // 15 seconds
    /**
     * Warnings and damage fire only on ticks where the player's counter is a multiple of this
     * value.
     */
    private static final int DAMAGE_INTERVAL = 40; // 2 seconds
    private static final float DAMAGE_AMOUNT = 2.0f;
    
    // Player air tracking
    private Map<UUID, Integer> playerAirLevels = new HashMap<>();
    /**
     * Counts processed ticks per player and is never reset while the player is tracked, so air
     * loss, warnings and damage all run off one shared phase.
     */
    private Map<UUID, Integer> playerTickCounters = new HashMap<>();
    
    public CantBreatheAirChallenge() {
        super(
            "cant_breathe_air",
            class_2561.method_43471("challenges6t4.challenge.cant_breathe_air.name"),
            class_2561.method_43471("challenges6t4.challenge.cant_breathe_air.description"),
            false,
            MultiplayerStatus.UNTESTED_MULTIPLAYER,
            ChallengeCategory.SPECIAL_MECHANICS,
            3
        );
    }
    
    @Override
    public boolean hasOptions() {
        return true;
    }
    
    // Getter and setter for lava damage option, stored as the lava_damage option
    public boolean isLavaDamageEnabled() {
        return ChallengeSettings.getBooleanOption(getId(), "lava_damage", true);
    }
    
    public void setLavaDamageEnabled(boolean enabled) {
        ChallengeSettings.setBooleanOption(getId(), "lava_damage", enabled);
    }
    
    @Override
    public boolean isGameBeatable() {
        return true;
    }
    
    @Override
    public void onEnable() {
        // Reset all air levels
        playerAirLevels.clear();
        playerTickCounters.clear();
    }
    
    @Override
    public void onDisable() {
        // Clean up tracking
        playerAirLevels.clear();
        playerTickCounters.clear();
    }
    
    /**
     * Remove player from tracking
     */
    public void removePlayer(class_1657 player) {
        // Dropping both entries means the player starts over at full air with a fresh counter the
        // next time they are ticked.
        UUID uuid = player.method_5667();
        playerAirLevels.remove(uuid);
        playerTickCounters.remove(uuid);
    }
    
    /**
     * Check if player is in liquid (water or lava)
     */
    public boolean isInLiquid(class_1657 player) {
        return player.method_5869() || player.method_5777(class_3486.field_15518);
    }
    
    /**
     * Check if player is in any cauldron
     */
    public boolean isInCauldron(class_1657 player) {
        class_2338 pos = player.method_24515();
        class_2680 blockState = player.method_73183().method_8320(pos);
        // Only the block at the player's own block position is checked, not the block above it.
        return blockState.method_26204() instanceof class_5556 ||
               blockState.method_26204() instanceof class_5553;
    }
    
    /**
     * Check if player is in rain/snow above ground
     */
    public boolean isInRainOrSnow(class_1657 player) {
        boolean isRaining = player.method_73183().method_8419();
        boolean canSeeSky = player.method_73183().method_8311(player.method_24515());
        return isRaining && canSeeSky;
    }
    
    /**
     * Check if player is suffocating (in block suffocation state)
     */
    public boolean isSuffocating(class_1657 player) {
        class_2338 headPos = player.method_24515().method_10084();
        class_2680 headBlock = player.method_73183().method_8320(headPos);
        
        // Check for special blocks that should trigger suffocation
        if (headBlock.method_27852(class_2246.field_27879) ||
            headBlock.method_27852(class_2246.field_10255) ||
            headBlock.method_27852(class_2246.field_10102)) {
            return true;
        }
        
        // Check if block allows suffocation
        return headBlock.method_26234(player.method_73183(), headPos);
    }
    
    /**
     * Get current player air level
     */
    public int getPlayerAir(class_1657 player) {
        // Untracked players read as full air, so every player starts at MAX_AIR.
        return playerAirLevels.getOrDefault(player.method_5667(), MAX_AIR);
    }
    
    /**
     * Set player air level
     */
    public void setPlayerAir(class_1657 player, int air) {
        // Air is kept in [-20, MAX_AIR]. The floor of -20 is exactly the damage threshold, so once
        // air reaches it, it stays there and damage repeats every DAMAGE_INTERVAL instead of air
        // going lower.
        playerAirLevels.put(player.method_5667(), Math.max(-20, Math.min(MAX_AIR, air)));
    }
    
    /**
     * Reset air to full
     */
    public void resetPlayerAir(class_1657 player) {
        playerAirLevels.put(player.method_5667(), MAX_AIR);
        // Sync custom air to vanilla air display
        player.method_5855(MAX_AIR);
    }
    
    /**
     * Get Respiration level from helmet
     */
    private int getRespirationLevel(class_1657 player) {
        class_1799 helmet = player.method_6118(class_1304.field_6169);
        if (helmet.method_7960()) return 0;
        
        class_9304 enchantments = class_1890.method_57532(helmet);
        for (Object2IntMap.Entry<class_6880<class_1887>> entry : enchantments.method_57539()) {
            if (entry.getKey().method_40225(class_1893.field_9127)) {
                // Returns the level of the first matching entry. An empty helmet, or one without a
                // match, gives 0.
                return entry.getIntValue();
            }
        }
        return 0;
    }
    
    /**
     * Refill the player's air to full
     */
    public void refillPlayerAir(class_1657 player) {
        // Uses the same guard as tickAir, so a refill never applies to players the tick skips.
        if (!isEnabled() || player.method_7325() || player.method_68878()) return;
        
        playerAirLevels.put(player.method_5667(), MAX_AIR);
        player.method_5855(MAX_AIR);
    }
    
    /**
     * Process air mechanics for a player (called every tick)
     */
    public void tickAir(class_1657 player) {
        if (!isEnabled() || player.method_7325() || player.method_68878()) {
            return;
        }
        
        UUID uuid = player.method_5667();
        int tickCounter = playerTickCounters.getOrDefault(uuid, 0) + 1;
        playerTickCounters.put(uuid, tickCounter);
        
        // This value is read once. The warning, the damage check and the display below all use it,
        // not the result of this tick's gain or loss.
        int currentAir = getPlayerAir(player);
        
        // Check various states
        boolean fullySubmerged = isInLiquid(player);
        boolean inRainOrSnow = isInRainOrSnow(player);
        boolean touchingWater = player.method_5799();
        boolean inLava = player.method_5771();
        boolean suffocating = isSuffocating(player);
        boolean inCauldron = isInCauldron(player);
        boolean hasWaterBreathing = player.method_6059(class_1294.field_5923);
        boolean hasConduitPower = player.method_6059(class_1294.field_5927);
        boolean isRaining = player.method_73183().method_8419();
        
        // Calculate if player can breathe
        boolean canBreathe = false;
        
        // Any one condition is enough. Touching water or lava without being fully submerged only
        // counts while it is raining.
        if (fullySubmerged) {
            canBreathe = true;
        } else if (suffocating) {
            // A suffocating head block counts as breathing here, as do a cauldron at the player's
            // position and open sky in rain.
            canBreathe = true;
        } else if (inCauldron) {
            canBreathe = true;
        } else if (inRainOrSnow) {
            canBreathe = true;
        } else if (isRaining && (touchingWater || inLava)) {
            canBreathe = true;
        } else if (hasWaterBreathing || hasConduitPower) {
            canBreathe = true;
        }
        
        // Update air based on breathing state
        if (canBreathe) {
            // Recover air
            if (currentAir < MAX_AIR) {
                // Gains 4 per tick, and setPlayerAir caps the result at MAX_AIR, so 298 becomes
                // 300. A full refill from -20 takes 80 ticks.
                setPlayerAir(player, currentAir + 4);
            }
        } else {
            // Lose air
            int respirationLevel = getRespirationLevel(player);
            // One unit of air is lost every 2 + level ticks. With no Respiration, going from 300
            // to -20 takes 640 ticks; with level 3 (one unit every 5 ticks) it takes 1600 ticks.
            int airLossInterval = 2 + respirationLevel;
            
            if (tickCounter % airLossInterval == 0) {
                setPlayerAir(player, currentAir - 1);
            }
            
            // Show warning when air is low
            if (tickCounter % DAMAGE_INTERVAL == 0 && currentAir < 60) {
                // Shown every 40 ticks while air is below 60, on the same ticks as the damage.
                player.method_7353(class_2561.method_43470("§c⚠ DANGER"), true);
            }
            
            // Deal damage when out of air
            if (currentAir <= -20 && tickCounter % DAMAGE_INTERVAL == 0) {
                float currentHealth = player.method_6032();
                if (player instanceof class_3222 &&
                    player.method_73183() instanceof class_3218 serverWorld) {
                    // Cap damage at the remaining health
                    float damageAmount = Math.min(DAMAGE_AMOUNT, currentHealth);
                    player.method_64397(
                        serverWorld,
                        serverWorld.method_48963().method_48824(),
                        damageAmount
                    );
                } else {
                    // Client-side prediction
                    player.method_6033(Math.max(0, currentHealth - DAMAGE_AMOUNT));
                }
            }
        }
        
        // Update vanilla air display
        updateAirDisplay(player, currentAir);
    }

    @Override
    public String getShowcaseVideoUrl() {
        return "https://www.youtube.com/watch?v=EXAMPLE0001";
    }
    
    /**
     * Sync visualized air value with client
     */
    private void updateAirDisplay(class_1657 player, int customAir) {
        if (player.method_5669() != customAir) {
            player.method_5855(customAir);
        }
    }
}
