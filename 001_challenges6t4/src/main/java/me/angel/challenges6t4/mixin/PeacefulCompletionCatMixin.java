/*
 * Adds a blaze powder drop when a cat dies, but only on the server and only while the Peaceful
 * Completion modifier and its cat option are both on. The hook runs at the end of the
 * living-entity death handler. It rolls the cat's own random source against a fixed chance and
 * spawns one item entity at the cat's position.
 */
package me.angel.challenges6t4.mixin;

import me.angel.challenges6t4.modifier.Modifiers;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1451;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin for Peaceful Completion modifier.
 * 
 * Cats can drop 1 blaze powder (50% chance) when killed.
 */
@Mixin(class_1309.class)
public abstract class PeacefulCompletionCatMixin {

    /**
     * A roll at or above this value skips the drop.
     */
    private static final float BLAZE_POWDER_DROP_CHANCE = 0.5f;

    /**
     * Inject into onDeath to add blaze powder drop for cats.
     */
    @Inject(method = "method_6078", at = @At("TAIL"))
    private void onCatDeath(class_1282 damageSource, CallbackInfo ci) {
        class_1309 entity = (class_1309) (Object) this;

        // The client-side check means only the server spawns the item, and the later cast to the
        // server world depends on it.
        if (entity instanceof class_1451 cat && !cat.method_73183().method_8608()) {
            if (!Modifiers.PEACEFUL_COMPLETION.isEnabled()) {
                return;
            }
            if (!Modifiers.PEACEFUL_COMPLETION.isCatsDropBlazePowder()) {
                return;
            }

            // 50% chance to drop blaze powder
            if (cat.method_59922().method_43057() >= BLAZE_POWDER_DROP_CHANCE) {
                return;
            }

            // Drop blaze powder
            class_3218 world = (class_3218) cat.method_73183();
            class_1542 itemEntity = new class_1542(
                world,
                cat.method_23317(),
                cat.method_23318(),
                cat.method_23321(),
                new class_1799(class_1802.field_8183)
            );
            // Building the item entity alone places nothing; this call adds it to the world.
            world.method_8649(itemEntity);
        }
    }

}
