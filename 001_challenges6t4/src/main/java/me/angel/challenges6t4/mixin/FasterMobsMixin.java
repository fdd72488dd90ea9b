package me.angel.challenges6t4.mixin;

import me.angel.challenges6t4.challenge.Challenges;

import net.minecraft.class_1309;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin for Faster Mobs challenge.
 * Modifies mob movement speed at the entity level.
 */
@Mixin(class_1309.class)
public class FasterMobsMixin {

    /**
     * Inject into the movement speed getter to modify the returned speed.
     */
    @Inject(method = "method_18802", at = @At("RETURN"), cancellable = true)
    private void onGetMovementSpeed(CallbackInfoReturnable<Float> cir) {
        // The cast through Object is needed because the mixin class is not a subtype of the target
        // at compile time. At runtime this is the living entity.
        class_1309 entity = (class_1309) (Object) this;

        // Only affect mobs, not players
        if (entity instanceof class_1657) {
            return;
        }

        // Check if challenge is enabled
        if (Challenges.FASTER_MOBS.isEnabled()) {
            // Get the original speed and multiply by the challenge multiplier
            float originalSpeed = cir.getReturnValue();
            float multiplier = Challenges.FASTER_MOBS.getSpeedMultiplier();
            // Scales whatever the original getter returned. For example, 0.25 with a multiplier of
            // 2.0 gives 0.5. Players returned above and keep their unscaled value.
            float newSpeed = originalSpeed * multiplier;

            cir.setReturnValue(newSpeed);
        }
    }

}
