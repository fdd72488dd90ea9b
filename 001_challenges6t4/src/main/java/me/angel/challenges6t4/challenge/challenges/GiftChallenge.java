package me.angel.challenges6t4.challenge.challenges;

import java.time.LocalDate;
import java.time.Month;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import me.angel.challenges6t4.challenge.Challenge;
import me.angel.challenges6t4.challenge.ChallengeCategory;
import me.angel.challenges6t4.challenge.ChallengeSettings;
import me.angel.challenges6t4.challenge.MobRegistry;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3730;
import net.minecraft.class_7923;

/**
 * Seasonal challenge that is only active in December by the host clock. Every interval ticks each
 * qualifying player gets one random gift: an item, a mob carrying a hidden item, or any registered
 * entity type.
 */
public class GiftChallenge extends Challenge {
    private static final Random RANDOM = new Random();
    
    // Ticks conversion
    private static final int TICKS_PER_SECOND = 20;
    
    // Interval settings (in ticks)
    public static final int MIN_INTERVAL_TICKS = 30 * TICKS_PER_SECOND; // 30 seconds
    public static final int MAX_INTERVAL_TICKS = 30 * 60 * TICKS_PER_SECOND; // 30 minutes
    public static final int INTERVAL_INCREMENT_TICKS = 30 * TICKS_PER_SECOND; // 30 seconds
    /**
     * Works out to (36000 - 600) / 600 + 1 = 60 steps of 30 seconds.
     */
    public static final int INTERVAL_COUNT = (MAX_INTERVAL_TICKS - MIN_INTERVAL_TICKS) / INTERVAL_INCREMENT_TICKS + 1;
    private static final String SETTING_GIFT_INTERVAL = "gift_interval";
    private static final int DEFAULT_INTERVAL_TICKS = 60 * TICKS_PER_SECOND; // 1 minute
    
    // Cached lists
    private static List<class_1792> allItems = null;
    /**
     * Static caches shared by all instances. Each is built once, when first found null, and never
     * rebuilt afterwards.
     */
    private static List<class_1299<?>> allMobs = null;
    private static List<class_1299<?>> allEntities = null;
    
    private final Map<UUID, Integer> playerTicks = new HashMap<>();
    /**
     * An entry leaves this map only when onMobDeath runs for that UUID or the challenge is
     * disabled.
     */
    private final Map<UUID, class_1792> giftMobItems = new HashMap<>(); // Maps mob UUID to item to drop

    public GiftChallenge() {
        super(
            "gift",
            class_2561.method_43471("challenges6t4.challenge.gift.name"),
            class_2561.method_43471("challenges6t4.challenge.gift.description"),
            true,
            MultiplayerStatus.EXPERIMENTAL,
            ChallengeCategory.MISC,
            1
        );
        // Initialize default setting if it doesn't exist
        if (!ChallengeSettings.hasOption(getId(), SETTING_GIFT_INTERVAL)) {
            setGiftInterval(DEFAULT_INTERVAL_TICKS);
        }
    }
    
    // Static method to check if gift season is active (December 1st - 31st)
    public static boolean isGiftSeasonActive() {
        // The server's default time zone decides the date. Only the month is compared, so the
        // whole of December counts in any year.
        LocalDate today = LocalDate.now(ZoneId.systemDefault());
        return today.getMonth() == Month.DECEMBER; // December
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Don't allow enabling outside of December - just return silently
        if (enabled && !isGiftSeasonActive()) {
            // Written even when already off, so the stored flag cannot stay true outside December.
            ChallengeSettings.setEnabled(getId(), false);
            if (isEnabled()) {
                super.setEnabled(false); // Disable if currently enabled
            }
            return;
        }
        super.setEnabled(enabled);
    }
    
    @Override
    public void setEnabledClientSide(boolean enabled) {
        // Don't allow enabling outside of December - just return silently
        if (enabled && !isGiftSeasonActive()) {
            ChallengeSettings.setEnabled(getId(), false);
            if (isEnabled()) {
                super.setEnabledClientSide(false); // Disable if currently enabled
            }
            return;
        }
        super.setEnabledClientSide(enabled);
    }

    @Override
    public boolean isGameBeatable() {
        return true;
    }

