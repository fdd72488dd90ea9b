package me.angel.challenges6t4.modifier.modifiers;

import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2329;
import net.minecraft.class_2334;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5454;
import net.minecraft.server.MinecraftServer;

/**
 * Starts the player in the End. Two spawn locations, controlled by the toggle:
 *  - Center Islands (default, 0.0): the vanilla End portal teleport target.
 *  - Outer Islands (1.0): an end gateway block is temporarily placed at
 *    (124, 58, 0) in the End, its teleport target is taken, then the block
 *    is removed again.
 */
public class StartInEndModifier extends StartInDimensionModifier {
    public static final double SPAWN_CENTER_ISLANDS = 0.0;
    public static final double SPAWN_OUTER_ISLANDS = 1.0;

    // Position of the temporary end gateway used for outer-island spawns.
    private static final class_2338 OUTER_GATEWAY_ANCHOR = new class_2338(124, 58, 0);

    public StartInEndModifier() {
        super(
                "start_in_end",
                class_2561.method_43471("challenges6t4.modifier.start_in_end.name"),
                class_2561.method_43471("challenges6t4.modifier.start_in_end.description")
        );
    }

    @Override
    public boolean hasOptions() {
        return true;
    }

    public boolean isOuterSpawn() {
        // Values of 0.5 and above select the outer islands, so the slider splits at its midpoint.
        return getValue() >= 0.5;
    }

    @Override
    protected StartSpawnedGate getGate(MinecraftServer server) {
        // Taken from the overworld's storage even though the spawn is in the End, so there is one
        // flag per world.
        return server.method_30002().method_17983().method_17924(EndStartData.TYPE);
    }

    @Override
    protected class_5454 createTarget(class_3218 overworld, class_3222 player) {
        MinecraftServer server = overworld.method_8503();
        class_3218 endWorld = server.method_3847(class_1937.field_25181);
        // Without an End world there is no target, and the player is skipped.
        if (endWorld == null) return null;

        if (!isOuterSpawn()) {
            // Reuse the vanilla End portal's teleport target.
            @SuppressWarnings("deprecation")
            class_2334 portalBlock = (class_2334) class_2246.field_10027;
            // The source world and position are the player's overworld ones, as if they stepped
            // into a portal where they stand.
            return portalBlock.method_60770(overworld, player, player.method_24515());
        }

        class_2338 anchor = OUTER_GATEWAY_ANCHOR;
        endWorld.method_8501(anchor, class_2246.field_10613.method_9564());
        try {
            // This check sits inside the try, so the placed block is removed even when it fails.
            if (!(endWorld.method_8320(anchor).method_26204() instanceof class_2329)) return null;
            // Take the target from the freshly placed gateway.
            @SuppressWarnings("deprecation")
            class_2329 gateway = (class_2329) class_2246.field_10613;
            // The target is built while the gateway is still in place; the finally block removes
            // it only afterwards.
            return gateway.method_60770(endWorld, player, anchor);
        } finally {
            // Runs on every exit path, including the null return and any exception.
            endWorld.method_8650(anchor, false);
        }
    }
}
