package me.angel.challenges6t4.mixin;

import me.angel.challenges6t4.item.ModItems;

import net.minecraft.class_10124;
import net.minecraft.class_1309;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Mixin to keep the infinite chorus fruit from being used up when consumed.
 */
@Mixin(class_10124.class)
public class ConsumableComponentMixin {

    /**
     * Redirect the stack decrement after consumption so it is skipped
     * for infinite chorus fruits.
     */
    @Redirect(
        method = "method_62847",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/class_1799;method_57008(ILnet/minecraft/class_1309;)V"
        )
    )
    private void skipDecrementForInfiniteChorusFruit(class_1799 stack, int count, class_1309 user) {
        // Matching is by item, so any stack of the infinite chorus fruit stays whole. Every other
        // stack gets the original decrement with the same count and user.
        if (!stack.method_31574(ModItems.INFINITE_CHORUS_FRUIT)) {
            // Normal behavior for everything except infinite chorus fruit
            stack.method_57008(count, user);
        }
        // Infinite chorus fruit: do nothing (no decrement)
    }
}
