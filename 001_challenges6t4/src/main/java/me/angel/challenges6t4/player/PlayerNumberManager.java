/*
 * Keeps a two-way mapping between player UUIDs and slot numbers 1 to 4 in two static maps that
 * every method updates together. setPlayerNumber is the only way an entry is added: it frees the
 * player's old number and evicts the number's current holder before writing both maps. As a
 * result, a UUID holds at most one number and a number at most one UUID. Lookups return 0 or null
 * for unassigned entries.
 */
package me.angel.challenges6t4.player;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1657;

public class PlayerNumberManager {
    private static final Map<UUID, Integer> playerNumbers = new HashMap<>();
    private static final Map<Integer, UUID> numberToPlayer = new HashMap<>();
    
    private static final int MIN_PLAYER_NUMBER = 1;
    private static final int MAX_PLAYER_NUMBER = 4;
    
    /**
     * Out-of-range numbers return false and change nothing. Example: A holds 2 and B takes 2; A's
     * entry is dropped, so getPlayerNumber(A) then gives 0.
     */
    public static boolean setPlayerNumber(class_1657 player, int number) {
        if (number < MIN_PLAYER_NUMBER || number > MAX_PLAYER_NUMBER) {
            return false;
        }
        
        Integer oldNumber = playerNumbers.get(player.method_5667());
        if (oldNumber != null) {
            numberToPlayer.remove(oldNumber);
        }
        
        // The number is taken over from whoever held it before
        UUID previousHolder = numberToPlayer.get(number);
        if (previousHolder != null) {
            playerNumbers.remove(previousHolder);
        }
        
        playerNumbers.put(player.method_5667(), number);
        numberToPlayer.put(number, player.method_5667());
        return true;
    }
    
    public static int getPlayerNumber(class_1657 player) {
        // 0 marks a player with no number, since valid numbers start at 1.
        return playerNumbers.getOrDefault(player.method_5667(), 0);
    }
    
    public static boolean isPlayerNumber(class_1657 player, int number) {
        return getPlayerNumber(player) == number;
    }
    
    public static UUID getPlayerUuidByNumber(int number) {
        return numberToPlayer.get(number);
    }
    
    public static void clearPlayerNumber(class_1657 player) {
        Integer number = playerNumbers.remove(player.method_5667());
        if (number != null) {
            numberToPlayer.remove(number);
        }
    }
    
    public static void clearAll() {
        playerNumbers.clear();
        numberToPlayer.clear();
    }
    
    public static int getMinPlayerNumber() {
        return MIN_PLAYER_NUMBER;
    }
    
    public static int getMaxPlayerNumber() {
        return MAX_PLAYER_NUMBER;
    }
}
