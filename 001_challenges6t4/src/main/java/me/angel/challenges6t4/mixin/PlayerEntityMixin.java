/*
 * Adds challenge checks to the player class at four points: the start of the per-tick method_5773,
 * the start of the inventory-drop method_16078, the start of method_7324 when the player attacks a
 * target, and the start of method_7287 when the player interacts with an entity. The tick, attack
 * and interact hooks return early when method_73183().method_8608() or method_7325() is true. The
 * drop hook has no such guard. Only the interact hook can change the original outcome, by setting
 * a return value. The other hooks only call into Challenges, which holds the shared challenge
 * state.
 */
package me.angel.challenges6t4.mixin;

import java.util.List;

import me.angel.challenges6t4.challenge.Challenges;
import me.angel.challenges6t4.item.ModItems;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3222;
import net.minecraft.class_5712;
import net.minecraft.class_9817;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin for PlayerEntity to trigger challenge checks.
 */
@Mixin(class_1657.class)
public class PlayerEntityMixin {
    
    /**
     * Runs before the original tick body, so every check below sees the player's state at the
     * start of the tick. The ban, trail and gift calls below are made without any isEnabled check
     * here, unlike the sprint rule at the end.
     */
    @Inject(method = "method_5773", at = @At("HEAD"))
    private void onTick(CallbackInfo ci) {
        // Casting through Object gives the mixin a reference to the target instance it is merged
        // into.
        class_1657 player = (class_1657) (Object) this;
        // Both guards use a plain return, so nothing below runs when method_8608() holds for the
        // player's world or method_7325() holds for the player.
        if (player.method_73183().method_8608())
            return;
        if (player.method_7325())
            return;

        // Check bans
        Challenges.CANT_TOUCH_GREEN.shouldKillPlayer(player);
        // The return values of the ban checks are not read, so every later check still runs in the
        // same tick even after an earlier one has acted on the player.
        Challenges.CANT_TOUCH_RED.shouldKillPlayer(player);
        Challenges.CANT_TOUCH_BLUE.shouldKillPlayer(player);
        Challenges.CANT_TOUCH_GRAY.shouldKillPlayer(player);
        Challenges.CAN_ONLY_TOUCH_GREEN.shouldKillPlayer(player);
        Challenges.CANT_TOUCH_ANYTHING.shouldKillPlayer(player);
        Challenges.CANT_TOUCH_A.shouldKillPlayer(player);
        Challenges.NO_EXP.shouldKillPlayer(player);

        // Check disappearing blocks
        Challenges.DISAPPEARING_BLOCKS.checkPlayerMovement(player);

        // Check bedrock trail
        Challenges.BEDROCK_TRAIL.checkPlayerMovement(player);

        // Check lava trail
        Challenges.LAVA_TRAIL.checkPlayerMovement(player);

        // Check Gift and Firework Frenzy
        Challenges.GIFT.tick(player);
        // These per-player ticks run once for each player tick that passes the two guards above.
        Challenges.FIREWORK_FRENZY.tick(player);
        Challenges.MOBS_SHOOT_FIREWORKS.tick(player);

        // Check teleportation-only and wind-charge-only
        Challenges.TELEPORTATION_ONLY.tickPlayer(player);
        // The two tickPlayer calls run before the sprint rule below, within the same tick.
        Challenges.WIND_CHARGE_ONLY.tickPlayer(player);

        // No sprinting while Teleportation Only or Wind Charge Only is enabled
        if ((Challenges.TELEPORTATION_ONLY.isEnabled() || Challenges.WIND_CHARGE_ONLY.isEnabled()) && player.method_5624()) {
            // This runs on every tick, so a player who starts sprinting again is stopped on the
            // next tick. The flag is only cleared while at least one of the two challenges is
            // enabled.
            player.method_5728(false);
        }
    }

    /**
     * Removes Teleportation Only and Wind Charge Only items from the player's inventory before it is dropped,
     * so the infinite items are not dropped on death.
     */
    @Inject(method = "method_16078", at = @At("HEAD"))
    private void removeTeleportItemsBeforeDrop(CallbackInfo ci) {
        class_1657 player = (class_1657) (Object) this;

        // Both removal passes below scan this same inventory reference. Slots cleared by the first
        // pass are already empty when the second pass runs.
        class_1661 inv = player.method_31548();

        // Injecting at HEAD empties the slots before the original drop code reads them. At a later
        // point the items would already have been dropped.
        if(Challenges.TELEPORTATION_ONLY.isEnabled()) {
            // Remove infinite ender pearls and/or chorus fruit
            for (int i = 0; i < inv.method_5439(); i++) {
                // A matching slot is replaced with class_1799.field_8037, so the whole stack goes
                // at once. Both branches do the same thing; only the item test differs.
                if (inv.method_5438(i).method_31574(ModItems.INFINITE_ENDER_PEARL)) {
                    inv.method_5447(i, class_1799.field_8037);
                } else if (inv.method_5438(i).method_31574(ModItems.INFINITE_CHORUS_FRUIT)) {
                    inv.method_5447(i, class_1799.field_8037);
                }
            }
            // onPlayerDeath is called after the scan, even when no slot matched.
            Challenges.TELEPORTATION_ONLY.onPlayerDeath(player);
        }

        if(Challenges.WIND_CHARGE_ONLY.isEnabled()) {
            // Remove infinite wind charges
            for (int i = 0; i < inv.method_5439(); i++) {
                if (inv.method_5438(i).method_31574(ModItems.INFINITE_WIND_CHARGE)) {
                    inv.method_5447(i, class_1799.field_8037);
                }
            }
            // The order is the same as the pass above: scan and clear first, then call
            // onPlayerDeath.
            Challenges.WIND_CHARGE_ONLY.onPlayerDeath(player);
        }
    }

