package me.angel.challenges6t4.mixin.client;

import me.angel.challenges6t4.challenge.Challenges;
import me.angel.challenges6t4.util.UltraHeatTimeManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_703;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Thins particle ticks in proportion to the shared multiplier in UltraHeatTimeManager.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_703.class)
public class UltraHeatParticleMixin {

    @Inject(method = "method_3070", at = @At("HEAD"), cancellable = true)
    private void onParticleTick(CallbackInfo ci) {
        // Only affect particles when Ultra Heat is enabled
        if (!Challenges.ULTRA_HEAT.isEnabled()) {
            // There is no world check here. UltraHeatClientMixin sets the multiplier to 1.0
            // whenever no world is present.
            return;
        }

        // Get the current time multiplier from UltraHeatTimeManager
        float timeMultiplier = UltraHeatTimeManager.getCurrentTimeMultiplier();

        // If time is stopped or very slow, cancel particle ticking
        if (timeMultiplier <= 0.01f) {
            // At or below 0.01, every particle tick is cancelled.
            ci.cancel();
            return;
        }

        // For slow time, skip particle updates probabilistically
        // This makes particles less likely to update when time is slower
        if (timeMultiplier < 1.0f) {
            // Example: a multiplier of 0.25 gives a 75% skip chance, so about a quarter of ticks
            // run. At 1.0 or above, no tick is skipped.
            float skipChance = 1.0f - timeMultiplier;
            if (Math.random() < skipChance) {
                ci.cancel();
                return;
            }
        }
    }
}