    @Override
    public void onEnable() {
        // Initialize lists if not already cached
        if (allItems == null) {
            allItems = new ArrayList<>();
            // Air is skipped so a gift stack is never the empty item.
            for (class_1792 item : class_7923.field_41178) {
                // Include all items except air
                if (!item.equals(class_1802.field_8162)) {
                    allItems.add(item);
                }
            }
        }
        if (allMobs == null) {
            allMobs = new ArrayList<>();
            allMobs.addAll(MobRegistry.getAllSpawnableMobs());
            allMobs.addAll(MobRegistry.getAllBossMobs()); // Include bosses
        }
        if (allEntities == null) {
            allEntities = new ArrayList<>();
            // Every entity type is added with no filter, so non-living types can be chosen too.
            for (class_1299<?> entityType : class_7923.field_41177) {
                allEntities.add(entityType);
            }
        }
        // Gift methods call onEnable to refill the caches, and that also resets every player's
        // counter.
        playerTicks.clear();
    }

    @Override
    public void onDisable() {
        playerTicks.clear();
        giftMobItems.clear();
    }
    
    public void tick(class_1657 player) {
        // Safety check: disable challenge if not in gift season
        if (isEnabled() && !isGiftSeasonActive()) {
            // This runs before the enabled check, so a challenge left on past December switches
            // itself off at the first tick afterwards.
            setEnabled(false);
            return;
        }
        
        if (!isEnabled() || player.method_7325() || player.method_68878()) return;
        // Only a server world gives gifts; calls with any other world return without counting.
        if (!(player.method_73183() instanceof class_3218 serverWorld)) return;
        
        UUID playerId = player.method_5667();
        int currentTicks = playerTicks.getOrDefault(playerId, 0);
        currentTicks++;
        
        int intervalTicks = getGiftInterval();
        if (currentTicks >= intervalTicks) {
            // The timer resets even when the gift fails to spawn, so a failed gift is not retried
            // early.
            giveGift(player, serverWorld);
            currentTicks = 0; // Reset timer
        }
        
        playerTicks.put(playerId, currentTicks);
    }
    
    public int getPlayerTimer(UUID playerId) {
        // Returns -1 for a player with no counter yet, which is distinct from a just-reset 0.
        return playerTicks.getOrDefault(playerId, -1);
    }
    
    // ===== SETTINGS ACCESSORS =====
    
    public int getGiftInterval() {
        return ChallengeSettings.getIntOption(getId(), SETTING_GIFT_INTERVAL, DEFAULT_INTERVAL_TICKS);
    }
    
    /**
     * The value is clamped, then rounded to the 600-tick grid starting at 600. Example: 1000 has
     * remainder 400, which is at least 300, so it becomes 1200; 800 has remainder 200, so it
     * becomes 600.
     */
    public void setGiftInterval(int ticks) {
        // Clamp to min/max and round to nearest 30-second increment above minimum
        ticks = Math.max(MIN_INTERVAL_TICKS, Math.min(MAX_INTERVAL_TICKS, ticks));
        int remainder = (ticks - MIN_INTERVAL_TICKS) % INTERVAL_INCREMENT_TICKS;
        if (remainder != 0) {
            ticks = ticks - remainder + (remainder >= INTERVAL_INCREMENT_TICKS / 2 ? INTERVAL_INCREMENT_TICKS : 0);
        }
        ChallengeSettings.setIntOption(getId(), SETTING_GIFT_INTERVAL, ticks);
    }
    
    /**
     * Formats ticks as minutes and seconds (e.g., "2m 30s" or "45s")
     */
    public static String formatInterval(int ticks) {
        // Integer division drops leftover ticks. Example: 3000 ticks is 150 s, giving "2m 30s";
        // 1200 gives "1m"; anything under 20 gives "0s".
        int totalSeconds = ticks / TICKS_PER_SECOND;
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        if (minutes == 0) {
            return seconds + "s";
        } else if (seconds == 0) {
            return minutes + "m";
        } else {
            return minutes + "m " + seconds + "s";
        }
    }
    
    private void giveGift(class_1657 player, class_3218 world) {
        // Randomly choose: 1/3 item, 1/3 mob, 1/3 entity
        double roll = RANDOM.nextDouble();
        double oneThird = 1.0 / 3.0;
        double twoThirds = 2.0 / 3.0;
        
        if (roll < oneThird) {
            // Give random item
            giveRandomItem(player);
        } else if (roll < twoThirds) {
            // Spawn random mob
            spawnRandomMob(player, world);
        } else {
            // Spawn random entity (including projectiles)
            spawnRandomEntity(player, world);
        }
    }
    
