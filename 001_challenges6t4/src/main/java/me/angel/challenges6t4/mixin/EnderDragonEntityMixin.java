package me.angel.challenges6t4.mixin;

import me.angel.challenges6t4.challenge.Challenges;

import net.minecraft.class_1313;
import net.minecraft.class_1510;
import net.minecraft.class_1521;
import net.minecraft.class_1527;
import net.minecraft.class_243;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin to limit the ender dragon's field_7076 phase to 30 seconds,
 * after which the dragon switches to the field_7069 phase.
 *
 * When Faster Mobs is enabled, the dragon's horizontal movement is multiplied
 * by the Faster Mobs multiplier, capped at 5x.
 */
@Mixin(class_1510.class)
public class EnderDragonEntityMixin {

    /**
     * Upper bound for the dragon. Example: a Faster Mobs multiplier of 8 becomes 5 before the
     * phase caps below apply.
     */
    private static final float MAX_DRAGON_MULTIPLIER = 5.0f;

    /**
     * Counts consecutive ticks in the field_7076 phase. It resets to 0 on any other phase or when
     * the timeout fires.
     */
    @Unique
    private int challenges6t4$strafePlayerTicks = 0;

    @Inject(method = "method_6007", at = @At("TAIL"))
    private void challenges6t4$checkStrafePlayerTimeout(CallbackInfo ci) {
        class_1510 dragon = (class_1510) (Object) this;

        // Server only, so the client never advances the counter or switches the phase.
        if (dragon.method_73183().method_8608()) {
            return;
        }

        class_1521 currentPhase = dragon.method_6831().method_6864();

        if (currentPhase.method_6849() == class_1527.field_7076) {
            challenges6t4$strafePlayerTicks++;

            // 20 ticks times 30 gives 600 ticks. At that count the phase switches to field_7069
            // and the counter restarts.
            if (challenges6t4$strafePlayerTicks >= 20 * 30) {
                challenges6t4$strafePlayerTicks = 0;
                dragon.method_6831().method_6863(class_1527.field_7069);
            }
        } else {
            challenges6t4$strafePlayerTicks = 0;
        }
    }

    /**
     * Redirect dragon movement to apply Faster Mobs multiplier.
     *
     * - field_7067 phase: no boost
     * - field_7077 phase, or phases where method_6848 is true: capped at 2x
     */
    @Redirect(
        method = "method_6007",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/class_1510;method_5784(Lnet/minecraft/class_1313;Lnet/minecraft/class_243;)V"
        )
    )
    private void redirectMove(class_1510 dragon, class_1313 movementType, class_243 movement) {
        // With the challenge off, the movement is forwarded unchanged.
        if (!Challenges.FASTER_MOBS.isEnabled()) {
            dragon.method_5784(movementType, movement);
            return;
        }

        float multiplier = Math.min(Challenges.FASTER_MOBS.getSpeedMultiplier(), MAX_DRAGON_MULTIPLIER);

        class_1521 currentPhase = dragon.method_6831().method_6864();
        class_1527<? extends class_1521> phaseType = currentPhase.method_6849();

        // Phase caps apply after the 5x cap. field_7067 forces 1, field_7077 or a phase where
        // method_6848 is true caps at 2, and any other phase keeps up to 5.
        if (phaseType == class_1527.field_7067) {
            // No boost (normal speed)
            multiplier = 1.0f;
        } else if (phaseType == class_1527.field_7077 || currentPhase.method_6848()) {
            // Cap at 2x
            multiplier = Math.min(multiplier, 2.0f);
        }

        // Apply multiplier to horizontal movement only
        class_243 boostedMovement = new class_243(
            movement.field_1352 * multiplier,
            movement.field_1351,
            movement.field_1350 * multiplier
        );
        // The y component is not scaled. Example with multiplier 3: (1, 0.5, 2) becomes (3, 0.5,
        // 6).
        dragon.method_5784(movementType, boostedMovement);
    }
}
