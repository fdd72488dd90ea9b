package me.angel.challenges6t4.mixin;

import me.angel.challenges6t4.modifier.Modifiers;

import net.minecraft.class_12279;
import net.minecraft.class_1702;
import net.minecraft.class_1928;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Mixin for HungerManager to handle the No Natural Regeneration modifier.
 */
@Mixin(class_1702.class)
public class HungerManagerMixin {

    /**
     * Intercept the game rule lookup inside the hunger manager update.
     * If No Natural Regeneration is active and the rule being checked is the natural regeneration rule,
     * return false to disable natural hunger-based healing.
     */
    @Redirect(method = "method_7588", at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/class_1928;method_76185(Lnet/minecraft/class_12279;)Ljava/lang/Object;"
    ))
    private Object noNaturalRegenRedirectGetValue(class_1928 rules, class_12279<?> rule) {
        // Disable natural hunger-based healing if No Natural Regeneration is active
        if (Modifiers.NO_NATURAL_REGEN.isEnabled() && rule == class_1928.field_19395) {
            // A boxed false is returned in place of this one rule's value, so the update sees
            // natural regeneration as off. The rule is compared by identity, and every other rule
            // goes through unchanged.
            return false;
        }
        return rules.method_76185(rule);       // Call the original game rule lookup otherwise
    }

}
