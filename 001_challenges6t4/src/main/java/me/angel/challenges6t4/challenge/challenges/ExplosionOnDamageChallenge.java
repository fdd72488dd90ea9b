/*
 * Creates an explosion at a damaged player's position on a class_3218 world. The power is either
 * the stored explosion_power (default 4.0) or, with scale_with_damage on, the damage amount.
 * Damage keyed field_42331 or field_42332 whose method_5529 is the same player does not start
 * another explosion.
 */
package me.angel.challenges6t4.challenge.challenges;

import me.angel.challenges6t4.challenge.Challenge;
import me.angel.challenges6t4.challenge.ChallengeCategory;
import me.angel.challenges6t4.challenge.ChallengeSettings;

import net.minecraft.class_1282;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_8111;

public class ExplosionOnDamageChallenge extends Challenge {
    private static final float DEFAULT_EXPLOSION_POWER = 4.0f;
    private static final String SETTING_EXPLOSION_POWER = "explosion_power";
    private static final String SETTING_SCALE_WITH_DAMAGE = "scale_with_damage";

    /**
     * Neither setExplosionPower nor the scaled path in onPlayerDamage applies these bounds.
     */
    public static final float MIN_POWER = 1.0f;
    public static final float MAX_POWER = 10.0f;

    public ExplosionOnDamageChallenge() {
        super(
                "explosion_on_damage",
                class_2561.method_43471("challenges6t4.challenge.explosion_on_damage.name"),
                class_2561.method_43471("challenges6t4.challenge.explosion_on_damage.description"),
                true,
                MultiplayerStatus.EXPERIMENTAL,
                ChallengeCategory.SPECIAL_MECHANICS
        );

        if (!ChallengeSettings.hasOption(getId(), SETTING_EXPLOSION_POWER)) {
            setExplosionPower(DEFAULT_EXPLOSION_POWER);
        }
        // Scaling starts off for a new setup, and a stored choice is kept.
        if (!ChallengeSettings.hasOption(getId(), SETTING_SCALE_WITH_DAMAGE)) {
            setScaleWithDamage(false);
        }
    }

    @Override
    public boolean isGameBeatable() {
        return true;
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }

    public float getExplosionPower() {
        return ChallengeSettings.getFloatOption(getId(), SETTING_EXPLOSION_POWER, DEFAULT_EXPLOSION_POWER);
    }

    public void setExplosionPower(float power) {
        ChallengeSettings.setFloatOption(getId(), SETTING_EXPLOSION_POWER, power);
    }

    public boolean isScaleWithDamage() {
        return ChallengeSettings.getBooleanOption(getId(), SETTING_SCALE_WITH_DAMAGE, false);
    }

    public void setScaleWithDamage(boolean scale) {
        ChallengeSettings.setBooleanOption(getId(), SETTING_SCALE_WITH_DAMAGE, scale);
    }

    //checks if explosion damage from the player's own explosion should be cancelled
    public boolean shouldCancelExplosionDamage(class_1657 player, class_1282 source) {
        //only cancel explosion damage
        if (!source.method_49708(class_8111.field_42331) && !source.method_49708(class_8111.field_42332)) {
            return false;
        }

        // This is an identity comparison, so a source whose method_5529 is another entity or null
        // does not match.
        return source.method_5529() == player;
    }

    public void onPlayerDamage(class_1657 player, class_1282 source, float amount) {
        if (!isEnabled()) {
            return;
        }

        // A player for whom method_7325 or method_68878 is true never triggers an explosion.
        if (player.method_7325() || player.method_68878()) {
            return;
        }

        class_1937 world = player.method_73183();
        // The pattern binding both filters and casts; any world that is not a class_3218 returns
        // here.
        if (!(world instanceof class_3218 serverWorld)) {
            return;
        }

        if (shouldCancelExplosionDamage(player, source)) {
            return;
        }

        // With scaling on, 6.0 damage gives power 6.0 and 0.2 damage gives 0.5. With scaling off,
        // the stored power is used whatever the damage.
        float power = isScaleWithDamage() ? Math.max(0.5f, amount) : getExplosionPower();
        serverWorld.method_8437(
                player,
                player.method_23317(),
                player.method_23318(),
                player.method_23321(),
                power,
                class_1937.class_7867.field_40890
        );
    }
}
