package me.angel.challenges6t4.challenge.challenges;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import me.angel.challenges6t4.challenge.Challenge;
import me.angel.challenges6t4.challenge.ChallengeCategory;
import me.angel.challenges6t4.challenge.ChallengeSettings;

import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_5321;

/**
 * All tracking is kept in memory on this instance and is dropped on enable and disable. Only the
 * delay is stored in ChallengeSettings.
 */
public class BedrockTrailChallenge extends Challenge {
    // Track players' last known positions (with their dimension)
    private final Map<UUID, DimPos> lastPlayerPositions = new HashMap<>();
    // Track scheduled block conversions (dimension + pos, countdown)
    private final Map<DimPos, Integer> scheduledBlocks = new LinkedHashMap<>();
    // Track blocks that have been processed (to avoid conversion loops)
    private final Set<DimPos> processedBlocks = new HashSet<>();
    // The server tick whose countdowns already ran
    private int lastProcessedTick = -1;

    // Default delay before block conversion (in ticks) - 10 ticks = 0.5 seconds
    private static final int DEFAULT_BLOCK_CONVERT_DELAY = 10;

    // Setting key for block convert delay
    private static final String SETTING_BLOCK_CONVERT_DELAY = "block_convert_delay";
    // Maximum number of blocks to process per tick
    private static final int MAX_BLOCKS_PER_TICK = 10;
    /**
     * Equality covers both position and dimension, so the same coordinates in two dimensions are
     * separate keys in every map and set.
     */
    private record DimPos(class_2338 pos, class_5321<class_1937> dim) {}
    
    // Blocks that should NOT be converted (protected list)
    private static final Set<class_2248> PROTECTED_BLOCKS = new HashSet<>();
    
    static {
        // Conversion places field_9987, which is in this set, so a converted block is never
        // scheduled again.
        PROTECTED_BLOCKS.add(class_2246.field_9987);
        PROTECTED_BLOCKS.add(class_2246.field_10398);
        PROTECTED_BLOCKS.add(class_2246.field_10027);
        PROTECTED_BLOCKS.add(class_2246.field_10316);
        PROTECTED_BLOCKS.add(class_2246.field_10540);
    }

    // Minimum and maximum delay bounds
    public static final int MIN_DELAY = 1;
    public static final int MAX_DELAY = 60;

    public BedrockTrailChallenge() {
        super(
            "bedrock_trail",
            class_2561.method_43471("challenges6t4.challenge.bedrock_trail.name"),
            class_2561.method_43471("challenges6t4.challenge.bedrock_trail.description"),
            true,
            MultiplayerStatus.EXPERIMENTAL,
            ChallengeCategory.ENVIRONMENTAL,
            1
        );
        // Ensure default setting exists
        if (!ChallengeSettings.hasOption(getId(), SETTING_BLOCK_CONVERT_DELAY)) {
            // Written only when missing, so a stored delay survives construction.
            ChallengeSettings.setIntOption(getId(), SETTING_BLOCK_CONVERT_DELAY, DEFAULT_BLOCK_CONVERT_DELAY);
        }
    }

    @Override
    public boolean isGameBeatable() {
        // Cannot be beaten
        return false;
    }

    @Override
    public void onEnable() {
        // Clear any existing tracking data
        lastPlayerPositions.clear();
        scheduledBlocks.clear();
        processedBlocks.clear();
    }

    @Override
    public void onDisable() {
        // Clear tracking data immediately when disabled
        // We don't process remaining blocks to ensure instant disable
        lastPlayerPositions.clear();
        scheduledBlocks.clear();
        processedBlocks.clear();
    }

    /**
     * Gets the block convert delay in ticks.
     */
    public int getBlockConvertDelay() {
        return ChallengeSettings.getIntOption(getId(), SETTING_BLOCK_CONVERT_DELAY, DEFAULT_BLOCK_CONVERT_DELAY);
    }

    /**
     * Sets the block convert delay in ticks.
     */
    public void setBlockConvertDelay(int delay) {
        ChallengeSettings.setIntOption(getId(), SETTING_BLOCK_CONVERT_DELAY, delay);
    }

