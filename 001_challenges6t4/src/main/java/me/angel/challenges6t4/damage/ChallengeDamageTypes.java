/*
 * Declares eight constant keys for challenge damage, each built by the private of helper from the
 * challenges6t4 namespace plus a lowercase path; the private constructor leaves the class usable
 * only through these static constants.
 */
package me.angel.challenges6t4.damage;

import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.class_8110;

public final class ChallengeDamageTypes {

    public static final class_5321<class_8110> CANT_TOUCH_GREEN = of("cant_touch_green");
    public static final class_5321<class_8110> CANT_TOUCH_RED = of("cant_touch_red");
    public static final class_5321<class_8110> CANT_TOUCH_BLUE = of("cant_touch_blue");
    public static final class_5321<class_8110> CANT_TOUCH_GRAY = of("cant_touch_gray");
    public static final class_5321<class_8110> CAN_ONLY_TOUCH_GREEN = of("can_only_touch_green");
    public static final class_5321<class_8110> CANT_TOUCH_ANYTHING = of("cant_touch_anything");
    public static final class_5321<class_8110> CANT_TOUCH_A = of("cant_touch_a");
    public static final class_5321<class_8110> NO_EXP = of("no_exp");

    private ChallengeDamageTypes() {
    }

    /**
     * Scopes the identifier challenges6t4:<path> to the registry named by class_7924.field_42534,
     * so of("no_exp") yields the key for challenges6t4:no_exp.
     */
    private static class_5321<class_8110> of(String path) {
        return class_5321.method_29179(class_7924.field_42534,
                class_2960.method_60655("challenges6t4", path));
    }
}
