/*
 * Cancels the target renderer's method_4054 at its head whenever INVISIBLE_MOBS is enabled, so
 * nothing from that call is drawn; otherwise rendering runs unchanged.
 */
package me.angel.challenges6t4.mixin.client;

import me.angel.challenges6t4.challenge.Challenges;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10042;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_4587;
import net.minecraft.class_964;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Loaded only in the client environment; the mixin keeps no state of its own.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_964.class)
public class WitherEntityRendererMixin {

    /**
     * Cancel wither entity rendering completely when INVISIBLE_MOBS is enabled.
     */
    @Inject(method = "method_4054", at = @At("HEAD"), cancellable = true)
    private void onRender(class_10042 state, class_4587 matrices, class_11659 queue, class_12075 cameraRenderState, CallbackInfo ci) {
        // Checked on every render call, so toggling the challenge takes effect on the next frame.
        if (Challenges.INVISIBLE_MOBS.isEnabled()) {
            // Cancel the entire wither rendering
            ci.cancel();
        }
    }
}