    /**
     * Catches player attacks (left-clicks) with an empty main hand to enforce entity-related bans.
     */
    @Inject(method = "method_7324", at = @At("HEAD"))
    private void onAttack(class_1297 target, CallbackInfo ci) {
        class_1657 player = (class_1657) (Object) this;
        if (player.method_73183().method_8608())
            return;
        if (player.method_7325())
            return;

        // The bans here only apply when method_6047().method_7960() holds for the player. An
        // attack with an item in that slot skips all six handlers.
        if (player.method_6047().method_7960()) {
            Challenges.CANT_TOUCH_GREEN.onAttackGreenMob(player, target);

            Challenges.CANT_TOUCH_RED.onAttackRedMob(player, target);

            Challenges.CANT_TOUCH_BLUE.onAttackBlueMob(player, target);

            Challenges.CANT_TOUCH_GRAY.onAttackGrayMob(player, target);

            Challenges.CAN_ONLY_TOUCH_GREEN.onAttackNonGreenMob(player, target);

            // The handlers' results are not read. This injection is not cancellable, so the
            // original attack always goes ahead after them.
            Challenges.CANT_TOUCH_ANYTHING.onAttackForbiddenMob(player, target);
        }
    }

    /**
     * Moves leash holdership of mobs to another player when a player holding a lead interacts with them.
     */
    @Inject(method = "method_7287", at = @At("HEAD"), cancellable = true)
    private void challenges6t4$transferHeldLeashesToPlayer(class_1297 entity, class_1268 hand, CallbackInfoReturnable<class_1269> cir) {
        class_1657 self = (class_1657) (Object) this;

        if (self.method_73183().method_8608())
            return;

        // Leash transfer only happens under Chained Together. With it off, the original
        // interaction runs untouched.
        if (!Challenges.CHAINED_TOGETHER.isEnabled())
            return;

        if (self.method_7325())
            return;

        // Only a class_3222 can hand off leashes, and the target must also be one, which is
        // checked next.
        if (!(self instanceof class_3222))
            return;

        if (entity instanceof class_3222 targetPlayer) {
            if (targetPlayer == self)
                return;
            // Both players must be in the same world, compared by identity against
            // self.method_73183().
            if (targetPlayer.method_51469() != self.method_73183())
                return;

            // Only transfer while a lead is in the interacting hand
            class_1799 stack = self.method_5998(hand);
            // The lead check uses the hand the interaction came from, so a lead held in the other
            // hand does not count.
            boolean leadInHand = stack.method_31574(class_1802.field_8719);
            if (!leadInHand)
                return;

            // An empty list from class_9817.method_71004 ends the hook before anything is
            // cancelled.
            List<class_9817> held = class_9817.method_71004(self);
            if (held.isEmpty())
                return;

            boolean transferred = false;
            for (class_9817 leashable : held) {
                // This path skips three kinds of leashable: those that are not a class_1297, any
                // class_1657, and the target itself. So it never hands a player to another player,
                // and never leashes the target to itself.
                if (leashable instanceof class_1297 leashedEntity) {
                    if (leashedEntity instanceof class_1657)
                        continue;
                    if (leashedEntity == targetPlayer)
                        continue;
                    // canHandoffMobLeashToPlayer can reject single entities. Rejected entities
                    // stay with self while the rest move.
                    if (!Challenges.CHAINED_TOGETHER.canHandoffMobLeashToPlayer(leashedEntity, targetPlayer))
                        continue;
                    leashable.method_60964(targetPlayer, true);
                    transferred = true;
                }
            }

            // The event and the return value are only set when at least one entity moved.
            // Otherwise the hook returns without setting a value, and the original interaction
            // runs.
            if (transferred) {
                self.method_73183().method_32888(class_5712.field_28725, entity.method_73189(), class_5712.class_7397.method_43285(self));
                // Setting the return value cancels the original method_7287, so the original
                // interaction code does not run after a transfer.
                cir.setReturnValue(class_1269.field_52422);
            }

        }
    }
}
