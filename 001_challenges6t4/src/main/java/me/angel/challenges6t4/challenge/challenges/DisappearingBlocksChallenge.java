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
 * All state is per instance in plain collections, updated only from server-side calls to
 * checkPlayerMovement.
 */
public class DisappearingBlocksChallenge extends Challenge {
    // Dimension-aware position record
    private record DimPos(class_2338 pos, class_5321<class_1937> dim) {}
    
    private final Map<UUID, DimPos> lastPlayerPositions = new HashMap<>();
    /**
     * Insertion order is kept, so each call's budget of 10 decrements the oldest entries first.
     */
    private final Map<DimPos, Integer> scheduledBlocks = new LinkedHashMap<>();
    // The server tick whose countdowns already ran
    private int lastProcessedTick = -1;
    /**
     * Entries leave only on enable or disable, so each position can vanish at most once per
     * enable, even if a block is placed there again.
     */
    private final Set<DimPos> processedBlocks = new HashSet<>();
    
    // Delay configuration
    private static final int DEFAULT_BLOCK_DISAPPEAR_DELAY = 10;
    private static final String SETTING_BLOCK_DISAPPEAR_DELAY = "block_disappear_delay";
    
    // Performance limit
    private static final int MAX_BLOCKS_PER_TICK = 10; // Maximum amount of blocks to process per call
    
    // Delay range for options screen
    public static final int MIN_DELAY = 1;
    public static final int MAX_DELAY = 60;
    
    // Set of blocks that should never disappear
    private static final Set<class_2248> IMMORTAL_BLOCKS = new HashSet<>();
    
    static {
        // Blocks in this set are never scheduled.
        IMMORTAL_BLOCKS.add(class_2246.field_9987);
        IMMORTAL_BLOCKS.add(class_2246.field_10540);
        IMMORTAL_BLOCKS.add(class_2246.field_10398);
    }
    
    public DisappearingBlocksChallenge() {
        super("disappearing_blocks",
            class_2561.method_43471("challenges6t4.challenge.disappearing_blocks.name"),
            class_2561.method_43471("challenges6t4.challenge.disappearing_blocks.description"),
            true,
            MultiplayerStatus.EXPERIMENTAL,
            ChallengeCategory.ENVIRONMENTAL,
            2);
        
        // Initialize default delay setting if not present
        if (!me.angel.challenges6t4.challenge.ChallengeSettings.hasOption(getId(), SETTING_BLOCK_DISAPPEAR_DELAY)) {
            me.angel.challenges6t4.challenge.ChallengeSettings.setIntOption(getId(), SETTING_BLOCK_DISAPPEAR_DELAY, DEFAULT_BLOCK_DISAPPEAR_DELAY);
        }
    }
    
    @Override
    public boolean isGameBeatable() {
        return true;
    }
    
    @Override
    public void onEnable() {
        // Clear any existing state when challenge is enabled
        lastPlayerPositions.clear();
        scheduledBlocks.clear();
        processedBlocks.clear();
    }
    
    @Override
    public void onDisable() {
        // Clear any existing state when challenge is disabled
        lastPlayerPositions.clear();
        scheduledBlocks.clear();
        processedBlocks.clear();
    }
    
    /**
     * Get the configured block disappear delay
     */
    public int getBlockDisappearDelay() {
        return me.angel.challenges6t4.challenge.ChallengeSettings.getIntOption(getId(), SETTING_BLOCK_DISAPPEAR_DELAY, DEFAULT_BLOCK_DISAPPEAR_DELAY);
    }
    
    /**
     * Set the block disappear delay
     */
    public void setBlockDisappearDelay(int delay) {
        // Stored as given; MIN_DELAY and MAX_DELAY are not applied here.
        me.angel.challenges6t4.challenge.ChallengeSettings.setIntOption(getId(), SETTING_BLOCK_DISAPPEAR_DELAY, delay);
    }
    
    /**
     * Determines if a block should disappear when stepped on
     */
    private boolean shouldBlockDisappear(class_2248 block) {
        // Every block except the immortal ones disappears
        return !IMMORTAL_BLOCKS.contains(block);
    }

    /**
     * Checks player position for block disappearance
     * Call this method whenever a player moves
     */
    public void checkPlayerMovement(class_1657 player) {
        if (!isEnabled() || player.method_7325() || player.method_68878()) return;
        
        class_1937 world = player.method_73183();
        if (world.method_8608()) return; // Client-side: skip
        
        UUID playerId = player.method_5667();
        // Keyed with the dimension because the same coordinates exist in every dimension.
        DimPos currentDimPos = new DimPos(player.method_24515().method_10074(), world.method_27983()); // Block under player
        DimPos lastDimPos = lastPlayerPositions.get(playerId);
        
        // Always update the position to track actual movement
        lastPlayerPositions.put(playerId, currentDimPos);
        
        // Only schedule for removal if player moved to a different block position and we haven't processed this block yet
        if (lastDimPos != null && !lastDimPos.equals(currentDimPos) && !processedBlocks.contains(lastDimPos) && !scheduledBlocks.containsKey(lastDimPos)) {
            // Look up the world of the last position (the dimension may have changed)
            class_3218 lastWorld = world.method_8503().method_3847(lastDimPos.dim());
            if (lastWorld != null) {
                class_2680 blockState = lastWorld.method_8320(lastDimPos.pos());
                // Air is skipped, and so are blocks whose method_26214 value is negative.
                if (!blockState.method_26215() && blockState.method_26214(lastWorld, lastDimPos.pos()) >= 0.0f && shouldBlockDisappear(blockState.method_26204())) {
                    // The delay counts server ticks. The call below already decrements it unless
                    // this tick's countdowns ran, so delay 1 removes the block at once and delay 10
                    // on the tenth tick.
                    scheduledBlocks.put(lastDimPos, getBlockDisappearDelay());
                    processedBlocks.add(lastDimPos);
                }
            }
        }
        
        // Process scheduled block disappearances
        processScheduledBlocks(world);

    }

    /**
     * Counts down the scheduled blocks and removes those whose delay ran out,
     * handling at most MAX_BLOCKS_PER_TICK entries once per server tick.
     */
    private void processScheduledBlocks(class_1937 world) {
        int tick = world.method_8503().method_3780();
        if (scheduledBlocks.isEmpty() || tick == lastProcessedTick) return;
        lastProcessedTick = tick;
        
        Iterator<Map.Entry<DimPos, Integer>> iterator = scheduledBlocks.entrySet().iterator();
        int processedCount = 0;
        
        // Entries past the first 10 are not decremented in this call, so their countdown lags
        // behind.
        while (iterator.hasNext() && processedCount < MAX_BLOCKS_PER_TICK) {
            Map.Entry<DimPos, Integer> entry = iterator.next();
            DimPos dimPos = entry.getKey();
            int delay = entry.getValue() - 1;
            
            if (delay <= 0) {
                // Time to disappear - get the correct world for this dimension
                class_3218 targetWorld = world.method_8503().method_3847(dimPos.dim());
                if (targetWorld != null) {
                    targetWorld.method_8650(dimPos.pos(), false);
                }
                // The entry is dropped even when its world is missing.
                iterator.remove();
            } else {
                entry.setValue(delay);
            }
            processedCount++;
        }
    }
    
    @Override
    public String getShowcaseVideoUrl() {
        return "https://youtu.be/wOaa8i01TZY";
    }
}
