/*
 * Replaces the method_35581 call inside class_743's method_3129. While TELEPORTATION_ONLY or
 * WIND_CHARGE_ONLY is enabled, the call yields class_241.field_1340 instead; otherwise the
 * original call is made on the same vector and its result is returned.
 */
package me.angel.challenges6t4.mixin.client;

import me.angel.challenges6t4.challenge.Challenges;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_241;
import net.minecraft.class_743;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Environment(EnvType.CLIENT)
@Mixin(class_743.class)
public class InputMixin {

    @Redirect(
            method = "method_3129",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_241;method_35581()Lnet/minecraft/class_241;")
    )
    private class_241 redirectNormalize(class_241 vec) {
        if (Challenges.TELEPORTATION_ONLY.isEnabled() || Challenges.WIND_CHARGE_ONLY.isEnabled()) {
            return class_241.field_1340; // Zero vector -> no movement
        }
        return vec.method_35581();
    }
}
