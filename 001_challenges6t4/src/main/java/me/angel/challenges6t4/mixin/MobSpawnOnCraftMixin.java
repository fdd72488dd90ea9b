package me.angel.challenges6t4.mixin;

import me.angel.challenges6t4.challenge.Challenges;

import net.minecraft.class_1657;
import net.minecraft.class_1734;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin for Mob Spawn on Craft challenge.
 * Spawns random mobs at the player's location when they take crafted items from the result slot.
 */
@Mixin(class_1734.class)
public class MobSpawnOnCraftMixin {

    /**
     * TAIL runs after the original method finishes. The taken stack is ignored, so the spawn does
     * not depend on what or how much was taken.
     */
    @Inject(method = "method_7667", at = @At("TAIL"))
    private void challenges6t4$afterCraft(class_1657 player, class_1799 stack, CallbackInfo ci) {
        if (Challenges.MOB_SPAWN_ON_CRAFT.isEnabled()) {
            Challenges.MOB_SPAWN_ON_CRAFT.onPlayerCraft(player);
        }
    }
}
