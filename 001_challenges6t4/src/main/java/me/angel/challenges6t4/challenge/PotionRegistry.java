/*
 * Holds a static list of 20 class_6880 entries, filled when the class loads, from which
 * getRandomPotion draws one using the caller's class_5819 to choose the index. The other methods
 * query or edit that same list, and the private constructor keeps all access static.
 */
package me.angel.challenges6t4.challenge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.class_1842;
import net.minecraft.class_1847;
import net.minecraft.class_5819;
import net.minecraft.class_6880;

public class PotionRegistry {

    private PotionRegistry() {
    }

    private static final List<class_6880<class_1842>> POTIONS = new ArrayList<>();

    static {
        POTIONS.add(class_1847.field_8968);
        POTIONS.add(class_1847.field_8997);
        POTIONS.add(class_1847.field_8979);
        POTIONS.add(class_1847.field_8987);
        POTIONS.add(class_1847.field_9005);
        POTIONS.add(class_1847.field_8996);
        POTIONS.add(class_1847.field_8994);
        POTIONS.add(class_1847.field_8963);
        POTIONS.add(class_1847.field_9004);
        POTIONS.add(class_1847.field_8982);
        POTIONS.add(class_1847.field_8986);
        POTIONS.add(class_1847.field_8978);
        POTIONS.add(class_1847.field_8975);
        POTIONS.add(class_1847.field_8995);
        POTIONS.add(class_1847.field_8974);
        POTIONS.add(class_1847.field_8990);
        POTIONS.add(class_1847.field_50155);
        POTIONS.add(class_1847.field_50154);
        POTIONS.add(class_1847.field_50153);
        POTIONS.add(class_1847.field_50156);
    }

    /**
     * Passes the current list size to method_43048 on the caller's class_5819 and uses the result
     * as the index. The caller supplies the randomness, and the list's size at the moment of the
     * call bounds the range.
     */
    public static class_6880<class_1842> getRandomPotion(class_5819 random) {
        return POTIONS.get(random.method_43048(POTIONS.size()));
    }

    public static List<class_6880<class_1842>> getAllPotions() {
        // Returns a read-only view, not a copy: later addPotion or removePotion calls show through
        // it, and any write attempted through it throws UnsupportedOperationException.
        return Collections.unmodifiableList(POTIONS);
    }

    public static boolean hasPotion(class_6880<class_1842> potion) {
        return POTIONS.contains(potion);
    }

    public static void addPotion(class_6880<class_1842> potion) {
        if (!POTIONS.contains(potion)) {
            POTIONS.add(potion);
        }
    }

    public static void removePotion(class_6880<class_1842> potion) {
        POTIONS.remove(potion);
    }
}
