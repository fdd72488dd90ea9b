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
 * Once a player steps off a block, that block turns to lava after a countdown. Positions carry the
 * dimension key, so equal coordinates in two dimensions are separate entries.
 */
public class LavaTrailChallenge extends Challenge {

    // Key class to track positions by dimension
    private record DimPos(class_2338 pos, class_5321<class_1937> dim) {}

    // Track each player's last position by ID
    private final Map<UUID, DimPos> lastPlayerPositions = new HashMap<>();
    // Track blocks scheduled for lava replacement
    private final Map<DimPos, Integer> scheduledBlocks = new LinkedHashMap<>(); // DimPos -> ticks remaining
    // The server tick whose countdowns already ran
    private int lastProcessedTick = -1;

    /**
     * With 10, an entry turns to lava on the tenth server tick that counts it down. The first
     * count runs in the call that schedules it, unless this tick's countdowns already ran.
     */
    private static final int DEFAULT_LAVA_PLACE_DELAY = 10;

    // Setting keys
    private static final String SETTING_LAVA_PLACE_DELAY = "lava_place_delay";

    // Configuration
    private static final int MAX_BLOCKS_PER_TICK = 10; // Process max blocks per tick for performance

    // Options limits
    public static final int MIN_DELAY = 1;
    /**
     * setLavaPlaceDelay stores its argument as given. Any stored delay of 1 or less places lava on
     * the first pass.
     */
    public static final int MAX_DELAY = 60;

    // Protected blocks that should never be replaced
    private static final Set<class_2248> PROTECTED_BLOCKS = new HashSet<>();

    static {
        PROTECTED_BLOCKS.add(class_2246.field_9987);
        PROTECTED_BLOCKS.add(class_2246.field_10398);
        PROTECTED_BLOCKS.add(class_2246.field_10027);
        PROTECTED_BLOCKS.add(class_2246.field_10316);
        PROTECTED_BLOCKS.add(class_2246.field_10540);
    }

    public LavaTrailChallenge() {
        super(
                "lava_trail",
                class_2561.method_43471("challenges6t4.challenge.lava_trail.name"),
                class_2561.method_43471("challenges6t4.challenge.lava_trail.description"),
                true,
                MultiplayerStatus.EXPERIMENTAL,
                ChallengeCategory.ENVIRONMENTAL,
                4
        );

        // Only set default if not already set
        if (!ChallengeSettings.hasOption(getId(), SETTING_LAVA_PLACE_DELAY)) {
            // This only fills a missing value, so a stored setting outlives construction.
            ChallengeSettings.setIntOption(getId(), SETTING_LAVA_PLACE_DELAY, DEFAULT_LAVA_PLACE_DELAY);
        }
    }

    @Override
    public boolean isGameBeatable() {
        return false;
    }

    @Override
    public void onEnable() {
        // The first movement check after enabling only records a position and schedules nothing.
        lastPlayerPositions.clear();
        scheduledBlocks.clear();
    }

    @Override
    public void onDisable() {
        lastPlayerPositions.clear();
        scheduledBlocks.clear();
    }

    // Getters for options - using settings system
    public int getLavaPlaceDelay() {
        return ChallengeSettings.getIntOption(getId(), SETTING_LAVA_PLACE_DELAY, DEFAULT_LAVA_PLACE_DELAY);
    }

    public void setLavaPlaceDelay(int delay) {
        ChallengeSettings.setIntOption(getId(), SETTING_LAVA_PLACE_DELAY, delay);
    }

    public void checkPlayerMovement(class_1657 player) {
        // Players rejected here neither update their last position nor advance any countdown.
        if (!isEnabled() || player.method_7325() || player.method_68878()) {
            return;
        }

        // Get the current world the player is in
        class_1937 world = player.method_73183();
        if (world.method_8608()) {
            return; // Only run on server
        }

        UUID playerId = player.method_5667();
        // Use the block below the player's feet and the dimension key
        DimPos currentDimPos = new DimPos(
                player.method_24515().method_10074(),
                world.method_27983()
        );

        // Get last position from DimPos-based map
        DimPos lastDimPos = lastPlayerPositions.get(playerId);

        // Update player position
        lastPlayerPositions.put(playerId, currentDimPos);

        // If player moved to a new position/dimension, schedule the old position for lava replacement
        if (lastDimPos != null && !lastDimPos.equals(currentDimPos)) {
            // Don't add duplicates
            if (!scheduledBlocks.containsKey(lastDimPos)) {
                // Find the world by dimension key through the server of the current world
                class_3218 lastWorld = world.method_8503().method_3847(lastDimPos.dim());
                // If no world is found for the old dimension key, the old position is dropped.
                if (lastWorld != null) {
                    class_2680 blockState = lastWorld.method_8320(lastDimPos.pos());

                    // Only schedule if block is not air, not unbreakable and not protected
                    if (!blockState.method_26215()
                            && blockState.method_26214(lastWorld, lastDimPos.pos()) >= 0
                            && !PROTECTED_BLOCKS.contains(blockState.method_26204())) {

                        // The delay is read now, so changing the setting leaves queued entries
                        // unchanged.
                        scheduledBlocks.put(lastDimPos, getLavaPlaceDelay());
                    }
                }
            }
        }

        // Process scheduled lava replacements
        processScheduledBlocks(world);
    }

    /**
     * Entries are visited in insertion order, and visiting stops after MAX_BLOCKS_PER_TICK.
     * Entries past the tenth neither count down nor place until earlier ones leave. Countdowns
     * advance once per server tick, however many players are checked in it.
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

            // Check if it's time to replace with lava
            if (delay <= 0) {
                // Get the world by dimension key
                class_3218 targetWorld = world.method_8503().method_3847(dimPos.dim());
                // The target world comes from the key, not from world, so blocks in another
                // dimension are still replaced.
                if (targetWorld != null) {
                    // Double-check the block isn't air before replacing
                    class_2680 existingState = targetWorld.method_8320(dimPos.pos());

                    // Don't replace if block has been broken or is protected
                    if (!existingState.method_26215() && !PROTECTED_BLOCKS.contains(existingState.method_26204())) {
                        // The state is read again because the block may have changed during the
                        // countdown.
                        targetWorld.method_8652(dimPos.pos(), class_2246.field_10164.method_9564(), 3);
                    }
                }
                // The entry is removed whether or not lava was placed, so a position is never
                // retried.
                iterator.remove();
            } else {
                entry.setValue(delay);
            }

            processedCount++;
        }
    }

    @Override
    public String getShowcaseVideoUrl() {
        return null;
    }
}
