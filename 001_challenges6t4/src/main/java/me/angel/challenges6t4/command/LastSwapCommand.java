/*
 * Registers /lastswap, which teleports the player who runs it to the centre of the chunk the chunk
 * swap challenge last swapped. execute checks, in order, that the source is a player, that
 * chunk_swap is registered, that a swap position and world were recorded, and that the server has
 * that dimension; each failure is reported and returns 0. It then picks a height with findLandingY
 * and teleports, keeping the player's yaw and pitch. findLandingY scans a single column from the
 * top down.
 */
package me.angel.challenges6t4.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import java.util.Set;

import me.angel.challenges6t4.challenge.ChallengeRegistry;
import me.angel.challenges6t4.challenge.challenges.ChunkSwapChallenge;

import net.minecraft.class_12086;
import net.minecraft.class_12094;
import net.minecraft.class_12096;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;

public class LastSwapCommand {
    
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(
            class_2170.method_9247("lastswap")
                .requires(source -> {
                    class_12096 sourceProvider = source.method_75037();
                    return sourceProvider instanceof class_12086 leveled && 
                           leveled.method_75009().method_75028(class_12094.field_63198);
                })
                .executes(LastSwapCommand::execute)
        );
    }
    
    private static int execute(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        class_3222 player = source.method_44023();
        
        if (player == null) {
            source.method_9213(class_2561.method_43470("This command can only be executed by a player"));
            return 0;
        }
        
        // The registry entry is cast to ChunkSwapChallenge to reach its last-swap accessors. A
        // null lookup is reported as the challenge not being enabled.
        ChunkSwapChallenge challenge = (ChunkSwapChallenge) ChallengeRegistry.getChallenge("chunk_swap");
        if (challenge == null) {
            source.method_9213(class_2561.method_43470("Chunk swap challenge is not enabled"));
            return 0;
        }
        
        class_1923 lastSwappedPos = challenge.getLastSwappedChunkPos();
        class_1937 lastSwappedWorld = challenge.getLastSwappedWorld();
        
        if (lastSwappedPos == null || lastSwappedWorld == null) {
            source.method_9213(class_2561.method_43470("No chunk has been swapped yet"));
            return 0;
        }
        
        // Get the world where the chunk was swapped
        class_5321<class_1937> dimensionKey = lastSwappedWorld.method_27983();
        // The stored world is used only for its dimension key; the world the player lands in is
        // fetched from the server by that key.
        class_3218 targetWorld = source.method_9211().method_3847(dimensionKey);
        
        if (targetWorld == null) {
            source.method_9213(class_2561.method_43470("The swapped chunk's dimension is not loaded"));
            return 0;
        }
        
        // Teleport the player to the middle of the chunk
        int blockX = lastSwappedPos.method_8326() + 8; // Middle of chunk (chunk is 16 blocks)
        // For example, a chunk whose start coordinate is 48 gives block 56, which becomes 56.5
        // after the centring below.
        int blockZ = lastSwappedPos.method_8328() + 8;
        
        // Get dimension name for display
        String dimensionName = "Unknown";
        // The key is compared by reference with class_1937.field_25179, field_25180 and
        // field_25181; any other dimension is shown as Unknown.
        if (dimensionKey == class_1937.field_25179) {
            dimensionName = "Overworld";
        } else if (dimensionKey == class_1937.field_25180) {
            dimensionName = "Nether";
        } else if (dimensionKey == class_1937.field_25181) {
            dimensionName = "End";
        }
        
        // Find a safe landing height at this location
        double x = blockX + 0.5; // Center of the block
        double z = blockZ + 0.5;
        double y = findLandingY(targetWorld, blockX, blockZ);
        
        // Teleport the player
        player.method_48105(
            targetWorld,
            x,
            y,
            z,
            Set.of(), // Empty set of relative flags
            player.method_36454(), // Keep current yaw
            player.method_36455(), // Keep current pitch
            true
        );
        
        // Copied into an effectively final local because the message lambda can't capture
        // dimensionName, which is reassigned.
        String finalDimensionName = dimensionName;
        source.method_9226(() -> class_2561.method_43470("Teleported to last swapped chunk in the " + finalDimensionName), true);
        return 1;
    }

    private static double findLandingY(class_3218 world, int blockX, int blockZ) {
        // Scans down from the method_8624 height, capped one below method_31600(), to find the
        // highest spot with passable feet and head blocks over a solid block. In the Nether the
        // spot must lie below the first solid block met, so the roof is skipped.
        int top = world.method_8624(class_2902.class_2903.field_13203, blockX, blockZ);
        // Starts true only for the key the display names Nether. Because a solid feet block clears
        // it, only spots below the first solid block met can be chosen there.
        boolean needsRoofCrossed = world.method_27983() == class_1937.field_25180;
        int bottom = world.method_31607();
        class_2338.class_2339 pos = new class_2338.class_2339();
        // Stops above bottom + 1, so the ground block one below is never read from beneath the
        // world's minimum height.
        for (int y = Math.min(top, world.method_31600() - 1); y > bottom + 1; y--) {
            pos.method_10103(blockX, y, blockZ);
            class_2680 feet = world.method_8320(pos);
            class_2680 head = world.method_8320(pos.method_10084());
            class_2680 ground = world.method_8320(pos.method_10074());
            // A non-empty feet shape means solid at this height and, in the Nether, marks the roof
            // as crossed; such a y is never returned.
            if (!feet.method_26220(world, pos).method_1110()) {
                needsRoofCrossed = false;
            } else if (!needsRoofCrossed && head.method_26220(world, pos).method_1110()
                    && !ground.method_26220(world, pos.method_10074()).method_1110()) {
                return y;
            }
        }
        // When no spot is found, the player is sent 64 blocks above the world's minimum height,
        // whatever is there.
        return bottom + 64;
    }
}
