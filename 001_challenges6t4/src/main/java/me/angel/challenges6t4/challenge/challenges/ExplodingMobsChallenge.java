/*
 * Creates an explosion where an entity dies, with power taken from the explosion_power option in
 * ChallengeSettings (default 2.0). onMobDeath is the only action: it does nothing while the
 * challenge is disabled or when method_8608 on the entity's world is true.
 */
package me.angel.challenges6t4.challenge.challenges;

import me.angel.challenges6t4.challenge.Challenge;
import me.angel.challenges6t4.challenge.ChallengeCategory;
import me.angel.challenges6t4.challenge.ChallengeSettings;

import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_2561;

public class ExplodingMobsChallenge extends Challenge {
    private static final float DEFAULT_EXPLOSION_POWER = 2.0f;
    private static final String SETTING_EXPLOSION_POWER = "explosion_power";

    /**
     * setExplosionPower does not apply these bounds; it stores the value as given.
     */
    public static final float MIN_POWER = 1.0f;
    public static final float MAX_POWER = 10.0f;

    public ExplodingMobsChallenge() {
        super(
                "exploding_mobs",
                class_2561.method_43471("challenges6t4.challenge.exploding_mobs.name"),
                class_2561.method_43471("challenges6t4.challenge.exploding_mobs.description"),
                true,
                MultiplayerStatus.UNTESTED_MULTIPLAYER,
                ChallengeCategory.MOB
        );

        // The default is written only when nothing is stored, so an earlier setting is kept.
        if (!ChallengeSettings.hasOption(getId(), SETTING_EXPLOSION_POWER)) {
            setExplosionPower(DEFAULT_EXPLOSION_POWER);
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

    public void onMobDeath(class_1309 entity) {
        if (!isEnabled()) {
            return;
        }

        if (entity.method_73183().method_8608()) {
            return;
        }

        class_1937 world = entity.method_73183();
        // The power is read fresh on each death, so a setting changed during play applies to the
        // next death.
        float power = getExplosionPower();
        // The dying entity is passed as the first argument, followed by its coordinates, the power
        // and class_1937.class_7867.field_40890.
        world.method_8437(
                entity,
                entity.method_23317(),
                entity.method_23318(),
                entity.method_23321(),
                power,
                class_1937.class_7867.field_40890
        );
    }
}
