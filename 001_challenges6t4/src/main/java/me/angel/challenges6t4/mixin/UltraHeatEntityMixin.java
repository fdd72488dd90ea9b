package me.angel.challenges6t4.mixin;

import me.angel.challenges6t4.challenge.Challenges;
import me.angel.challenges6t4.util.UltraHeatTimeManager;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_243;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin to implement ULTRA HEAT time slowdown by controlling entity tick rates.
 * Uses multiple approaches to create smooth slow motion effect.
 */
@Mixin(class_1297.class)
public class UltraHeatEntityMixin {

    @Unique
    private float appliedTimeMultiplier = 1.0f;

    @Inject(method = "method_5773", at = @At("HEAD"), cancellable = true)
    private void onEntityTick(CallbackInfo ci) {
        class_1297 entity = (class_1297) (Object) this;

        // Don't affect players (they move at normal speed)
        if (entity instanceof class_1657) {
            // Players are never slowed; only other entities are.
            return;
        }

        if (!Challenges.ULTRA_HEAT.isEnabled()) {
            return;
        }

        float timeMultiplier = UltraHeatTimeManager.getCurrentTimeMultiplier();

        // If completely frozen, skip all entity updates
        if (timeMultiplier <= 0.01f) {
            // At or below 0.01 the whole tick is cancelled, which freezes every non-player entity.
            ci.cancel();
            return;
        }

        // For slow motion, randomly skip ticks based on time multiplier
        if (timeMultiplier < 1.0f) {
            // Each tick is skipped with probability 1 - multiplier. At 0.25, 75% of ticks are
            // cancelled, so on average one tick in four runs.
            float skipChance = 1.0f - timeMultiplier;
            if (Math.random() < skipChance) {
                ci.cancel();
                return;
            }
        }
    }

    @Inject(method = "method_5784", at = @At("HEAD"))
    private void onMove(CallbackInfo ci) {
        class_1297 entity = (class_1297) (Object) this;

        // Don't affect players
        if (entity instanceof class_1657) {
            return;
        }

        if (!Challenges.ULTRA_HEAT.isEnabled()) {
            return;
        }

        float timeMultiplier = UltraHeatTimeManager.getCurrentTimeMultiplier();

        // Scale down velocity based on time multiplier
        if (timeMultiplier < 1.0f && timeMultiplier > 0.01f) {
            // The scaling is undone after the move, so the factor does not compound across calls.
            // The 0.01 lower bound matches the freeze cutoff in onEntityTick.
            class_243 currentVel = entity.method_18798();
            entity.method_18799(currentVel.method_1021(timeMultiplier));
            appliedTimeMultiplier = timeMultiplier;
        }
    }

    @Inject(method = "method_5784", at = @At("RETURN"))
    private void onMoveReturn(CallbackInfo ci) {
        if (appliedTimeMultiplier != 1.0f) {
            class_1297 entity = (class_1297) (Object) this;
            entity.method_18799(entity.method_18798().method_1021(1.0 / appliedTimeMultiplier));
            appliedTimeMultiplier = 1.0f;
        }
    }
}
