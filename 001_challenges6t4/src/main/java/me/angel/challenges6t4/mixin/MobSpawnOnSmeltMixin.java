package me.angel.challenges6t4.mixin;

import me.angel.challenges6t4.challenge.Challenges;

import net.minecraft.class_1657;
import net.minecraft.class_1719;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Smelting hook for the Mob Spawn on Craft challenge.
 * Spawns random mobs at the player's location when they take smelted items from the furnace output slot.
 */
@Mixin(class_1719.class)
public class MobSpawnOnSmeltMixin {

    /**
     * Same hook as crafting, on the output slot of class_1719. It is gated by the craft
     * challenge's own flag, and the taken stack is ignored.
     */
    @Inject(method = "method_7667", at = @At("TAIL"))
    private void challenges6t4$afterSmelt(class_1657 player, class_1799 stack, CallbackInfo ci) {
        if (Challenges.MOB_SPAWN_ON_CRAFT.isEnabled()) {
            Challenges.MOB_SPAWN_ON_CRAFT.onPlayerSmelt(player);
        }
    }

}
