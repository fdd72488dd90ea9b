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

/**
 * Mixin for Mob Spawn on Break challenge.
 * Triggers mob spawn when a player breaks a block.
 */
@Mixin(class_3225.class)
public class MobSpawnOnBreakMixin {
    
    /**
     * Shadows the target class's field. It is the player passed on to the challenge when a break
     * succeeds.
     */
    @Shadow
    protected class_3222 field_14008;
    
    /**
     * Inject when a block is broken by the player.
     * Called when tryBreakBlock returns true (successful break).
     */
    @Inject(method = "method_14266", at = @At("RETURN"))
    private void onBlockBroken(class_2338 pos, CallbackInfoReturnable<Boolean> cir) {
        // Boolean.TRUE.equals treats a null result as not broken instead of failing on unboxing.
        // No enabled check is made here.
        if (Boolean.TRUE.equals(cir.getReturnValue())) {
            // Block was successfully broken, trigger mob spawn
            Challenges.MOB_SPAWN_ON_BREAK.onBlockBroken(this.field_14008, pos);
        }
    }
}
