/*
 * Cancels class_895's method_3918 at its start whenever the INVISIBLE_MOBS challenge is enabled,
 * so none of that method's body runs; with the challenge off, the method runs unchanged. The flag
 * is read on every call, so toggling the challenge takes effect on the next call.
 */
package me.angel.challenges6t4.mixin.client;

import me.angel.challenges6t4.challenge.Challenges;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10015;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_4587;
import net.minecraft.class_895;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_895.class)
public class EnderDragonEntityRendererMixin {
    @Inject(method = "method_3918", at = @At("HEAD"), cancellable = true)
    private void onRender(class_10015 state, class_4587 matrices, class_11659 queue, class_12075 cameraRenderState, CallbackInfo ci) {
        if (Challenges.INVISIBLE_MOBS.isEnabled()) {
            ci.cancel();
        }
    }
}
