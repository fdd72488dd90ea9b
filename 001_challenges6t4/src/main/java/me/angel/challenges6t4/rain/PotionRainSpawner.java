/*
 * Throws randomly chosen potions down around every online player on each wave. spawnAroundPlayer
 * spreads potionsPerTick points within spawnRadius for each player, and spawnPotion turns each
 * point into a thrown potion entity. It picks a potion from PotionRegistry and a random level up
 * to maxPotionAmplifier, builds the item, and gives the entity drift and downward speed. Nothing
 * is tracked for cleanup, and an error on one potion is logged without stopping the wave.
 */
package me.angel.challenges6t4.rain;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import me.angel.challenges6t4.Challenges6T4;
import me.angel.challenges6t4.challenge.PotionRegistry;

import net.minecraft.class_1293;
import net.minecraft.class_1299;
import net.minecraft.class_1686;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1842;
import net.minecraft.class_1844;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_5819;
import net.minecraft.class_6880;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

/**
 * Spawns thrown potions with randomized effects that fall around players.
 */
public final class PotionRainSpawner {

    private PotionRainSpawner() {}

    public static void spawnWave(MinecraftServer server, PotionRainProfile profile) {
        for (class_3222 player : server.method_3760().method_14571()) {
            if (player.method_51469() instanceof class_3218 world) {
                spawnAroundPlayer(world, player, profile);
            }
        }
    }

    public static void spawnAroundPlayer(
            class_3218 world, 
            class_3222 player, 
            PotionRainProfile profile
    ) {
        class_5819 random = world.method_8409();
        for (int i = 0; i < profile.potionsPerTick(); i++) {
            // The offset is (2d - 1) times spawnRadius for a draw d. For example, d = 0.5 lands
            // directly over the player on that axis.
            double x = player.method_23317() + (random.method_43058() * 2 - 1) * profile.spawnRadius();
            double y = player.method_23318() + profile.fallHeight();
            double z = player.method_23321() + (random.method_43058() * 2 - 1) * profile.spawnRadius();
            
            spawnPotion(world, x, y, z, profile, random);
        }
    }

    public static void spawnPotion(
            class_3218 world, 
            double x, 
            double y, 
            double z, 
            PotionRainProfile profile,
            class_5819 random
    ) {
        // The drop point comes from RainSpawnUtil with the profile's fall height. It is computed
        // before the try block, so failures there are not caught below.
        class_2338 spawnPos = RainSpawnUtil.findSpawnPos(world, x, y, z, profile.fallHeight());

        try {
            // Get a random potion
            class_6880<class_1842> selected = PotionRegistry.getRandomPotion(random);
            int maxAmp = profile.maxPotionAmplifier();
            // The level is uniform from 0 to maxAmp inclusive. For example, maxAmp 2 gives 0, 1 or
            // 2 with equal odds.
            int potionLevel = random.method_43048(maxAmp + 1);
            
            // Create the potion item
            class_1799 potionItem = new class_1799(class_1802.field_8436);
            // Level 0 stores the chosen potion as is, so its effects keep their own amplifiers.
            if (potionLevel == 0) {
                potionItem.method_57379(class_9334.field_49651, new class_1844(selected));
            } else {
                // Higher levels copy each base effect's type and duration but take the rolled
                // amplifier. They are stored as custom effects with no base potion, so level 2
                // replaces the potion's amplifier with 2 rather than adding to it.
                List<class_1293> customEffects = new ArrayList<>();
                for (class_1293 baseEffect : selected.comp_349().method_8049()) {
                    customEffects.add(new class_1293(
                            baseEffect.method_5579(),
                            baseEffect.method_5584(),
                            potionLevel,
                            false,
                            true,
                            true
                    ));
                }
                potionItem.method_57379(
                        class_9334.field_49651,
                        new class_1844(Optional.empty(), Optional.empty(), customEffects, Optional.empty())
                );
            }

            // Spawn the thrown potion entity
            class_1799 finalPotionItem = potionItem;
            class_1686 potionEntity = (class_1686) class_1299.field_56254.method_47821(world, spawnPos, class_3730.field_16467);
            // If spawning returns null, the built item is discarded and no potion falls for this
            // point.
            if (potionEntity != null) {
                potionEntity.method_16940(finalPotionItem);
                // vy lies between -0.5 and -0.3, a faster minimum drop than the creeper and entity
                // rains, with the same sideways drift range.
                potionEntity.method_18800(
                        random.method_43058() * 0.2 - 0.1,
                        -0.3 - random.method_43058() * 0.2,
                        random.method_43058() * 0.2 - 0.1
                );
            }
        } catch (Exception e) {
            // Only the exception message is logged, not the stack trace.
            Challenges6T4.LOGGER.error("Error spawning potion rain: {}", e.getMessage());
        }
    }
}
