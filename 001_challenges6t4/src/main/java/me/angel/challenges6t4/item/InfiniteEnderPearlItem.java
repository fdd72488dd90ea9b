package me.angel.challenges6t4.item;

import me.angel.challenges6t4.challenge.Challenges;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_1676;
import net.minecraft.class_1684;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3468;

/**
 * Infinite Ender Pearl - an ender pearl that isn't used up when thrown.
 */
public class InfiniteEnderPearlItem extends class_1792 {

    public InfiniteEnderPearlItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * Always rendered with the enchantment glint.
     */
    @Override
    public boolean method_7886(class_1799 stack) {
        return true;
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // The stack is passed to the pearl and the cooldown but never decremented here, so the
        // pearl is not used up.
        class_1799 itemStack = user.method_5998(hand);

        if (world instanceof class_3218 serverWorld) {
            // Thrown from the user's eyes, owned by the user, at the vanilla pearl speed of 1.5.
            class_1676.method_61549(
                    (projectileWorld, shooter, stack) -> {
                        class_1684 pearl = new class_1684(class_1299.field_6082, projectileWorld);
                        pearl.method_7432(shooter);
                        pearl.method_16940(stack);
                        pearl.method_5814(shooter.method_23317(), shooter.method_23320() - 0.1D, shooter.method_23321());
                        return pearl;
                    },
                    serverWorld, itemStack, user, 0.0F, 1.5F, 1.0F
            );

            // The cooldown applies only while Teleportation Only is enabled and its pearl
            // cooldown is on.
            int cooldownTicks = 0;
            if (Challenges.TELEPORTATION_ONLY.isEnabled()) {
                cooldownTicks = Challenges.TELEPORTATION_ONLY.getPearlCooldownTicks();
            }
            if (cooldownTicks > 0) {
                user.method_7357().method_62835(itemStack, cooldownTicks);
            }
        }

        user.method_7259(class_3468.field_15372.method_14956(this));
        return class_1269.field_5812;
    }
}
