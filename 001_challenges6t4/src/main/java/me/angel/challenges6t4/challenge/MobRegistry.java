/*
 * Keeps two static, mutable lists of class_1299 values, one for ordinary picks and one for bosses,
 * and the static block fills both once when the class loads. Random picks draw a uniform index
 * using a single shared java.util.Random, and the boolean overload can draw from both lists
 * together. The add, remove and query methods change or read those same lists, so every later call
 * sees each edit. The two getters return copies, so callers can't alter the lists through what
 * they receive.
 */
package me.angel.challenges6t4.challenge;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.class_1299;

public class MobRegistry {

    /**
     * Starts with 84 distinct values. addSpawnableMob skips any value already present, so each
     * value appears at most once, and removeSpawnableMob, which drops the first match, therefore
     * removes it fully.
     */
    private static final List<class_1299<?>> SPAWNABLE_MOBS = new ArrayList<>();
    /**
     * Starts with the 4 values added at the end of the static block, and none of them is also in
     * SPAWNABLE_MOBS at load.
     */
    private static final List<class_1299<?>> BOSS_MOBS = new ArrayList<>();

    /**
     * Shared by both getRandomMob overloads. It is created without a seed, so the sequence of
     * picks differs between runs.
     */
    private static final Random RANDOM = new Random();

    static {
        SPAWNABLE_MOBS.add(class_1299.field_6051);
        SPAWNABLE_MOBS.add(class_1299.field_6137);
        SPAWNABLE_MOBS.add(class_1299.field_6079);
        SPAWNABLE_MOBS.add(class_1299.field_6046);
        SPAWNABLE_MOBS.add(class_1299.field_6091);
        SPAWNABLE_MOBS.add(class_1299.field_6145);
        SPAWNABLE_MOBS.add(class_1299.field_6069);
        SPAWNABLE_MOBS.add(class_1299.field_6084);
        SPAWNABLE_MOBS.add(class_1299.field_6125);
        SPAWNABLE_MOBS.add(class_1299.field_6128);
        SPAWNABLE_MOBS.add(class_1299.field_6059);
        SPAWNABLE_MOBS.add(class_1299.field_6117);
        SPAWNABLE_MOBS.add(class_1299.field_6090);
        SPAWNABLE_MOBS.add(class_1299.field_6105);
        SPAWNABLE_MOBS.add(class_1299.field_6134);
        SPAWNABLE_MOBS.add(class_1299.field_6071);
        SPAWNABLE_MOBS.add(class_1299.field_6098);
        SPAWNABLE_MOBS.add(class_1299.field_6123);
        SPAWNABLE_MOBS.add(class_1299.field_6078);
        SPAWNABLE_MOBS.add(class_1299.field_6107);
        SPAWNABLE_MOBS.add(class_1299.field_59668);
        SPAWNABLE_MOBS.add(class_1299.field_6099);
        SPAWNABLE_MOBS.add(class_1299.field_6102);
        SPAWNABLE_MOBS.add(class_1299.field_22281);
        SPAWNABLE_MOBS.add(class_1299.field_25751);
        SPAWNABLE_MOBS.add(class_1299.field_6050);
        SPAWNABLE_MOBS.add(class_1299.field_21973);
        SPAWNABLE_MOBS.add(class_1299.field_23696);
        SPAWNABLE_MOBS.add(class_1299.field_47244);
        SPAWNABLE_MOBS.add(class_1299.field_64131);
        SPAWNABLE_MOBS.add(class_1299.field_38384);
        SPAWNABLE_MOBS.add(class_1299.field_28315);
        SPAWNABLE_MOBS.add(class_1299.field_6108);
        SPAWNABLE_MOBS.add(class_1299.field_20346);
        SPAWNABLE_MOBS.add(class_1299.field_16281);
        SPAWNABLE_MOBS.add(class_1299.field_6132);
        SPAWNABLE_MOBS.add(class_1299.field_6070);
        SPAWNABLE_MOBS.add(class_1299.field_6085);
        SPAWNABLE_MOBS.add(class_1299.field_6087);
        SPAWNABLE_MOBS.add(class_1299.field_6067);
        SPAWNABLE_MOBS.add(class_1299.field_17943);
        SPAWNABLE_MOBS.add(class_1299.field_37419);
        SPAWNABLE_MOBS.add(class_1299.field_30052);
        SPAWNABLE_MOBS.add(class_1299.field_6139);
        SPAWNABLE_MOBS.add(class_1299.field_6074);
        SPAWNABLE_MOBS.add(class_1299.field_6143);
        SPAWNABLE_MOBS.add(class_1299.field_6057);
        SPAWNABLE_MOBS.add(class_1299.field_6081);
        SPAWNABLE_MOBS.add(class_1299.field_6146);
        SPAWNABLE_MOBS.add(class_1299.field_6104);
        SPAWNABLE_MOBS.add(class_1299.field_6093);
        SPAWNABLE_MOBS.add(class_1299.field_6042);
        SPAWNABLE_MOBS.add(class_1299.field_6062);
        SPAWNABLE_MOBS.add(class_1299.field_6140);
        SPAWNABLE_MOBS.add(class_1299.field_6073);
        SPAWNABLE_MOBS.add(class_1299.field_6115);
        SPAWNABLE_MOBS.add(class_1299.field_42622);
        SPAWNABLE_MOBS.add(class_1299.field_6047);
        SPAWNABLE_MOBS.add(class_1299.field_6114);
        SPAWNABLE_MOBS.add(class_1299.field_23214);
        SPAWNABLE_MOBS.add(class_1299.field_37420);
        SPAWNABLE_MOBS.add(class_1299.field_6111);
        SPAWNABLE_MOBS.add(class_1299.field_6113);
        SPAWNABLE_MOBS.add(class_1299.field_6077);
        SPAWNABLE_MOBS.add(class_1299.field_17713);
        SPAWNABLE_MOBS.add(class_1299.field_47754);
        SPAWNABLE_MOBS.add(class_1299.field_40116);
        SPAWNABLE_MOBS.add(class_1299.field_17714);
        SPAWNABLE_MOBS.add(class_1299.field_6055);
        SPAWNABLE_MOBS.add(class_1299.field_28402);
        SPAWNABLE_MOBS.add(class_1299.field_6147);
        SPAWNABLE_MOBS.add(class_1299.field_6118);
        SPAWNABLE_MOBS.add(class_1299.field_6054);
        SPAWNABLE_MOBS.add(class_1299.field_49148);
        SPAWNABLE_MOBS.add(class_1299.field_54560);
        SPAWNABLE_MOBS.add(class_1299.field_6109);
        SPAWNABLE_MOBS.add(class_1299.field_6075);
        SPAWNABLE_MOBS.add(class_1299.field_6048);
        SPAWNABLE_MOBS.add(class_1299.field_6065);
        SPAWNABLE_MOBS.add(class_1299.field_6076);
        SPAWNABLE_MOBS.add(class_1299.field_61221);
        SPAWNABLE_MOBS.add(class_1299.field_63289);
        SPAWNABLE_MOBS.add(class_1299.field_63290);
        SPAWNABLE_MOBS.add(class_1299.field_64132);

        // Bosses / special
        BOSS_MOBS.add(class_1299.field_6086);
        BOSS_MOBS.add(class_1299.field_6119);
        BOSS_MOBS.add(class_1299.field_38095);
        BOSS_MOBS.add(class_1299.field_6116);
    }