    private class_1792 getRandomItemForMob() {
        if (allItems == null || allItems.isEmpty()) {
            onEnable();
        }
        if (allItems == null || allItems.isEmpty()) {
            // Used only if the item cache is still empty after trying to build it.
            return class_1802.field_20391; // Fallback
        }
        return allItems.get(RANDOM.nextInt(allItems.size()));
    }
    
    private void giveRandomItem(class_1657 player) {
        // Get all registered items (cache the list for performance)
        if (allItems == null || allItems.isEmpty()) {
            onEnable(); // Initialize the list if not already done
        }
        if (allItems == null || allItems.isEmpty()) return;
        
        // Pick a random item
        class_1792 randomItem = allItems.get(RANDOM.nextInt(allItems.size()));
        class_1799 stack = new class_1799(randomItem, 1);
        
        // Give item to player
        if (!player.method_31548().method_7394(stack)) {
            player.method_7328(stack, false);
        }
        
        // Send message
        player.method_7353(class_2561.method_43469("challenges6t4.challenge.gift.received_item",
            randomItem.method_63680()
        ), true); // Action bar
    }
    
    private void spawnRandomMob(class_1657 player, class_3218 world) {
        // Get all registered spawnable mobs + bosses (cache the list for performance)
        if (allMobs == null || allMobs.isEmpty()) {
            onEnable(); // Initialize the list if not already done
        }
        if (allMobs == null || allMobs.isEmpty()) return;
        
        // Pick a random mob
        class_1299<?> mobType = allMobs.get(RANDOM.nextInt(allMobs.size()));
        
        // Find a spawn position near the player (within 5 blocks)
        float maxSpawnDistance = 5.0f;
        // The distance is uniform from 0 to 5, so spawn points cluster toward the player.
        float actualSpawnDistance = (float)(Math.random() * maxSpawnDistance);
        double angle = Math.random() * 2 * Math.PI;
        double x = player.method_23317() + Math.cos(angle) * actualSpawnDistance;
        double z = player.method_23321() + Math.sin(angle) * actualSpawnDistance;
        double y = player.method_23318();
        
        // Create initial spawn position and adjust to suitable block
        class_2338 initialPos = class_2338.method_49637(x, y, z);
        class_2338 spawnPos = findSuitableSpawnPosition(world, initialPos, player);
        
        // Spawn the mob
        class_1297 entity = null;
        try {
            // This can return null, and it may throw for some types. Both cases end with no gift
            // and no message.
            entity = mobType.method_47821(
                world, 
                spawnPos,
                class_3730.field_16467
            );
            
            // Only living entities get the item name and a drop entry. Other types still spawn but
            // send no message.
            if (entity != null && entity instanceof class_1309 livingEntity) {
                // Get random item to act as the mob's "name"
                class_1792 randomItem = getRandomItemForMob();
                class_2561 itemName = randomItem.method_63680();
                
                // Set the mob's custom name to the item name
                livingEntity.method_5665(itemName);
                livingEntity.method_5880(false); // Don't show the name above the mob
                
                // Store the item to drop when the mob dies
                giftMobItems.put(livingEntity.method_5667(), randomItem);
                
                // Send message with item name
                player.method_7353(class_2561.method_43469("challenges6t4.challenge.gift.received_mob",
                    itemName
                ), true); // Action bar
            }
        } catch (Exception e) {
            // Some entities might not spawn properly
            // Log error but don't crash the game
            System.err.println("Failed to spawn mob: " + e.getMessage());
        }
    }
    
    /**
     * Finds a suitable spawn position near the initial position.
     * Tries the exact position first, then searches nearby blocks, and finally falls back to player position.
     */
    private class_2338 findSuitableSpawnPosition(class_3218 world, class_2338 initialPos, class_1657 player) {
        // Try initial position and nearby variations (within 2 blocks horizontally)
        for (int attempt = 0; attempt < 5; attempt++) {
            // Tries 5 columns: the initial one, then 4 random nearby ones. Each offset truncates
            // to -1, 0 or 1.
            class_2338 testPos = initialPos;
            if (attempt > 0) {
                // Try nearby positions (within 2 blocks)
                int offsetX = (int)((Math.random() - 0.5) * 4);
                int offsetZ = (int)((Math.random() - 0.5) * 4);
                testPos = initialPos.method_10069(offsetX, 0, offsetZ);
            }
            
            // Search from top to bottom at this horizontal position
            for (int y = testPos.method_10264(); y >= world.method_31607(); y--) {
                class_2338 checkPos = new class_2338(testPos.method_10263(), y, testPos.method_10260());
                class_2338 spawnPos = checkPos.method_10084(); // Spawn 1 block above ground
                
                if (isValidSpawnPosition(world, spawnPos)) {
                    return spawnPos;
                }
            }
        }
        
        // Fallback: try to find a position at player's column using the same search
        class_2338 playerPos = player.method_24515();
        for(int y = playerPos.method_10264(); y >= world.method_31607(); y--) {
            class_2338 checkPos = new class_2338(playerPos.method_10263(), y, playerPos.method_10260());
            class_2338 spawnPos = checkPos.method_10084();
            if(isValidSpawnPosition(world, spawnPos)) {
                return spawnPos;
            }
        }
        
        // Final fallback: spawn at player position
        return playerPos;
    }
    
