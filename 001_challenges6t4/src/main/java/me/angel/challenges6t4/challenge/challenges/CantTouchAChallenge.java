package me.angel.challenges6t4.challenge.challenges;

import me.angel.challenges6t4.challenge.Challenge;
import me.angel.challenges6t4.challenge.ChallengeCategory;
import me.angel.challenges6t4.damage.ChallengeDamageTypes;

import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1723;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Implementation of the "Can't Touch A" challenge.
 * If the player holds or collects any item containing the letter "A",
 * instant death occurs. Applies to inventory, armor, offhand and crafting slots
 */
public class CantTouchAChallenge extends Challenge {
    
    public CantTouchAChallenge() {
        super(
            "cant_touch_a",
            class_2561.method_43471("challenges6t4.challenge.cant_touch_a.name"),
            class_2561.method_43471("challenges6t4.challenge.cant_touch_a.description"),
            false,
            MultiplayerStatus.EXPERIMENTAL,
            ChallengeCategory.RESTRICTION,
            4
        );
    }
    
    @Override
    public boolean isGameBeatable() {
        return true;
    }
    
    @Override
    public void onEnable() {
        // No initialization needed
    }
    
    @Override
    public void onDisable() {
        // No cleanup needed
    }
    
    /**
     * Check if an item is exempt from the rule
     */
    private boolean isException(class_1799 stack) {
        if (stack.method_7960()) {
            return false;
        }

        // These three items never cause a death, even when their names contain an A.
        return stack.method_31574(class_1802.field_8634) ||
               stack.method_31574(class_1802.field_8894) ||
               stack.method_31574(class_1802.field_8183);
    }
    
    /**
     * Check if an item stack contains the letter "A" in its name
     */
    private boolean hasLetterA(class_1799 stack) {
        // Empty stacks and exempt items never count. Otherwise the uppercased display name is
        // searched, so "Sand" ("SAND") counts and "Dirt" does not.
        if (stack.method_7960()) {
            return false;
        }
        
        // Check for exception
        if (isException(stack)) {
            return false;
        }
        
        // Get the item's display name
        String displayName = stack.method_7964().getString();
        
        // Check if the name contains "A" (case insensitive to catch all variations)
        return displayName.toUpperCase().contains("A");
    }
    
    /**
     * Kill the player
     */
    private void killPlayer(class_1657 player, String itemName) {
        // Server players take Float.MAX_VALUE damage of the challenge's own damage type. In every
        // other case health is set to 0 directly. The message is sent either way.
        if (player instanceof class_3222 &&
            player.method_73183() instanceof class_3218 serverWorld) {
            // Using custom death message
            player.method_64397(serverWorld,
                serverWorld.method_48963().method_48795(ChallengeDamageTypes.CANT_TOUCH_A),
                Float.MAX_VALUE);
            player.method_7353(class_2561.method_43469("challenges6t4.death.cant_touch_a",
                itemName), true);
        } else {
            player.method_6033(0.0f);
            player.method_7353(class_2561.method_43469("challenges6t4.death.cant_touch_a",
                itemName), true);
        }
    }
    
    /**
     * Checks the inventory, armor, offhand and then crafting slots, stopping at the first hit. The
     * player is killed here before true is returned, so a true result means the kill has already
     * happened.
     */
    public boolean shouldKillPlayer(class_1657 player) {
        if (!isEnabled()) return false;
        
        // Check main inventory
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (hasLetterA(stack)) {
                killPlayer(player, stack.method_7964().getString());
                return true;
            }
        }
        
        // Check armor
        class_1304[] armorSlots = {
            class_1304.field_6169, class_1304.field_6174, 
            class_1304.field_6172, class_1304.field_6166
        };
        
        for (class_1304 slot : armorSlots) {
            class_1799 armorStack = player.method_6118(slot);
            if (hasLetterA(armorStack)) {
                killPlayer(player, armorStack.method_7964().getString());
                return true;
            }
        }
        
        // Check offhand
        class_1799 offhandStack = player.method_6079();
        if (hasLetterA(offhandStack)) {
            killPlayer(player, offhandStack.method_7964().getString());
            return true;
        }
        
        // Check crafting slots if player has a crafting screen open
        class_1703 screenHandler = player.field_7512;
        // Crafting slots are only checked while the player's open handler is a class_1723.
        if (screenHandler instanceof class_1723 craftingHandler) {
            for (class_1735 slot : craftingHandler.method_61628()) {
                class_1799 stack = slot.method_7677();
                if (hasLetterA(stack)) {
                    killPlayer(player, stack.method_7964().getString());
                    return true;
                }
            }
        }
        
        return false;
    }

    @Override
    public String getShowcaseVideoUrl() {
        return "https://www.youtube.com/watch?v=EXAMPLE0002";
    }
}