    /**
     * Checks if a block should be converted to bedrock.
     * Blocks in the protected list should NOT be converted.
     */
    private boolean shouldBlockConvert(class_2248 block) {
        return !PROTECTED_BLOCKS.contains(block);
    }

    /**
     * Called when a player moves to track their position and detect movement
     */
    public void checkPlayerMovement(class_1657 player) {
        if (!isEnabled()) return;
        if (player.method_7325() || player.method_68878()) return;

        // Use player's current world (where they actually are)
        class_1937 playerWorld = player.method_73183();
        if (playerWorld.method_8608()) return;
        
        UUID playerId = player.method_5667();
        // Use block position (floor coordinates) for more reliable detection
        class_2338 blockUnderPos = player.method_24515().method_10074();
        DimPos currentDimPos = new DimPos(blockUnderPos, playerWorld.method_27983());

        // Fetched before the put below, so this still holds the previous position.
        DimPos lastDimPos = lastPlayerPositions.get(playerId);
        
        // Always update last position
        lastPlayerPositions.put(playerId, currentDimPos);
        
        // This is null on a player's first call, so the first observed position never schedules
        // anything.
        if (lastDimPos != null && !lastDimPos.equals(currentDimPos)) {
            
            // Schedule the block they just walked away from for conversion
            // Only schedule if not already processed AND not already scheduled
            if (!processedBlocks.contains(lastDimPos) && !scheduledBlocks.containsKey(lastDimPos)) {
                // Get the ServerWorld for the dimension of the block being converted
                net.minecraft.server.MinecraftServer server = playerWorld.method_8503();
                // The block that was left may be in a different dimension from the player's
                // current one, so its own world is looked up. If the lookup returns null, nothing
                // is scheduled.
                class_3218 lastWorld = server.method_3847(lastDimPos.dim());
                if (lastWorld != null) {
                    class_2680 blockState = lastWorld.method_8320(lastDimPos.pos());
                    // Don't convert air or indestructible blocks
                    // Also don't convert protected blocks
                    if (!blockState.method_26215() && 
                        blockState.method_26214(lastWorld, lastDimPos.pos()) >= 0 &&
                        shouldBlockConvert(blockState.method_26204())) {
                        // Schedule the block they just left, not the one they're on now
                        scheduledBlocks.put(lastDimPos, getBlockConvertDelay());
                        // Nothing removes positions from this set except enable and disable, so
                        // each position is scheduled at most once per session, even after it
                        // converts.
                        processedBlocks.add(lastDimPos);
                    }
                }
            }
        }

        // Process scheduled block conversions
        processScheduledBlocks(playerWorld);
    }

    /**
     * Processes scheduled blocks and converts them after the delay
     */
    private void processScheduledBlocks(class_1937 world) {
        net.minecraft.server.MinecraftServer server = world.method_8503();
        if (scheduledBlocks.isEmpty() || server.method_3780() == lastProcessedTick) return;
        lastProcessedTick = server.method_3780();

        // LinkedHashMap iterates in insertion order, so the oldest entries are handled first.
        // Because of the cap, entries past MAX_BLOCKS_PER_TICK are neither counted down nor
        // converted in this call.
        Iterator<Map.Entry<DimPos, Integer>> iterator = scheduledBlocks.entrySet().iterator();
        int processedCount = 0;

        while (iterator.hasNext() && processedCount < MAX_BLOCKS_PER_TICK) {
            Map.Entry<DimPos, Integer> entry = iterator.next();
            DimPos dimPos = entry.getKey();
            // Counts down once per server tick. A delay of 10 drops to 9 in the tick that
            // scheduled it and converts on the tenth tick, while a delay of 1 converts in the
            // scheduling call itself.
            int remainingTicks = entry.getValue() - 1;

            if (remainingTicks <= 0) {
                // Time to convert the block
                class_3218 targetWorld = server.method_3847(dimPos.dim());
                if (targetWorld != null) {
                    targetWorld.method_8652(dimPos.pos(), class_2246.field_9987.method_9564(), 3);
                }
                // The entry is removed even when the world lookup returned null, so it is dropped
                // rather than retried.
                iterator.remove();
            } else {
                entry.setValue(remainingTicks);
            }

            processedCount++;
        }
    }

    @Override
    public String getShowcaseVideoUrl() {
        return null;
    }
}
