/*
 * Hides every state handled by class_922 that is not a class_10055 while INVISIBLE_MOBS is
 * enabled. Both hooks share one test. The HEAD hook cancels method_4054 outright, and the TAIL
 * hook on method_62355 zeroes field_61822 and clears field_61823 after the state is filled. The
 * flag is read on each call, so turning the challenge off restores normal output from the next
 * call.
 */
package me.angel.challenges6t4.mixin.client;

import me.angel.challenges6t4.challenge.Challenges;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10042;
import net.minecraft.class_10055;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_1309;
import net.minecraft.class_4587;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_922.class)
public class LivingEntityRendererMixin {

    @Inject(method = "method_4054", at = @At("HEAD"), cancellable = true)
    private void challenges6t4$cancelMobRender(class_10042 state,
                                               class_4587 matrices,
                                               class_11659 queue,
                                               class_12075 cameraRenderState,
                                               CallbackInfo ci) {
        if (this.challenges6t4$shouldHide(state)) {
            ci.cancel();
        }
    }

    @Inject(method = "method_62355", at = @At("TAIL"))
    private void challenges6t4$hideMobShadow(class_1309 entity,
                                             class_10042 state,
                                             float tickProgress,
                                             CallbackInfo ci) {
        if (this.challenges6t4$shouldHide(state)) {
            // Running at TAIL puts these writes after method_62355's own, so they override
            // whatever that method stored in these two fields.
            state.field_61822 = 0.0F;
            state.field_61823.clear();
        }
    }

    @Unique
    private static boolean challenges6t4$shouldHide(class_10042 state) {
        // class_10055 states are excluded regardless of the flag, so those are never hidden by
        // this mixin.
        return !(state instanceof class_10055) && Challenges.INVISIBLE_MOBS.isEnabled();
    }
}
