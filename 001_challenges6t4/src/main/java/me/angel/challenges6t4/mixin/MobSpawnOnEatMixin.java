package me.angel.challenges6t4.mixin;

import me.angel.challenges6t4.challenge.Challenges;

import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin for Mob Spawn on Eat challenge.
 * Doubles hunger drain when the challenge is active.
 */
@Mixin(class_1657.class)
public class MobSpawnOnEatMixin {

    /**
     * Inject into addExhaustion to double the hunger drain when the challenge is active.
     * When Mob Spawn on Eat is enabled and doubleHungerDrain is true,
     * the exhaustion value is added to the hunger manager a second time.
     */
    @Inject(method = "method_7322", at = @At("HEAD"))
    private void onAddExhaustion(float exhaustion, CallbackInfo ci) {
        // Only apply when challenge is enabled and doubleHungerDrain is true
        if (Challenges.MOB_SPAWN_ON_EAT.isEnabled() && Challenges.MOB_SPAWN_ON_EAT.isDoubleHungerDrain()) {
            // Injected at HEAD without cancelling, so the original call still adds the same amount
            // afterwards. For example, 0.1 becomes 0.2 in total. The extra goes to the hunger
            // manager, so it does not pass through this hook again.
            class_1657 player = (class_1657) (Object) this;
            if (player.method_31549().field_7480 || player.method_73183().method_8608()) {
                return;
            }

            // Add the exhaustion once more directly to the hunger manager
            player.method_7344().method_7583(exhaustion);
        }
    }

}
