/*
 * Calls the TNT On Break And Kill handler whenever method_14266 of class_3225 returns true for a
 * position, passing the player held in the shadowed field_14008.
 */
package me.angel.challenges6t4.mixin;

import me.angel.challenges6t4.challenge.Challenges;

import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.class_3225;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3225.class)
public class TntOnBreakAndKillMixin {
    
    /**
     * Shadowed so the RETURN hook can reach the player this class_3225 instance holds.
     */
    @Shadow
    protected class_3222 field_14008;
    
    /**
     * Hook into block breaking for the TNT On Break And Kill challenge.
     */
    @Inject(method = "method_14266", at = @At("RETURN"))
    private void onBlockBroken(class_2338 pos, CallbackInfoReturnable<Boolean> cir) {
        // Only process if block was successfully broken
        if (Boolean.TRUE.equals(cir.getReturnValue())) {
            class_3222 player = this.field_14008;
            // Runs at RETURN, so the handler sees the position after the original method has
            // finished. A false or null result skips the handler, since Boolean.TRUE.equals
            // rejects both.
            Challenges.TNT_ON_BREAK_AND_KILL.onBlockBroken(player, pos);
        }
    }
}
