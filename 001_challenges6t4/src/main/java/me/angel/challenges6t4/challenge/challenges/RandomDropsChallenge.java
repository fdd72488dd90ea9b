package me.angel.challenges6t4.challenge.challenges;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.angel.challenges6t4.challenge.Challenge;
import me.angel.challenges6t4.challenge.ChallengeCategory;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_7923;

/**
 * Random Drops challenge - randomizes all item drops when breaking blocks
 */
public class RandomDropsChallenge extends Challenge {

    /**
     * Static, so the Random and the item cache are shared by every instance.
     */
    private static final Random RANDOM = new Random();

    // Cache for all available items
    private static List<class_1792> allItems = null;

    public RandomDropsChallenge() {
        super(
            "random_drops",
            class_2561.method_43471("challenges6t4.challenge.random_drops.name"),
            class_2561.method_43471("challenges6t4.challenge.random_drops.description"),
            false,
            MultiplayerStatus.EXPERIMENTAL,
            ChallengeCategory.ENVIRONMENTAL,
            1
        );
    }

    @Override
    public boolean isGameBeatable() {
        return true;
    }

    @Override
    public void onEnable() {
        // Initialize item list if not already done
        if (allItems == null) {
            // Built only while the cache is null, so the registry is scanned once. After that the
            // list is kept even across disable and enable.
            allItems = new ArrayList<>();
            for (class_1792 item : class_7923.field_41178) {
                // Skip air
                if (!item.equals(class_1802.field_8162)) {
                    allItems.add(item);
                }
            }
        }
    }

    @Override
    public void onDisable() {
        // The item cache is kept
    }

    /**
     * Get a random item from the available items list
     */
    public class_1792 getRandomItem() {
        // Drops can be randomized before onEnable has run, so the cache is filled lazily here.
        if (allItems == null || allItems.isEmpty()) {
            // Try to initialize if not done
            onEnable();
        }

        // Returns a fixed item when the scan produced nothing, so nextInt is never called with a
        // size of 0.
        if (allItems == null || allItems.isEmpty()) {
            // Fallback item if no items available
            return class_1802.field_20391;
        }

        // Get a random item from the list
        return allItems.get(RANDOM.nextInt(allItems.size()));
    }

    /**
     * Create randomized drops for a block break
     */
    public List<class_1799> randomizeDrops(List<class_1799> originalStacks) {
        if (!isEnabled()) {
            return originalStacks;
        }

        // Returns a new list and leaves the input untouched. Empty stacks are dropped, and each
        // remaining stack gets its own random item with its count kept. For example, [3
        // cobblestone, empty] becomes one stack of 3 random items.
        List<class_1799> randomized = new ArrayList<>();

        for (class_1799 original : originalStacks) {
            if (original.method_7960()) {
                continue;
            }

            // Get a random item and preserve the original stack count
            class_1792 randomItem = getRandomItem();
            class_1799 randomStack = new class_1799(randomItem, original.method_7947());

            randomized.add(randomStack);
        }

        return randomized;
    }

    /**
     * Create a single randomized drop for a block break
     */
    public class_1799 randomizeDrop(class_1799 originalStack) {
        // Returns the same instance unchanged when disabled or empty. Otherwise it returns a new
        // stack with the original count.
        if (!isEnabled() || originalStack.method_7960()) {
            return originalStack;
        }

        // Get a random item and preserve the original stack count
        class_1792 randomItem = getRandomItem();
        class_1799 randomStack = new class_1799(randomItem, originalStack.method_7947());

        return randomStack;
    }

    @Override
    public String getShowcaseVideoUrl() {
        return "https://videos.example/showcase/random-drops";
    }
}
