package me.angel.challenges6t4.challenge.challenges;

import me.angel.challenges6t4.challenge.Challenge;
import me.angel.challenges6t4.challenge.ChallengeCategory;
import me.angel.challenges6t4.challenge.ChallengeSettings;
import me.angel.challenges6t4.damage.ChallengeDamageTypes;

import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * No EXP Challenge - Kill the player if they have any experience.
 */
public class NoExpChallenge extends Challenge {
    
    public NoExpChallenge() {
        super(
            "no_exp",
            class_2561.method_43471("challenges6t4.challenge.no_exp.name"),
            class_2561.method_43471("challenges6t4.challenge.no_exp.description"),
            true,
            MultiplayerStatus.EXPERIMENTAL,
            ChallengeCategory.SPECIAL_MECHANICS,
            5
        );
    }

    @Override
    public boolean isGameBeatable() {
        return true;
    }

    @Override
    public void onEnable() {
        // No initialization needed
    }

    @Override
    public void onDisable() {
        // No cleanup needed
    }

    @Override
    public boolean hasOptions() {
        return true;
    }

    /**
     * Get whether explosion mode is enabled
     * @return true if explosion mode is enabled
     */
    public boolean isExplosionMode() {
        // An unset option reads as false; the constructor writes no default for it.
        return ChallengeSettings.getBooleanOption(getId(), "explosion_mode", false);
    }

    /**
     * Set whether explosion mode is enabled
     * @param explosionMode true to enable explosion mode
     */
    public void setExplosionMode(boolean explosionMode) {
        ChallengeSettings.setBooleanOption(getId(), "explosion_mode", explosionMode);
    }

    /**
     * Kill the player
     */
    private void killPlayer(class_1657 player) {
        // Explosion mode deals no direct damage. The outcome rests on the power-3 explosion, which
        // also starts fires and has no source entity; the experience that set it off is taken, so a
        // player who survives is not blown up again until earning more. Otherwise a class_3222 in a
        // class_3218 world takes Float.MAX_VALUE of NO_EXP damage, and any other player has its
        // health set to 0.
        if (isExplosionMode()) {
            // Explosion mode: create explosion at player location
            createExplosion(player.method_73183(), player.method_23317(), player.method_23318(), player.method_23321(), 3.0f);
            player.field_7495 = 0;
            // Also show message
            player.method_7353(class_2561.method_43471("challenges6t4.challenge.no_exp.explosion"), true);
        } else {
            // Default mode: kill the player with custom damage source
            if (player instanceof class_3222 && player.method_73183() instanceof class_3218 world) {
                // Use custom damage source with translatable death message
                player.method_64397(world, world.method_48963().method_48795(ChallengeDamageTypes.NO_EXP), Float.MAX_VALUE);
            } else {
                // Fallback for client-side players
                player.method_6033(0.0F);
            }
            
            // Show death message
            player.method_7353(class_2561.method_43471("challenges6t4.challenge.no_exp.death"), true);
        }
    }
    
    /**
     * Create an explosion at the given location
     */
    public void createExplosion(class_1937 world, double x, double y, double z, float power) {
        world.method_8537(
            null, // No entity causing the explosion
            x, y, z, // Position
            power, // Power
            true, // Create fire
            class_1937.class_7867.field_40891 // Explosion type
        );
    }

    /**
     * Check if player should be killed based on their experience
     * @param player The player to check
     * @return true if player should be killed
     */
    public boolean shouldKillPlayer(class_1657 player) {
        if (!isEnabled()) return false;
        // Dead players are skipped, so killPlayer is not run again before the player respawns.
        if (player.method_29504()) return false; // Already dead
        
        // Check player experience
        if (player instanceof class_3222 serverPlayer) {
            int playerXp = serverPlayer.field_7495;
            // Any positive value triggers the kill; zero never does.
            if (playerXp > 0) {
                // Returns true once killPlayer has been called, whichever mode ran.
                killPlayer(player);
                return true;
            }
        } else {
            // For client-side or other players
            int playerXp = player.field_7495;
            if (playerXp > 0) {
                killPlayer(player);
                return true;
            }
        }
        
        return false;
    }

    @Override
    public String getShowcaseVideoUrl() {
        return "https://videos.example/no-exp";
    }
}
