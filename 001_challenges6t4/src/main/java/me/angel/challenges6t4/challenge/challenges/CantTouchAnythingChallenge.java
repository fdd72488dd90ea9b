package me.angel.challenges6t4.challenge.challenges;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import me.angel.challenges6t4.challenge.Challenge;
import me.angel.challenges6t4.challenge.ChallengeCategory;
import me.angel.challenges6t4.challenge.ChallengeSettings;
import me.angel.challenges6t4.damage.ChallengeDamageTypes;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

/**
 * Implementation of the "Can't Touch Anything" challenge
 * Players die when touching forbidden blocks, items, or mobs
 */
public class CantTouchAnythingChallenge extends Challenge {
    
    // Setting ID for forbidden items
    private static final String SETTING_FORBIDDEN_ITEMS = "forbidden_items";

    /**
     * Empty means nothing is forbidden, because isForbidden returns false right away.
     */
    private static final String DEFAULT_FORBIDDEN_ITEMS = "";
    
    // Track players we've already killed to avoid multiple deaths
    private final Set<UUID> killedPlayers = Collections.synchronizedSet(new HashSet<>());
    
    public CantTouchAnythingChallenge() {
        super(
            "cant_touch_anything",
            class_2561.method_43471("challenges6t4.challenge.cant_touch_anything.name"),
            class_2561.method_43471("challenges6t4.challenge.cant_touch_anything.description"),
            true,
            MultiplayerStatus.EXPERIMENTAL,
            ChallengeCategory.RESTRICTION
        );
        
        // Set initial default
        if (!ChallengeSettings.hasOption(getId(), SETTING_FORBIDDEN_ITEMS)) {
            // The default is written only when no value is stored yet, so an existing stored list
            // is not overwritten.
            setForbiddenItems(DEFAULT_FORBIDDEN_ITEMS);
        }
    }
    
    @Override
    public boolean isGameBeatable() {
        return true;
    }
    
    @Override
    public void onEnable() {
        // Clearing the set lets players still inside a 5-second window be killed again right away.
        killedPlayers.clear();
    }
    
    @Override
    public void onDisable() {
        killedPlayers.clear();
    }
    
    /**
     * Get the forbidden items list
     */
    public String getForbiddenItems() {
        return ChallengeSettings.getStringOption(getId(), SETTING_FORBIDDEN_ITEMS, DEFAULT_FORBIDDEN_ITEMS);
    }
    
    /**
     * Set the forbidden items list
     */
    public void setForbiddenItems(String items) {
        ChallengeSettings.setStringOption(getId(), SETTING_FORBIDDEN_ITEMS, items);
    }
    
