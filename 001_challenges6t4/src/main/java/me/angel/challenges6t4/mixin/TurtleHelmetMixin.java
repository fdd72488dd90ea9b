package me.angel.challenges6t4.mixin;

import me.angel.challenges6t4.challenge.Challenges;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1802;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Prevent the turtle helmet's Water Breathing from being applied when the "Can't Breathe Air" challenge is active
 * and the player is wearing a turtle helmet.
 */
@Mixin(class_1309.class)
public class TurtleHelmetMixin {
    
    @Inject(method = "method_37222", at = @At("HEAD"), cancellable = true)
    private void onAddStatusEffect(class_1293 effect, class_1297 source, CallbackInfoReturnable<Boolean> cir) {
        class_1309 self = (class_1309) (Object) this;
        // Only players are affected, and only while Can't Breathe Air is enabled.
        if(!(self instanceof class_1657)) return;
        if(!Challenges.CANT_BREATHE_AIR.isEnabled()) return;
        
        // Only the Water Breathing effect is of interest
        if(effect.method_5579() == class_1294.field_5923) {

            // Prevent turtle helmet from giving water breathing while CBA is active
            boolean wearingHelmet = self.method_6118(class_1304.field_6169).method_31574(class_1802.field_8090);
            if(wearingHelmet) {
                // Only an application where method_5584 is exactly 200 and method_5581 is false
                // gets cancelled. Water Breathing with any other values still applies.
                if(effect.method_5584() == 200 && !effect.method_5581()) {
                    // Cancel this water breathing application
                    cir.setReturnValue(false);
                    return;
                }
            }
        }
    }
}
