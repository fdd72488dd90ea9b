package me.angel.challenges6t4.mixin;

import me.angel.challenges6t4.challenge.Challenges;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_9817;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Global leash/chain guards for the "Chained Together" challenge.
 *
 * 1. Players cannot be leashed while the challenge is off.
 * 2. Non-player leashables held by a player use the configured mob leash range
 *     as their snap distances.
 */
@Mixin(class_9817.class)
public interface LeashableChainedLeashRangeMixin {

    /**
     * Block leashing of players entirely when the challenge is disabled.
     */
    @Inject(method = "method_60964", at = @At("HEAD"), cancellable = true)
    default void challenges6t4$blockLeashingPlayersWhenChallengeOff(class_1297 leashHolder, boolean sendPacket, CallbackInfo ci) {
        // With the challenge on, leashing is never blocked here.
        if (Challenges.CHAINED_TOGETHER.isEnabled()) {
            return;
        }

        // Cancelling at HEAD skips the whole original method, so a player is never leashed while
        // the challenge is off. Non-players are unaffected.
        if ((Object) this instanceof class_1657) {
            ci.cancel();
        }
    }

    /**
     * Entity-level cap used by horizontal leash pull logic.
     */
    @Inject(method = "method_70989", at = @At("HEAD"), cancellable = true)
    default void challenges6t4$extendSnapForNonPlayerLeashedToPlayer(CallbackInfoReturnable<Double> cir) {
        class_9817 leashable = (class_9817) (Object) this;
        // Only non-player entities have their value changed. Everything else keeps the original
        // result.
        if (!(leashable instanceof class_1297 entity) || (Object) this instanceof class_1657) {
            return;
        }

        if (!Challenges.CHAINED_TOGETHER.isEnabled()) {
            return;
        }

        if (!leashable.method_60953()) {
            return;
        }

        // The original value stands unless the entity is currently leashed and the holder is a
        // player.
        if (!(leashable.method_60952() instanceof class_1657)) {
            return;
        }

        // This cap and the elastic cap below both return the same configured mob leash range.
        cir.setReturnValue(Challenges.CHAINED_TOGETHER.getMobLeashRangeBlocks());
    }

    /**
     * Entity-level cap used by elastic leash pull logic.
     */
    @Inject(method = "method_70990", at = @At("HEAD"), cancellable = true)
    default void challenges6t4$extendElasticForNonPlayerLeashedToPlayer(CallbackInfoReturnable<Double> cir) {
        class_9817 leashable = (class_9817) (Object) this;
        if (!(leashable instanceof class_1297 entity) || (Object) this instanceof class_1657) {
            return;
        }

        if (!Challenges.CHAINED_TOGETHER.isEnabled()) {
            return;
        }

        if (!leashable.method_60953()) {
            return;
        }

        if (!(leashable.method_60952() instanceof class_1657)) {
            return;
        }

        cir.setReturnValue(Challenges.CHAINED_TOGETHER.getMobLeashRangeBlocks());
    }

}
