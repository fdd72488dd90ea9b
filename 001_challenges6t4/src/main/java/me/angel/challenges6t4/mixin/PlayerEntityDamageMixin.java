package me.angel.challenges6t4.mixin;

import me.angel.challenges6t4.challenge.Challenges;

import net.minecraft.class_1282;
import net.minecraft.class_1657;
import net.minecraft.class_3218;
import net.minecraft.class_8111;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Hooks into player damage processing, preventing damage when necessary, and applying effects when not.
 */  
@Mixin(class_1657.class)
public class PlayerEntityDamageMixin {

    /**
     * Acts as a guard for most damage-related handlers. If none of the challenges that depend on damage handling are
     * active, then we skip invoking any of the challenge code.
     */
    private static boolean shouldInjectDamageHandlers() {
        // Every challenge whose handler is called in onDamage must also be listed here. A
        // challenge that is enabled but missing from this list has its handler skipped.
        return Challenges.CHUNK_SWAP.isEnabled()
                || Challenges.PLAYER_SWAP.isEnabled()
                || Challenges.SUPER_KNOCKBACK.isEnabled()
                || Challenges.ENDER_PEARL_ON_DAMAGE.isEnabled()
                || Challenges.EXPLOSION_ON_DAMAGE.isEnabled()
                || Challenges.CANT_TOUCH_BLUE.isEnabled();
    }

    /**
     * Cancels damage from the challenges' own ender pearls, explosions and teleports.
     */
    @Inject(method = "method_64397", at = @At("HEAD"), cancellable = true)
    private void preventEnderPearlDamage(class_3218 world, class_1282 source, float amount,
                                         CallbackInfoReturnable<Boolean> cir) {
        class_1657 player = (class_1657) (Object) this;
        // The checks run in order, and the first match cancels with false. Later checks are not
        // consulted for that call.
        if (Challenges.ENDER_PEARL_ON_DAMAGE.isEnabled()) {
            if (Challenges.ENDER_PEARL_ON_DAMAGE.shouldCancelEnderPearlDamage(player.method_5667(), source)) {
                cir.setReturnValue(false);
                return;
            }
        }
        // Prevent explosion damage caused by yourself being hurt
        if (Challenges.EXPLOSION_ON_DAMAGE.isEnabled()) {
            if (Challenges.EXPLOSION_ON_DAMAGE.shouldCancelExplosionDamage(player, source)) {
                cir.setReturnValue(false);
                return;
            }
        }
        // Prevent damage caused by teleportation effects
        if (Challenges.TELEPORTATION_ONLY.isEnabled()) {
            if (Challenges.TELEPORTATION_ONLY.shouldCancelDamage(player.method_5667(), source)) {
                cir.setReturnValue(false);
                return;
            }
        }
    }

    /**
     * This runs after the damage call. Handlers fire only when the call returned true and
     * method_8608 on the player's world is false.
     */
    @Inject(method = "method_64397", at = @At("RETURN"))
    private void onDamage(class_3218 world, class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        if (!shouldInjectDamageHandlers()) {
            return;
        }
        class_1657 player = (class_1657) (Object) this;
        if (cir.getReturnValue() && !player.method_73183().method_8608()) {
            if (Challenges.CHUNK_SWAP.isEnabled()) Challenges.CHUNK_SWAP.onPlayerDamage(player, source, amount);
            if (Challenges.PLAYER_SWAP.isEnabled()) Challenges.PLAYER_SWAP.onPlayerDamage(player, source, amount);
            if (Challenges.SUPER_KNOCKBACK.isEnabled()) Challenges.SUPER_KNOCKBACK.onPlayerDamage(player, source, amount);
            if (Challenges.ENDER_PEARL_ON_DAMAGE.isEnabled()) Challenges.ENDER_PEARL_ON_DAMAGE.onPlayerDamage(player, source, amount);
            if (Challenges.EXPLOSION_ON_DAMAGE.isEnabled()) Challenges.EXPLOSION_ON_DAMAGE.onPlayerDamage(player, source, amount);
            if (Challenges.CANT_TOUCH_BLUE.isEnabled()) {
                // Only sources matching class_8111.field_42322 reach onTridentHit. Any other
                // damage is ignored by this challenge.
                if (source.method_49708(class_8111.field_42322)) {
                    Challenges.CANT_TOUCH_BLUE.onTridentHit(player);
                }
            }
        }
    }
}
