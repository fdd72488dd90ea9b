package me.angel.challenges6t4.mixin;

import me.angel.challenges6t4.challenge.Challenges;

import net.minecraft.class_1308;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Adds Chained Together mob leashing support.
 *
 * When the challenge is active:
 * - with Connect Mobs enabled, allow hostile mobs to be leashed
 * - skip the mob's own leash update while a player holds the leash
 */
@Mixin(class_1308.class)
public abstract class MobEntityLeashRangeMixin {

    /**
     * Forces true at HEAD whenever both flags are on, which skips the original checks for every
     * mob type, not only hostile ones. Otherwise the original result stands.
     */
    @Inject(method = "method_5931", at = @At("HEAD"), cancellable = true)
    private void challenges6t4$allowHostileMobsWhenChained(CallbackInfoReturnable<Boolean> cir) {
        if (Challenges.CHAINED_TOGETHER.isEnabled() && Challenges.CHAINED_TOGETHER.isConnectMobsEnabled()) {
            cir.setReturnValue(true);
        }
    }

    /**
     * Cancels the whole original method only while the challenge is on and a player holds the
     * leash. All other cases run unchanged.
     */
    @Inject(method = "method_60970", at = @At("HEAD"), cancellable = true)
    private void challenges6t4$suppressSnapForPlayerHolder(CallbackInfo ci) {
        class_1308 self = (class_1308) (Object) this;
        // Don't let the leash snap while a player holds it.
        if (!Challenges.CHAINED_TOGETHER.isEnabled()) {
            return;
        }

        if (!self.method_60953()) {
            return;
        }

        if (self.method_60952() instanceof class_1657) {
            ci.cancel();
        }
    }

}
