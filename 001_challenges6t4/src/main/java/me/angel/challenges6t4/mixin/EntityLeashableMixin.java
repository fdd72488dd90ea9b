package me.angel.challenges6t4.mixin;

import me.angel.challenges6t4.challenge.Challenges;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_9817;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin to provide the leashable interface implementation for all entities.
 */
@Mixin(class_1297.class)
public abstract class EntityLeashableMixin implements class_9817 {

    /**
     * Starts null on every entity and changes only through method_60960. method_60955 returns it
     * as it is.
     */
    @Unique
    private class_9817.class_9818 challenges6t4$leashData = null;

    @Override
    public class_9817.class_9818 method_60955() {
        return challenges6t4$leashData;
    }

    @Override
    public void method_60960(class_9817.class_9818 leashData) {
        this.challenges6t4$leashData = leashData;
    }

    @Override
    public class_243 method_45321(float tickDelta) {
        // The offset is relative to the entity. Example: an entity 1.8 tall gets (0, 0.9, 0).
        class_1297 entity = (class_1297) (Object) this;
        // Attach the leash at half the entity's height
        return new class_243(0.0, entity.method_17682() * 0.5, 0.0);
    }

    /**
     * Block players from breaking/detaching leads when challenge is enabled.
     * Only applies when allowBreakLeads is false.
     */
    @Inject(method = "method_5688", at = @At("HEAD"), cancellable = true)
    private void challenges6t4$blockLeadBreaking(class_1657 player, class_1268 hand, CallbackInfoReturnable<class_1269> cir) {
        // Only apply when chained together is active
        if (!Challenges.CHAINED_TOGETHER.isEnabled()) {
            return;
        }

        // Only apply if connect_mobs is enabled
        if (!Challenges.CHAINED_TOGETHER.isConnectMobsEnabled()) {
            return;
        }

        // If allowBreakLeads is enabled, don't block
        if (Challenges.CHAINED_TOGETHER.isAllowBreakLeadsEnabled()) {
            return;
        }

        // Only block on server side
        if (player.method_73183().method_8608()) {
            return;
        }

        class_1297 self = (class_1297) (Object) this;

        // Only leashable entities
        if (self instanceof class_9817 leashable) {
            // Only the entity leashed to this same player is protected. Interactions from any
            // other player pass through.
            class_1297 leashedTo = leashable.method_60952();

            // Only block if leashed to the player who is trying to interact
            if (leashedTo == player) {
                // Players are not blocked
                if (self instanceof class_1657) {
                    // An entity that is itself a player is never blocked. Any other match returns
                    // field_5811, which cancels the original method.
                    return;
                }

                // Cancel the interaction for all other entities
                cir.setReturnValue(class_1269.field_5811);
            }
        }
    }
}