    /**
     * Check if an ID is forbidden
     */
    public boolean isForbidden(String id) {
        String forbiddenItems = getForbiddenItems();
        if (forbiddenItems.isEmpty()) return false;
        
        // Entries are comma-separated, trimmed, given the minecraft: namespace when they have
        // none, and compared ignoring case. For example, "stone, Minecraft:DIRT" forbids both
        // minecraft:stone and minecraft:dirt.
        String[] forbiddenList = forbiddenItems.split(",");
        for (String forbidden : forbiddenList) {
            // Ensure both IDs have namespace
            String normalizedForbidden = normalizeId(forbidden.trim());
            String normalizedId = normalizeId(id);
            
            if (normalizedForbidden.equalsIgnoreCase(normalizedId)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Ensure ID has the minecraft: namespace if not specified
     */
    private String normalizeId(String id) {
        // Any colon counts as a namespace, so "mymod:ore" is left unchanged.
        if (id.contains(":")) {
            return id;
        }
        return "minecraft:" + id;
    }
    
    /**
     * Check if a block is forbidden
     */
    public boolean isForbiddenBlock(class_2248 block) {
        String blockId = class_7923.field_41175.method_10221(block).toString();
        return isForbidden(blockId);
    }
    
    /**
     * Check if an item is forbidden
     */
    public boolean isForbiddenItem(class_1792 item) {
        String itemId = class_7923.field_41178.method_10221(item).toString();
        return isForbidden(itemId);
    }
    
    /**
     * Check if a mob is forbidden
     */
    public boolean isForbiddenMob(class_1297 entity) {
        class_1299<?> entityType = entity.method_5864();
        String entityId = class_7923.field_41177.method_10221(entityType).toString();
        return isForbidden(entityId);
    }
    
    /**
     * Called when a player touches a block
     */
    public void onPlayerTouchBlock(class_1657 player, class_1937 world, class_2338 pos, class_2248 block) {
        if (!isEnabled() || world.method_8608()) return;
        
        if (isForbiddenBlock(block)) {
            killPlayer(player, "block", class_7923.field_41175.method_10221(block).toString());
        }
    }
    
    /**
     * Called when a player picks up or uses an item
     */
    public void onPlayerTouchItem(class_1657 player, class_1799 itemStack) {
        if (!isEnabled() || player.method_73183().method_8608()) return;
        
        if (isForbiddenItem(itemStack.method_7909())) {
            killPlayer(player, "item", class_7923.field_41178.method_10221(itemStack.method_7909()).toString());
        }
    }
    
    /**
     * Called when a player touches a mob
     */
    public void onPlayerTouchMob(class_1657 player, class_1297 entity) {
        if (!isEnabled() || player.method_73183().method_8608()) return;
        
        if (isForbiddenMob(entity)) {
            killPlayer(player, "mob", class_7923.field_41177.method_10221(entity.method_5864()).toString());
        }
    }
    
    /**
     * Check that the player isn't breaking the challenge
     */
    public boolean shouldKillPlayer(class_1657 player) {
        // Checks blocks at the player, the block stood on, the inventory and then nearby mobs, in
        // that order, and the first hit ends the scan. True is returned on a hit even if
        // killPlayer ignores it because the player is still inside the 5-second window.
        if (!isEnabled()) return false;
        
        // Check the blocks at the player's position (including head and feet)
        class_2338 pos = player.method_24515();
        // y = 0 and y = 1 cover the player's block position and the block above it. The block
        // under the feet is checked next.
        for (int y = 0; y <= 1; y++) {
            class_2338 checkPos = pos.method_10086(y);
            class_2248 block = player.method_73183().method_8320(checkPos).method_26204();
            if (isForbiddenBlock(block)) {
                killPlayer(player, "block", class_7923.field_41175.method_10221(block).toString());
                return true;
            }
        }
        
        // Check the block below the player
        class_2338 standingPos = class_2338.method_49637(
            player.method_23317(), 
            player.method_23318() - 0.1, 
            player.method_23321()
        );
        // Sampling 0.1 below the feet finds the block the player is standing on.
        class_2248 standingBlock = player.method_73183().method_8320(standingPos).method_26204();
        if (isForbiddenBlock(standingBlock)) {
            killPlayer(player, "block", class_7923.field_41175.method_10221(standingBlock).toString());
            return true;
        }
        
        // Check inventory items
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (!stack.method_7960() && isForbiddenItem(stack.method_7909())) {
                killPlayer(player, "item", class_7923.field_41178.method_10221(stack.method_7909()).toString());
                return true;
            }
        }
        
        // Check for nearby mobs within a small radius
        double checkRadius = 0.75;
        // The player's box grows by 0.75 on every side, so mobs close to the player count even
        // when the boxes don't overlap.
        class_238 checkBox = player.method_5829().method_1014(checkRadius);
        for (class_1297 entity : player.method_73183().method_8335(player, checkBox)) {
            if (isForbiddenMob(entity)) {
                killPlayer(player, "mob", class_7923.field_41177.method_10221(entity.method_5864()).toString());
                return true;
            }
        }
        
        return false;
    }

    /**
     * Called when a player attacks a mob
     */
    public void onAttackForbiddenMob(class_1657 player, class_1297 target) {
        if (!isEnabled()) return;
        
        if (isForbiddenMob(target)) {
            // Kill player immediately
            killPlayer(player, "mob_attack", class_7923.field_41177.method_10221(target.method_5864()).toString());
        }
    }

    /**
     * Kill the player for touching forbidden content
     */
    private void killPlayer(class_1657 player, String touchType, String targetName) {
        // A player is killed at most once per 5 seconds. Further triggers inside that window do
        // nothing.
        if (killedPlayers.contains(player.method_5667())) return;
        
        killedPlayers.add(player.method_5667());
        
        if (player instanceof class_3222 &&
            player.method_73183() instanceof class_3218 serverWorld) {
            // Using custom death message
            player.method_64397(
                serverWorld,
                serverWorld.method_48963().method_48795(ChallengeDamageTypes.CANT_TOUCH_ANYTHING), Float.MAX_VALUE);
            player.method_7353(
                class_2561.method_43469("challenges6t4.death.forbidden_touch." + touchType, targetName),
                true
            );
        } else {
            player.method_6033(0.0f);
            player.method_7353(
                class_2561.method_43469("challenges6t4.death.forbidden_touch." + touchType, targetName),
                true
            );
        }
        
        // Remove from killed players after a delay to prevent permanent blocking
        new Thread(() -> {
            try {
                Thread.sleep(5000);
                killedPlayers.remove(player.method_5667());
            } catch (InterruptedException ignored) {}
        }).start();
    }
}
