package me.angel.challenges6t4.mixin;

import me.angel.challenges6t4.challenge.Challenges;

import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin for Freeze On challenge.
 * Keeps the player's freeze ticks at maximum and damages leather armor every tick.
 */
@Mixin(class_1657.class)
public class FreezeOnMixin {

    /**
     * Inject at tick to keep player frozen and damage leather armor.
     * When the challenge is enabled, players keep their freeze ticks at maximum.
     */
    @Inject(method = "method_5773", at = @At("HEAD"))
    private void onTick(CallbackInfo ci) {
        class_1657 player = (class_1657) (Object) this;
        
        // Only affect players when the challenge is enabled
        if (Challenges.FREEZE_ON.isEnabled()) {
            // Check if fire protection is enabled
            if (Challenges.FREEZE_ON.isFireProtectionEnabled()) {
                // If player is on fire or in lava, don't freeze
                if (player.method_5809() || player.method_5771()) {
                    // With fire protection on, burning or being in lava skips both the freeze and
                    // the armor damage for this tick.
                    return;
                }
            }
            
            // Set freeze ticks to maximum
            player.method_32317(Integer.MAX_VALUE);
            
            // Damage leather armor every tick
            damageLeatherArmor(player);
        }
    }
    
    /**
     * Damages all leather armor pieces the player is wearing.
     */
    private void damageLeatherArmor(class_1657 player) {
        // Get all armor slots
        class_1304[] armorSlots = {class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166};
        
        // Each leather piece loses 1 durability for every tick it is worn while the challenge is
        // on.
        for (class_1304 slot : armorSlots) {
            class_1799 armorItem = player.method_6118(slot);
            
            // Check if this is a leather armor piece
            if (isLeatherArmor(armorItem) && !armorItem.method_7960()) {
                // Damage the armor by 1
                armorItem.method_61653(1, player);
                
                // If the armor is about to break, remove it
                if (armorItem.method_7936() - armorItem.method_7919() <= 1) {
                    // Triggers once the first value minus the second is at most 1, for example 55
                    // - 54. The slot then gets the empty stack rather than letting further damage
                    // break the item.
                    player.method_5673(slot, class_1799.field_8037);
                }
            }
        }
    }
    
    /**
     * Checks if the given item stack is leather armor.
     */
    private boolean isLeatherArmor(class_1799 stack) {
        // Empty stacks never count as leather armor.
        if (stack.method_7960()) {
            return false;
        }
        
        class_1792 item = stack.method_7909();
        // Check if it's any type of leather armor by its string form
        String itemId = item.toString().toLowerCase();
        
        // This matches substrings of the lowercased toString of the item. Any item whose string
        // form contains one of these names counts.
        return itemId.contains("leather_helmet") ||
               itemId.contains("leather_chestplate") ||
               itemId.contains("leather_leggings") ||
               itemId.contains("leather_boots");
    }

}
