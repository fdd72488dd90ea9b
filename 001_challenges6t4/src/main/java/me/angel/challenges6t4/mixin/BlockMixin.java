/*
 * Hooks the return of two static drop-list methods on the block class, one of them also taking an
 * entity and a stack. When Random Drops is enabled, either hook replaces a non-empty result with
 * the list that randomizeDrops builds from it. Null or empty results pass through unchanged.
 */
package me.angel.challenges6t4.mixin;

import java.util.List;

import me.angel.challenges6t4.challenge.Challenges;

import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin to randomize block drops for Random Drops challenge.
 * Intercepts the computed block drop lists.
 */
@Mixin(class_2248.class)
public class BlockMixin {

    /**
     * Runs at RETURN, so the normal drop list is already computed and can be read from the
     * callback before it is replaced.
     */
    @Inject(method = "method_9562", at = @At("RETURN"), cancellable = true)
    private static void randomizeBlockDrops(class_2680 state, class_3218 world, class_2338 pos, class_2586 blockEntity, CallbackInfoReturnable<List<class_1799>> cir) {
        if (!Challenges.RANDOM_DROPS.isEnabled()) {
            return;
        }

        List<class_1799> originalDrops = cir.getReturnValue();
        // A block with no drops keeps no drops, and randomizeDrops is never called with a null or
        // empty list.
        if (originalDrops == null || originalDrops.isEmpty()) {
            return;
        }

        List<class_1799> randomizedDrops = Challenges.RANDOM_DROPS.randomizeDrops(originalDrops);
        cir.setReturnValue(randomizedDrops);
    }

    /**
     * Repeats the same steps for the method_9609 overload, so any change here should be mirrored
     * in the hook above.
     */
    @Inject(method = "method_9609", at = @At("RETURN"), cancellable = true)
    private static void randomizeBlockDropsWithEntityAndStack(class_2680 state, class_3218 world, class_2338 pos, class_2586 blockEntity, class_1297 entity, class_1799 stack, CallbackInfoReturnable<List<class_1799>> cir) {
        if (!Challenges.RANDOM_DROPS.isEnabled()) {
            return;
        }

        List<class_1799> originalDrops = cir.getReturnValue();
        if (originalDrops == null || originalDrops.isEmpty()) {
            return;
        }

        List<class_1799> randomizedDrops = Challenges.RANDOM_DROPS.randomizeDrops(originalDrops);
        cir.setReturnValue(randomizedDrops);
    }
}
