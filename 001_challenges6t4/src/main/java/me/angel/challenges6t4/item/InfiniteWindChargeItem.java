/*
 * Defines a throwable item that is never used up, since nothing in its use method shrinks the held
 * stack. On the server it spawns a projectile through a factory lambda and then may set a throw
 * cooldown taken from the Wind Charge Only challenge. On both sides it then plays a sound and
 * records a use statistic.
 */
package me.angel.challenges6t4.item;

import me.angel.challenges6t4.challenge.Challenges;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1676;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3468;
import net.minecraft.class_8956;
import net.minecraft.class_9239;

/**
 * Infinite Wind Charge - a wind charge that isn't used up when thrown.
 */
public class InfiniteWindChargeItem extends class_9239 {

    public InfiniteWindChargeItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * Always rendered with the enchantment glint.
     */
    @Override
    public boolean method_7886(class_1799 stack) {
        return true;
    }

    /**
     * Replaces the parent's use handling entirely, so only the steps below run when the item is
     * used.
     */
    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 itemStack = user.method_5998(hand);

        // The projectile is spawned and the cooldown set only on a server world, while the sound
        // and statistic below run on every side.
        if (world instanceof class_3218 serverWorld) {
            // The lambda places the new projectile using x and z from the shooter's method_73189
            // position and y from method_33571.
            class_1676.method_61549(
                    (projectileWorld, shooter, stack) -> new class_8956(
                            (class_1657) shooter,
                            projectileWorld,
                            shooter.method_73189().method_10216(),
                            shooter.method_33571().method_10214(),
                            shooter.method_73189().method_10215()
                    ),
                    serverWorld, itemStack, user, 0.0F, field_55047, 1.0F
            );

            // Apply the throw cooldown if Wind Charge Only is enabled
            int cooldownTicks = 0;
            // The cooldown stays 0 unless Wind Charge Only is enabled, and only a positive value
            // is applied, so a configured 0 means no cooldown at all.
            if (Challenges.WIND_CHARGE_ONLY.isEnabled()) {
                cooldownTicks = Challenges.WIND_CHARGE_ONLY.getThrowCooldownTicks();
            }
            if (cooldownTicks > 0) {
                user.method_7357().method_62835(itemStack, cooldownTicks);
            }
        }

        // With a random value of 0 the pitch is 0.4 / 0.8 = 0.5, and with 1 it is 0.4 / 1.2 ≈
        // 0.33.
        world.method_43128(
                null,
                user.method_23317(), user.method_23318(), user.method_23321(),
                class_3417.field_49045,
                class_3419.field_15254,
                0.5F,
                0.4F / (world.method_8409().method_43057() * 0.4F + 0.8F)
        );

        user.method_7259(class_3468.field_15372.method_14956(this));
        // The same result is returned whether or not a projectile was spawned.
        return class_1269.field_5812;
    }
}
