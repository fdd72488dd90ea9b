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

import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_5321;

/**
 * Once any entity passed to checkMobMovement steps off a block, that block is removed after a
 * countdown. Most blocks qualify; only IMMORTAL_BLOCKS are exempt.
 */
public class MobDisappearingBlocksChallenge extends Challenge {

    // Key class to track positions by dimension
    private record DimPos(class_2338 pos, class_5321<class_1937> dim) {}

    // Track each entity's last position by ID
    private final Map<UUID, DimPos> lastEntityPositions = new HashMap<>();
    // Track blocks scheduled for removal
    private final Map<DimPos, Integer> scheduledBlocks = new LinkedHashMap<>(); // DimPos -> ticks remaining
    // The server tick whose countdowns already ran
    private int lastProcessedTick = -1;

    /**
     * With 10, a block is removed on the tenth server tick that counts it down. The first count
     * runs in the call that schedules it, unless this tick's countdowns already ran.
     */
    private static final int DEFAULT_BLOCK_DISAPPEAR_DELAY = 10;

    // Setting keys
    private static final String SETTING_BLOCK_DISAPPEAR_DELAY = "block_disappear_delay";

    // Configuration
    private static final int MAX_BLOCKS_PER_TICK = 10; // Process max blocks per tick for performance

    // Options limits
    public static final int MIN_DELAY = 1;
    /**
     * setBlockDisappearDelay stores its argument as given. A stored delay of 1 or less removes the
     * block on the first pass.
     */
    public static final int MAX_DELAY = 60;

    // Blocks that should NEVER disappear (inverse blacklist approach)
    private static final Set<class_2248> IMMORTAL_BLOCKS = new HashSet<>();

    static {
        // Only list the few blocks that should never disappear
        IMMORTAL_BLOCKS.add(class_2246.field_9987);
        IMMORTAL_BLOCKS.add(class_2246.field_10540);
        IMMORTAL_BLOCKS.add(class_2246.field_10398);
    }

    public MobDisappearingBlocksChallenge() {
        super(
                "mob_disappearing_blocks",
                class_2561.method_43471("challenges6t4.challenge.mob_disappearing_blocks.name"),
                class_2561.method_43471("challenges6t4.challenge.mob_disappearing_blocks.description"),
                true,
                MultiplayerStatus.EXPERIMENTAL,
                ChallengeCategory.ENVIRONMENTAL
        );

        // Only set default if not already set
        if (!ChallengeSettings.hasOption(getId(), SETTING_BLOCK_DISAPPEAR_DELAY)) {
            // This only fills a missing value, so a stored setting outlives construction.
            ChallengeSettings.setIntOption(getId(), SETTING_BLOCK_DISAPPEAR_DELAY, DEFAULT_BLOCK_DISAPPEAR_DELAY);
        }
    }

    @Override
    public boolean isGameBeatable() {
        return true;
    }

    @Override
    public void onEnable() {
        lastEntityPositions.clear();
        scheduledBlocks.clear();
    }

    @Override
    public void onDisable() {
        lastEntityPositions.clear();
        scheduledBlocks.clear();
    }

    // Getters for options - using settings system
    public int getBlockDisappearDelay() {
        return ChallengeSettings.getIntOption(getId(), SETTING_BLOCK_DISAPPEAR_DELAY, DEFAULT_BLOCK_DISAPPEAR_DELAY);
    }

    public void setBlockDisappearDelay(int delay) {
        ChallengeSettings.setIntOption(getId(), SETTING_BLOCK_DISAPPEAR_DELAY, delay);
    }

    /**
     * Determines if a block should disappear.
     * Uses inverse blacklist - most blocks disappear except a few immortal ones.
     */
    private boolean shouldBlockDisappear(class_2248 block) {
        // Check if it's one of the immortal blocks
        if (IMMORTAL_BLOCKS.contains(block)) {
            return false;
        }

        // All other blocks should disappear
        return true;
    }

    public void checkMobMovement(class_1309 entity) {
        if (!isEnabled()) {
            return;
        }

        // Get the current world the entity is in
        class_1937 world = entity.method_73183();
        if (world.method_8608()) {
            return; // Only run on server
        }

        UUID entityId = entity.method_5667();
        // Use the block below the entity's feet and the dimension key
        DimPos currentDimPos = new DimPos(
                entity.method_24515().method_10074(),
                world.method_27983()
        );

        // Get last position from DimPos-based map
        DimPos lastDimPos = lastEntityPositions.get(entityId);

        // Update entity position
        lastEntityPositions.put(entityId, currentDimPos);

        // If entity moved to a new position/dimension, schedule the old position for removal
        if (lastDimPos != null && !lastDimPos.equals(currentDimPos)) {
            // Don't add duplicates
            if (!scheduledBlocks.containsKey(lastDimPos)) {
                // Find the world by dimension key through the server of the current world
                class_3218 lastWorld = world.method_8503().method_3847(lastDimPos.dim());
                // If no world is found for the old dimension key, the old position is dropped.
                if (lastWorld != null) {
                    class_2680 blockState = lastWorld.method_8320(lastDimPos.pos());

                    // Only schedule if block is not air, not unbreakable and should disappear
                    if (!blockState.method_26215()
                            && blockState.method_26214(lastWorld, lastDimPos.pos()) >= 0
                            && shouldBlockDisappear(blockState.method_26204())) {

                        // The block type is checked only here. Whatever occupies the position when
                        // the countdown ends is removed.
                        scheduledBlocks.put(lastDimPos, getBlockDisappearDelay());
                    }
                }
            }
        }

        // Process scheduled block removals
        processScheduledBlocks(world);
    }

    /**
     * Entries are visited in insertion order, at most MAX_BLOCKS_PER_TICK per call, and later
     * entries wait without counting down. Countdowns advance once per server tick, however many
     * entities are checked in it.
     */
    private void processScheduledBlocks(class_1937 world) {
        int tick = world.method_8503().method_3780();
        if (scheduledBlocks.isEmpty() || tick == lastProcessedTick) {
            return;
        }
        lastProcessedTick = tick;

        Iterator<Map.Entry<DimPos, Integer>> iterator = scheduledBlocks.entrySet().iterator();
        int processedCount = 0;

        while (iterator.hasNext() && processedCount < MAX_BLOCKS_PER_TICK) {
            Map.Entry<DimPos, Integer> entry = iterator.next();
            DimPos dimPos = entry.getKey();
            int delay = entry.getValue() - 1;

            // Check if it's time to remove the block
            if (delay <= 0) {
                // Get the world by dimension key
                class_3218 targetWorld = world.method_8503().method_3847(dimPos.dim());
                // The world comes from the key, so removal still works in a dimension the entity
                // has left.
                if (targetWorld != null) {
                    // Remove the block without drops
                    targetWorld.method_8650(dimPos.pos(), false);
                }
                // The entry is dropped whether or not removal happened, so a position is never
                // retried.
                iterator.remove();
            } else {
                entry.setValue(delay);
            }

            // Entries that only counted down also use up the cap.
            processedCount++;
        }
    }

    @Override
    public String getShowcaseVideoUrl() {
        return null;
    }
}
