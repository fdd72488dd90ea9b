/*
 * Rains arrows above every online player, with the same player loop and square placement as the
 * other rain spawners. spawnArrow centres the arrow on the block RainSpawnUtil returns and builds
 * a downward velocity that may be tilted by up to angleSpread degrees. It then picks a variant
 * from those the profile enables and spawns a ChallengingRainArrowEntity or
 * ChallengingRainSpectralArrowEntity carrying the profile's block-breaking settings. Tipped arrows
 * get a random potion from PotionRegistry.
 */
package me.angel.challenges6t4.rain;

import java.util.ArrayList;
import java.util.List;

import me.angel.challenges6t4.challenge.PotionRegistry;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1842;
import net.minecraft.class_1844;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5819;
import net.minecraft.class_6880;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

public final class ArrowRainSpawner {
    /**
     * NORMAL is always eligible; the other two are eligible only when their profile flag is on.
     */
    public enum ArrowVariant {
        NORMAL,
        TIPPED,
        SPECTRAL
    }

    private ArrowRainSpawner() {
    }

    public static void spawnWave(MinecraftServer server, ArrowRainProfile profile) {
        for (class_3222 player : server.method_3760().method_14571()) {
            if (player.method_51469() instanceof class_3218 world) {
                spawnAroundPlayer(world, player, profile);
            }
        }
    }

    public static void spawnAroundPlayer(class_3218 world, class_3222 player, ArrowRainProfile profile) {
        class_5819 random = world.method_8409();
        for (int i = 0; i < profile.arrowsPerTick(); i++) {
            double x = player.method_23317() + (random.method_43058() * 2.0D - 1.0D) * profile.spawnRadius();
            double y = player.method_23318() + profile.fallHeight();
            double z = player.method_23321() + (random.method_43058() * 2.0D - 1.0D) * profile.spawnRadius();
            spawnArrow(world, x, y, z, profile, random);
        }
    }

    public static void spawnArrow(class_3218 world, double x, double y, double z, ArrowRainProfile profile, class_5819 random) {
        class_2338 spawnPos = RainSpawnUtil.findSpawnPos(world, x, y, z, profile.fallHeight());
        // Adding 0.5 centres the arrow over the block in x and z; y stays at the block's base.
        double sx = spawnPos.method_10263() + 0.5D;
        double sy = spawnPos.method_10264();
        double sz = spawnPos.method_10260() + 0.5D;

        // Straight down, or tilted by a random angle up to angleSpread in a random direction
        double vx, vy, vz;
        // A spread of zero or below means the arrow goes straight down at exactly speed.
        if (profile.angleSpread() <= 0.0F) {
            vx = 0.0D;
            vy = -profile.speed();
            vz = 0.0D;
        } else {
            // Tilt is uniform from 0 to angleSpread degrees and azimuth uniform over a full turn,
            // so the velocity length stays at speed. Example: spread 30 with a draw of 0.5 gives
            // 15 degrees; at speed 2 the vertical part is about -1.93 and the horizontal part
            // about 0.52.
            double tiltRad = Math.toRadians(profile.angleSpread()) * random.method_43058();
            double azimuth = random.method_43058() * 2.0D * Math.PI;
            vx = Math.sin(tiltRad) * Math.cos(azimuth) * profile.speed();
            vy = -Math.cos(tiltRad) * profile.speed();
            vz = Math.sin(tiltRad) * Math.sin(azimuth) * profile.speed();
        }

        ArrowVariant variant = pickVariant(profile, random);
        switch (variant) {
            case TIPPED -> {
                class_6880<class_1842> potion = PotionRegistry.getRandomPotion(random);
                class_1799 stack = new class_1799(class_1802.field_8087);
                // The potion is stored on the item stack before the arrow entity is built from
                // that stack.
                stack.method_57379(class_9334.field_49651, new class_1844(potion));
                ChallengingRainArrowEntity arrow = new ChallengingRainArrowEntity(world, sx, sy, sz, stack, null);
                arrow.setBlockBreaking(profile.blockBreaking());
                arrow.setBreakChance(profile.breakChance());
                arrow.method_18800(vx, vy, vz);
                world.method_8649(arrow);
            }
            case SPECTRAL -> {
                ChallengingRainSpectralArrowEntity arrow = new ChallengingRainSpectralArrowEntity(world, sx, sy, sz, new class_1799(class_1802.field_8236), null);
                arrow.setBlockBreaking(profile.blockBreaking());
                arrow.setBreakChance(profile.breakChance());
                arrow.method_18800(vx, vy, vz);
                world.method_8649(arrow);
            }
            case NORMAL -> {
                ChallengingRainArrowEntity arrow = new ChallengingRainArrowEntity(world, sx, sy, sz, new class_1799(class_1802.field_8107), null);
                arrow.setBlockBreaking(profile.blockBreaking());
                arrow.setBreakChance(profile.breakChance());
                arrow.method_18800(vx, vy, vz);
                world.method_8649(arrow);
            }
        }
    }

    /**
     * Each eligible variant has an equal chance: with both flags on, each gets one third; with
     * neither flag on, NORMAL is returned every time.
     */
    private static ArrowVariant pickVariant(ArrowRainProfile profile, class_5819 random) {
        List<ArrowVariant> pool = new ArrayList<>();
        pool.add(ArrowVariant.NORMAL);
        if (profile.tippedArrows()) {
            pool.add(ArrowVariant.TIPPED);
        }
        if (profile.spectralArrows()) {
            pool.add(ArrowVariant.SPECTRAL);
        }
        return pool.get(random.method_43048(pool.size()));
    }
}
