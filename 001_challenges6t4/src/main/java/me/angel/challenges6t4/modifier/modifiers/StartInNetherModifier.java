package me.angel.challenges6t4.modifier.modifiers;

import net.minecraft.class_2246;
import net.minecraft.class_2423;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5454;
import net.minecraft.server.MinecraftServer;

/**
 * Starts the player in the Nether, using the vanilla Nether portal teleport
 * target for the player's current overworld position.
 */
public class StartInNetherModifier extends StartInDimensionModifier {
    public StartInNetherModifier() {
        super(
                "start_in_nether",
                class_2561.method_43471("challenges6t4.modifier.start_in_nether.name"),
                class_2561.method_43471("challenges6t4.modifier.start_in_nether.description")
        );
    }

    @Override
    protected StartSpawnedGate getGate(MinecraftServer server) {
        // Taken from the overworld's storage, so the flag is kept per world and is separate from
        // the End's.
        return server.method_30002().method_17983().method_17924(NetherStartData.TYPE);
    }

    @Override
    protected class_5454 createTarget(class_3218 overworld, class_3222 player) {
        // Reuse the vanilla Nether portal's teleport target.
        @SuppressWarnings("deprecation")
        class_2423 portalBlock = (class_2423) class_2246.field_10316;
        // The target comes from the player's current overworld position, so where they stand
        // decides where they land.
        return portalBlock.method_60770(overworld, player, player.method_24515());
    }
}