    /**
     * Checks if a position is valid for spawning an entity.
     */
    private boolean isValidSpawnPosition(class_3218 world, class_2338 pos) {
        // Check if the position is clear (no solid, fluid-free block where mob would spawn)
        class_2680 blockAtPos = world.method_8320(pos);
        // A position is blocked only by a block that is not air, holds no fluid, and passes the
        // solid-block test.
        if (!blockAtPos.method_26215() && blockAtPos.method_26227().method_15769() && blockAtPos.method_26212(world, pos)) {
            return false; // There's a solid block in the way
        }
        
        // Check if there's solid ground below (or if position holds a fluid)
        class_2338 below = pos.method_10074();
        class_2680 blockBelow = world.method_8320(below);
        
        // Valid if:
        // 1. There's a solid block below (mob would land on it), OR
        // 2. The current position contains a fluid
        if (!blockAtPos.method_26227().method_15769() || blockBelow.method_26212(world, below)) {
            // Also check space above
            class_2338 above = pos.method_10084();
            class_2680 blockAbove = world.method_8320(above);
            
            // Valid if the block above is not solid
            return !blockAbove.method_26212(world, above);
        }
        
        return false;
    }
    
    /**
     * Called when a living entity dies. If it was spawned as a gift mob,
     * drop the gift item.
     */
    public void onMobDeath(class_1309 entity) {
        // Returns on the client side, so only the server drops items.
        if (!isEnabled() || entity.method_73183().method_8608()) return;
        
        if (!(entity.method_73183() instanceof class_3218 serverWorld)) return;
        
        UUID entityId = entity.method_5667();
        // The entry is removed before dropping, so each gift mob drops its item at most once.
        class_1792 itemToDrop = giftMobItems.remove(entityId);
        
        if (itemToDrop != null && !itemToDrop.equals(class_1802.field_8162)) {
            // Drop the gift item
            class_1799 stack = new class_1799(itemToDrop, 1);
            entity.method_5775(serverWorld, stack);
        }
    }
    
    private void spawnRandomEntity(class_1657 player, class_3218 world) {
        // Get all registered entity types (cache the list for performance)
        if (allEntities == null || allEntities.isEmpty()) {
            onEnable(); // Initialize the list if not already done
        }
        if (allEntities == null || allEntities.isEmpty()) return;
        
        // Pick a random entity
        class_1299<?> entityType = allEntities.get(RANDOM.nextInt(allEntities.size()));
        
        // Find a spawn position near the player (within 5 blocks)
        float maxSpawnDistance = 5.0f;
        float actualSpawnDistance = (float)(Math.random() * maxSpawnDistance);
        double angle = Math.random() * 2 * Math.PI;
        double x = player.method_23317() + Math.cos(angle) * actualSpawnDistance;
        double z = player.method_23321() + Math.sin(angle) * actualSpawnDistance;
        double y = player.method_23318();
        
        // Create initial spawn position and adjust to suitable block
        class_2338 initialPos = class_2338.method_49637(x, y, z);
        class_2338 spawnPos = findSuitableSpawnPosition(world, initialPos, player);
        
        // Spawn the entity
        try {
            class_1297 entity = entityType.method_47821(
                world, 
                spawnPos,
                class_3730.field_16467
            );
            
            if (entity != null) {
                // Get entity name for the message
                class_2561 entityName = entity.method_5477();
                
                // Send message
                player.method_7353(class_2561.method_43469("challenges6t4.challenge.gift.received_entity",
                    entityName
                ), true); // Action bar
            }
        } catch (Exception e) {
            // Some entities might not spawn properly
            // Log error but don't crash the game
            System.err.println("Failed to spawn entity " + entityType + ": " + e.getMessage());
        }
    }
}
