package me.angel.challenges6t4.mixin;

import me.angel.challenges6t4.challenge.Challenges;

import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin for Flame On challenge.
 * Keeps the player on fire by checking every tick.
 * If fire is extinguished, relights it immediately.
 */
@Mixin(class_1657.class)
public class FlameOnMixin {

    /**
     * Inject at tick to keep player on fire.
     * When the challenge is enabled, players should always be on fire.
     */
    @Inject(method = "method_5773", at = @At("HEAD"))
    private void onTick(CallbackInfo ci) {
        class_1657 player = (class_1657) (Object) this;
        
        // Only apply when challenge is enabled
        if (Challenges.FLAME_ON.isEnabled()) {
            // Check if water protection is enabled
            if (Challenges.FLAME_ON.isWaterProtectionEnabled()) {
                // Check for water exposure that extinguishes fire
                boolean isInWater = player.method_5799();
                // Rain is tested only at the player's own block position.
                boolean isInRain = player.method_73183().method_8520(player.method_24515());
                
                // Returning here leaves any current fire as it is. This method only ever adds fire
                // and never removes it.
                if (isInWater || isInRain) {
                    // Player is in water/rain, don't relight
                    return;
                }
                
                // Standing on a still fluid also protects the player
                if (player.method_73183().method_8320(player.method_24515().method_10074()).method_26227().method_15771()) {
                    return;
                }
            }
            
            // Set the player on fire if not already
            if (!player.method_5809()) {
                // Fire is only set while the player is not burning, so an ongoing burn is not
                // restarted every tick. It is relit on the first tick after it ends.
                player.method_5639(20.0F);
            }
        }
    }

}
