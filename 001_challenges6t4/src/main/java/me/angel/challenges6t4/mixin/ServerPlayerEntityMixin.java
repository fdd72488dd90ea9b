package me.angel.challenges6t4.mixin;

import me.angel.challenges6t4.challenge.ChallengeRegistry;
import me.angel.challenges6t4.challenge.Challenges;

import net.minecraft.class_1282;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin for ServerPlayerEntity.
 */
@Mixin(class_3222.class)
public class ServerPlayerEntityMixin {
    
    /**
     * Handle player death
     */
    @Inject(method = "method_6078", at = @At("HEAD"))
    private void onPlayerDeath(class_1282 source, CallbackInfo ci) {
        // This runs at HEAD, before the death is processed, and whether or not Chained Together is
        // enabled.
        class_3222 player = (class_3222) (Object) this;

        // Chained Together death handling
        Challenges.CHAINED_TOGETHER.onChainedPlayerDeath(player);
    }
    
    /**
     * Handle player respawn
     */
    @Inject(method = "method_14203", at = @At("TAIL"))
    private void onRespawn(class_3222 oldPlayer, boolean alive, CallbackInfo ci) {
        // Injected at TAIL, so these resets come after everything method_14203 itself does.
        class_3222 player = (class_3222) (Object) this;
        
        // Reset air for respawned player if challenge is active
        if (Challenges.CANT_BREATHE_AIR.isEnabled()) {
            Challenges.CANT_BREATHE_AIR.resetPlayerAir(player);
        }

        // Teleportation Only and Wind Charge Only respawn handling
        Challenges.TELEPORTATION_ONLY.onRespawn(player);
        // These calls are made without an isEnabled guard here.
        Challenges.WIND_CHARGE_ONLY.onRespawn(player);
    }
    
    /**
     * Handle player join
     */
    @Inject(method = "method_34225", at = @At("TAIL"))
    private void onPlayerJoin(CallbackInfo ci) {
        class_3222 player = (class_3222) (Object) this;

        // Sent at TAIL, so the client receives state after method_34225 has finished.
        ChallengeRegistry.syncToClient(player);
    }
}
