package me.angel.challenges6t4.firework;

import it.unimi.dsi.fastutil.ints.IntList;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.class_1767;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_9283;
import net.minecraft.class_9284;
import net.minecraft.class_9334;

/**
 * Builds firework rocket {@link class_1799} stacks with randomized colors, shapes
 * and effects.
 */
public final class FireworkStackFactory {

    public static final int CUSTOM_FLIGHT_DURATION_THRESHOLD = 20;
    /** Flight duration for fireworks shot by mobs. */
    public static final int MOB_FLIGHT_DURATION = 25;
    /** Flight duration for homing fireworks. */
    public static final int HOMING_FLIGHT_DURATION = 26;
    /** Flight duration for the dragon-death finale. */
    public static final int FINALE_FLIGHT_DURATION = 30;

    private static final class_1767[] PATRIOTIC_COLORS = {
            class_1767.field_7964, // red
            class_1767.field_7952, // white
            class_1767.field_7966, // blue
            class_1767.field_7951  // light blue
    };

    /**
     * Every shape is equally likely.
     */
    private static final class_9283.class_1782[] SHAPES = class_9283.class_1782.values();

    private FireworkStackFactory() {
    }

    /**
     * Builds a firework rocket stack with one randomized explosion effect.
     *
     * @param random        random source for color/shape/effects
     * @param flightDuration flight duration stored on the rocket (lower = shorter flight)
     */
    public static class_1799 createRandomStack(Random random, int flightDuration) {
        return createRandomStack(random, flightDuration, 1);
    }

    /**
     * Builds a firework rocket stack with {@code explosionCount} randomized explosion effects
     * (at least one).
     */
    public static class_1799 createRandomStack(Random random, int flightDuration, int explosionCount) {
        // A count of zero or less still yields one explosion.
        explosionCount = Math.max(1, explosionCount);
        List<class_9283> explosions = new ArrayList<>(explosionCount);
        for (int i = 0; i < explosionCount; i++) {
            class_1767 color = PATRIOTIC_COLORS[random.nextInt(PATRIOTIC_COLORS.length)];
            // The fade color is drawn independently, so it may equal the main color.
            class_1767 fadeColor = PATRIOTIC_COLORS[random.nextInt(PATRIOTIC_COLORS.length)];
            class_9283.class_1782 shape = SHAPES[random.nextInt(SHAPES.length)];
            explosions.add(new class_9283(
                    shape,
                    IntList.of(color.method_7790()),
                    IntList.of(fadeColor.method_7790()),
                    random.nextBoolean(),
                    random.nextBoolean()));
        }
        class_1799 stack = new class_1799(class_1802.field_8639);
        // flightDuration is stored as given, with no clamping.
        stack.method_57379(class_9334.field_49616, new class_9284(flightDuration, explosions));
        return stack;
    }
}
