package me.angel.challenges6t4.mixin;

import java.util.List;
import java.util.function.Consumer;

import me.angel.challenges6t4.challenge.Challenges;
import me.angel.challenges6t4.firework.FireworkFinale;

import net.minecraft.class_1309;
import net.minecraft.class_1510;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_3218;
import net.minecraft.class_52;
import net.minecraft.class_8567;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin for living entities to handle:
 * - Exploding mobs, TNT on break and kill and Gift challenges on mob death
 * - Firework finale when the ender dragon dies
 * - Super knockback, mob disappearing blocks and random drops
 */
@Mixin(class_1309.class)
public class LivingEntityMixin {

    /**
     * Inject at the start of onDeath.
     * This is called before death effects and loot drops are processed.
     */
    @Inject(method = "method_6078", at = @At("HEAD"))
    private void onDeath(CallbackInfo ci) {
        // Runs at HEAD, before the original death handling. The three handlers below then run in
        // this fixed order for each non-player death.
        class_1309 entity = (class_1309) (Object) this;

        // Only non-player entities that are not already removed
        if (!(entity instanceof class_1657) && !entity.method_31481()) {
            // For Exploding Mobs challenge
            Challenges.EXPLODING_MOBS.onMobDeath(entity);

            // For TNT on Break and Kill challenge
            Challenges.TNT_ON_BREAK_AND_KILL.onMobDeath(entity);

            // For Gift challenge
            Challenges.GIFT.onMobDeath(entity);

            // For Firework Finale - trigger fireworks when the ender dragon dies
            if (entity instanceof class_1510 && entity.method_73183() instanceof class_3218 serverWorld) {
                // Only runs when the world is a class_3218, which also gives trigger the typed
                // world it needs.
                FireworkFinale.trigger(serverWorld, entity);
            }
        }
    }

    /**
     * Super Knockback: modify incoming knockback strength for players.
     */
    @ModifyVariable(method = "method_6005", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private double superKnockbackStrength(double strength) {
        // argsOnly with ordinal 0 selects the first double parameter. The returned value replaces
        // it before the original body runs.
        class_1309 entity = (class_1309) (Object) this;

        // Super Knockback: multiply incoming knockback for players
        if (entity instanceof class_1657 player) {
            // Only process on server side
            if (entity.method_73183().method_8608()) {
                // On client worlds the strength is returned unchanged, so only the server side
                // applies the challenge.
                return strength;
            }
            return Challenges.SUPER_KNOCKBACK.getModifiedKnockbackStrength(player, strength);
        }

        // Non-player entities always keep the original strength.
        return strength;
    }

    /**
     * Mob Disappearing Blocks Challenge - checks if mob has moved to new block.
     */
    @Inject(method = "method_5773", at = @At("HEAD"))
    private void onTick(CallbackInfo ci) {
        class_1309 entity = (class_1309) (Object) this;

        // For Mob Disappearing Blocks Challenge - check if mob has moved to new block
        if (!(entity instanceof class_1657)) {
            // Called on every tick for every non-player living entity, so checkMobMovement runs
            // very often.
            Challenges.MOB_DISAPPEARING_BLOCKS.checkMobMovement(entity);
        }
    }

    /**
     * Redirect the generateLoot call to implement Random Drops challenge.
     * When the challenge is enabled, this affects mob drops.
     */
    @Redirect(method = "method_72396",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/class_52;method_51880(Lnet/minecraft/class_8567;JLjava/util/function/Consumer;)V"))
    private void redirectGenerateLoot(class_52 lootTable, class_8567 lootContext, long seed, Consumer<class_1799> lootConsumer) {
        class_1309 entity = (class_1309) (Object) this;

        // For players, use original loot table generation
        if (entity instanceof class_1657) {
            // Players keep the original call with the same seed and consumer.
            lootTable.method_51880(lootContext, seed, lootConsumer);
            return;
        }

        // For mobs, check if Random Drops challenge is enabled
        if (Challenges.RANDOM_DROPS.isEnabled() && !entity.method_73183().method_8608()) {
            // Generate the original loot
            List<class_1799> originalDrops = lootTable.method_51878(lootContext);

            // Apply randomization
            List<class_1799> randomizedDrops = Challenges.RANDOM_DROPS.randomizeDrops(originalDrops);

            // Accept all randomized drops
            for (class_1799 stack : randomizedDrops) {
                // Empty stacks from the randomizer are dropped, so the consumer only receives
                // non-empty stacks. The seed is not used on this path.
                if (!stack.method_7960()) {
                    lootConsumer.accept(stack);
                }
            }
        } else {
            // No randomization, use original loot table
            lootTable.method_51880(lootContext, seed, lootConsumer);
        }
    }

}
