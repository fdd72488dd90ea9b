package me.angel.challenges6t4.mixin;

import me.angel.challenges6t4.challenge.Challenges;

import net.minecraft.class_1545;
import net.minecraft.class_243;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin for Faster Mobs challenge - Blazes.
 *
 * Multiplies the blaze's velocity right after its movement update
 * when Faster Mobs is active.
 */
@Mixin(class_1545.class)
public class BlazeEntityMixin {

    /**
     * Runs right after the method_18799 call inside method_6007 that stores the scaled velocity,
     * so the boost scales whatever velocity that call left, on every call.
     */
    @Inject(
        method = "method_6007",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/class_1545;method_18799(Lnet/minecraft/class_243;)V",
            shift = At.Shift.AFTER
        )
    )
    private void onAfterVelocityModify(CallbackInfo ci) {
        class_1545 blaze = (class_1545) (Object) this;

        // All three axes are scaled, including vertical. Example: velocity (0.1, 0.2, 0) with
        // multiplier 2 becomes (0.2, 0.4, 0).
        if (Challenges.FASTER_MOBS.isEnabled()) {
            float multiplier = Challenges.FASTER_MOBS.getSpeedMultiplier();
            class_243 currentVelocity = blaze.method_18798();
            class_243 boostedVelocity = new class_243(
                currentVelocity.field_1352 * multiplier,
                currentVelocity.field_1351 * multiplier,
                currentVelocity.field_1350 * multiplier
            );
            blaze.method_18799(boostedVelocity);
        }
    }
}
