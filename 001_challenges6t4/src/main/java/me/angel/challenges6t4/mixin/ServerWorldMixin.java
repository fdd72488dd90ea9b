/*
 * Runs per-tick, world-level challenge work from the start of method_18765. It only does so for
 * the class_3218 whose method_27983() equals class_1937.field_25179, so these challenge ticks run
 * once per tick of that world rather than once for every world.
 */
package me.angel.challenges6t4.mixin;

import me.angel.challenges6t4.challenge.Challenges;

import net.minecraft.class_1937;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3218.class)
public class ServerWorldMixin {

    @Inject(method = "method_18765", at = @At("HEAD"))
    private void onTick(CallbackInfo ci) {
        class_3218 world = (class_3218) (Object) this;
        
        // Only tick for the overworld
        if (world.method_27983() == class_1937.field_25179) {
            // Tick Player Swap
            if (Challenges.PLAYER_SWAP.isEnabled()) {
                Challenges.PLAYER_SWAP.tick(world);
            }

            // Chained Together server-side tracking
            Challenges.CHAINED_TOGETHER.tick(world);
            // The two DIMENSIONAL_RIFT ticks run in this order, after CHAINED_TOGETHER, and
            // without an isEnabled check here, unlike PLAYER_SWAP.
            Challenges.DIMENSIONAL_RIFT.tickNetherChunkLoading(world);
            Challenges.DIMENSIONAL_RIFT.tickRiftClientResync(world);
        }
    }
}
