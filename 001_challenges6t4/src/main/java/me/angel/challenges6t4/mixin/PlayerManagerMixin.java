/*
 * Teleports a joining player for Dimensional Rift from inside method_14570, at the point where
 * that method calls method_18213 on a class_3218 with the player.
 */
package me.angel.challenges6t4.mixin;

import me.angel.challenges6t4.challenge.Challenges;

import net.minecraft.class_2535;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_8792;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3324.class)
public class PlayerManagerMixin {

    /**
     * Injected at the INVOKE point, so performJoinGlitchTeleport runs just before the method_18213
     * call, and only while DIMENSIONAL_RIFT is enabled.
     */
    @Inject(method = "method_14570", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/class_3218;method_18213(Lnet/minecraft/class_3222;)V"))
    private void challenges6t4$dimensionalRiftJoinGlitch(class_2535 connection, class_3222 player,
                                                               class_8792 clientData, CallbackInfo ci) {
        if (Challenges.DIMENSIONAL_RIFT.isEnabled()) {
            Challenges.DIMENSIONAL_RIFT.performJoinGlitchTeleport(player);
        }
    }
}