    /**
     * Every entry is equally likely; with the 84 starting entries, each has a 1-in-84 chance. If
     * removals have emptied the list, nextInt(0) throws IllegalArgumentException.
     */
    public static class_1299<?> getRandomMob() {
        return SPAWNABLE_MOBS.get(RANDOM.nextInt(SPAWNABLE_MOBS.size()));
    }

    public static class_1299<?> getRandomMob(boolean includeBosses) {
        if (includeBosses) {
            // Merges into a fresh list on every call, so the shared lists are left unchanged;
            // spawnable entries come first and bosses after. With 84 and 4 entries the draw covers
            // 88 slots, which gives a boss a 4-in-88 chance, about 4.5%. A value added to both
            // lists would fill two slots and be twice as likely.
            List<class_1299<?>> allMobs = new ArrayList<>(SPAWNABLE_MOBS);
            allMobs.addAll(BOSS_MOBS);
            return allMobs.get(RANDOM.nextInt(allMobs.size()));
        }
        // With includeBosses false, this behaves exactly like the no-argument overload, including
        // the exception when the list is empty.
        return getRandomMob();
    }

    /**
     * Returns a copy: changing it leaves the registry unaffected, and later registry edits don't
     * show up in it.
     */
    public static List<class_1299<?>> getAllSpawnableMobs() {
        return new ArrayList<>(SPAWNABLE_MOBS);
    }

    /**
     * contains compares with equals, so adding a value that is already present does nothing.
     */
    public static void addSpawnableMob(class_1299<?> mobType) {
        if (!SPAWNABLE_MOBS.contains(mobType)) {
            SPAWNABLE_MOBS.add(mobType);
        }
    }

    /**
     * Removing a value that isn't in the list does nothing.
     */
    public static void removeSpawnableMob(class_1299<?> mobType) {
        SPAWNABLE_MOBS.remove(mobType);
    }

    public static boolean isSpawnable(class_1299<?> mobType) {
        return SPAWNABLE_MOBS.contains(mobType);
    }

    /**
     * Uses the same copy behaviour as getAllSpawnableMobs.
     */
    public static List<class_1299<?>> getAllBossMobs() {
        return new ArrayList<>(BOSS_MOBS);
    }

    public static void addBossMob(class_1299<?> mobType) {
        if (!BOSS_MOBS.contains(mobType)) {
            BOSS_MOBS.add(mobType);
        }
    }

    public static void removeBossMob(class_1299<?> mobType) {
        BOSS_MOBS.remove(mobType);
    }

    public static boolean isBoss(class_1299<?> mobType) {
        return BOSS_MOBS.contains(mobType);
    }
}
