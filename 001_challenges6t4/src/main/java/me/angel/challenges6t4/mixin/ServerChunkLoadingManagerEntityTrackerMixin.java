/*
 * Redirects two calls inside method_18736 of the nested tracker class, so Dimensional Rift can
 * change how a player's distance to the tracked entity field_18247 and chunk visibility are
 * judged. Each redirect checks a DIMENSIONAL_RIFT predicate. When the predicate is false, it makes
 * the same call the original code made, so behaviour is unchanged.
 */
package me.angel.challenges6t4.mixin;

import me.angel.challenges6t4.challenge.Challenges;

import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.class_3898;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Patches the entity tracker for Dimensional Rift.
 */
@Mixin(targets = "net/minecraft/class_3898$class_3208")
public abstract class ServerChunkLoadingManagerEntityTrackerMixin {

    /**
     * Shadowed so the distance redirect can pass the tracked entity to
     * shouldUseNetherBleedDistance.
     */
    @Shadow
    @Final
    class_1297 field_18247;

    /**
     * Wide Nether bleed: scale the player's horizontal position by 1/8, like Nether travel, before taking the delta.
     */
    @Redirect(
            method = "method_18736",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_243;method_1020(Lnet/minecraft/class_243;)Lnet/minecraft/class_243;"
            )
    )
    private class_243 challenges6t4$scaledHorizontalDelta(class_243 playerPos, class_243 entityPos, class_3222 player) {
        if (Challenges.DIMENSIONAL_RIFT.shouldUseNetherBleedDistance(player, this.field_18247)) {
            // Only x and z are divided by 8; y is left alone. Example: a player at x=800, z=-160
            // and an entity at x=90, z=-25 give sx=100 and sz=-20. The delta is then (10, dy, 5)
            // instead of (710, dy, -135).
            double sx = playerPos.field_1352 / 8.0;
            double sz = playerPos.field_1350 / 8.0;
            return new class_243(
                    sx - entityPos.field_1352,
                    playerPos.field_1351 - entityPos.field_1351,
                    sz - entityPos.field_1350
            );
        }
        return playerPos.method_1020(entityPos);
    }

    /**
     * Treats the chunk as visible to the player when Dimensional Rift bypasses Nether chunk subscription.
     */
    @Redirect(
            method = "method_18736",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_3898;method_52345(Lnet/minecraft/class_3222;II)Z"
            )
    )
    private boolean challenges6t4$riftChunkVisible(class_3898 manager,
                                                            class_3222 player,
                                                            int chunkX,
                                                            int chunkZ) {
        // Returning true skips method_52345 entirely, so the chunk coordinates are ignored
        // whenever the bypass applies.
        if (Challenges.DIMENSIONAL_RIFT.shouldBypassNetherChunkSubscription(manager, player)) {
            return true;
        }
        return manager.method_52345(player, chunkX, chunkZ);
    }
}
