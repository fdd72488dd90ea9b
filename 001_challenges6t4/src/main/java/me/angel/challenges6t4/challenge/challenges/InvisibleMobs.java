/*
 * Defines a MOB-category challenge with id "invisible_mobs" that takes no options and does nothing
 * when enabled or disabled.
 */
package me.angel.challenges6t4.challenge.challenges;

import me.angel.challenges6t4.challenge.Challenge;
import me.angel.challenges6t4.challenge.ChallengeCategory;

import net.minecraft.class_2561;

public class InvisibleMobs extends Challenge {

    public InvisibleMobs() {
        // The boolean false and the trailing 4 go to the Challenge constructor unchanged.
        super(
                "invisible_mobs",
                class_2561.method_43471("challenges6t4.challenge.invisible_mobs.name"),
                class_2561.method_43471("challenges6t4.challenge.invisible_mobs.description"),
                false,
                MultiplayerStatus.EXPERIMENTAL,
                ChallengeCategory.MOB,
                4
        );
    }

    @Override
    public boolean isGameBeatable() {
        // This is true in every state of the challenge.
        return true;
    }

    @Override
    public void onEnable() {
        // No server-side logic needed
    }

    @Override
    public void onDisable() {
        // No server-side logic needed
    }

    @Override
    public boolean hasOptions() {
        return false; // Simple challenge with no configurable options
    }

    @Override
    public String getShowcaseVideoUrl() {
        return "https://youtu.be/SbaAQic3k-4";
    }
}
