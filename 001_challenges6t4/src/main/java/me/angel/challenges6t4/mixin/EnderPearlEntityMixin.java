package me.angel.challenges6t4.mixin;

import me.angel.challenges6t4.challenge.Challenges;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1684;
import net.minecraft.class_239;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin to intercept ender pearl collisions for the Ender Pearl on Damage
 * and Teleportation Only challenges.
 */
@Mixin(class_1684.class)
public class EnderPearlEntityMixin {

    /**
     * Runs at the head of the collision handler, before its own logic, on every collision of a
     * pearl.
     */
    @Inject(method = "method_7488", at = @At("HEAD"))
    private void onEnderPearlCollision(class_239 hitResult, CallbackInfo ci) {
        class_1684 enderPearl = (class_1684) (Object) this;
        // A null or non-player owner fails the instanceof check, so nothing is tracked. Both
        // challenges are notified regardless of whether they are enabled.
        class_1297 owner = enderPearl.method_24921();

        // Only handle server-side and if the owner is a player
        if (owner instanceof class_1657 player && !enderPearl.method_73183().method_8608()) {
            // Mark the player as having teleported
            Challenges.ENDER_PEARL_ON_DAMAGE.markPlayerTeleported(player.method_5667());

            // Track teleport for Teleportation Only challenge
            Challenges.TELEPORTATION_ONLY.onEnderPearlLand(player);
        }
    }
}
