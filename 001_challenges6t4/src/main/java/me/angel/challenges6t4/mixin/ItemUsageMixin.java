package me.angel.challenges6t4.mixin;

import me.angel.challenges6t4.challenge.Challenges;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1812;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin for item usage to refill air when drinking.
 * Also handles Mob Spawn on Eat challenge - spawns mobs when player eats.
 */
@Mixin(class_1309.class)
public class ItemUsageMixin {

    /**
     * Inject when a player finishes consuming an item.
     * If they drink something, refill their air.
     * Also triggers mob spawns if the Mob Spawn on Eat challenge is enabled.
     */
    @Inject(method = "method_6040", at = @At("HEAD"))
    private void onConsumeItem(CallbackInfo ci) {
        class_1309 entity = (class_1309) (Object) this;

        // Only players are handled. The hook is injected at HEAD, so the hand's stack is read
        // before the original method runs.
        if (entity instanceof class_1657 player) {
            // Get the item that was just consumed
            class_1799 stack = player.method_5998(player.method_6058());

            // Potions and the drinkable bucket/bottle items count as drinks
            boolean isDrinkable = stack.method_7909() instanceof class_1812
                    || stack.method_31574(class_1802.field_8103)
                    || stack.method_31574(class_1802.field_20417);

            // For Can't Breathe challenge, refill air when drinking
            if (isDrinkable) {
                // This is called whether or not Can't Breathe is enabled, unlike the spawn below,
                // which checks its own flag.
                Challenges.CANT_BREATHE_AIR.refillPlayerAir(player);
            }

            // For Mob Spawn on Eat challenge, spawn mobs when player eats any item
            if (Challenges.MOB_SPAWN_ON_EAT.isEnabled()) {
                // Runs for every consumed item, drinks included, since it does not look at
                // isDrinkable.
                Challenges.MOB_SPAWN_ON_EAT.onPlayerEat(player);
            }
        }
    }

}
