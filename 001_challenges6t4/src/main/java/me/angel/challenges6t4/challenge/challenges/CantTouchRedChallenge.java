/*
 * Kills a player who comes into contact with anything in three fixed sets: red block types, red
 * item types and red entity types, all filled once in the static block. An outside caller runs
 * shouldKillPlayer for a player. It checks nearby blocks, then the inventory, then nearby
 * entities, and on the first match it calls killPlayer and returns true. onAttackRedMob does the
 * same for an entity the player attacks. Both entry points do nothing while the challenge is
 * disabled. killPlayer reads the explosion_mode setting on every call to choose between an
 * explosion at the player and direct lethal damage.
 */
package me.angel.challenges6t4.challenge.challenges;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.angel.challenges6t4.challenge.Challenge;
import me.angel.challenges6t4.challenge.ChallengeCategory;
import me.angel.challenges6t4.challenge.ChallengeSettings;
import me.angel.challenges6t4.damage.ChallengeDamageTypes;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1589;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Challenge: Can't Touch Red
 * Player dies if they come into contact with any red block, item, or mob.
 */
public class CantTouchRedChallenge extends Challenge {
    // Lists of red blocks, items, and mobs
    private static final Set<class_2248> RED_BLOCKS = new HashSet<>();
    /**
     * Consulted only for items that are not block items, because isRedItem judges block items by
     * RED_BLOCKS and never looks here.
     */
    private static final Set<class_1792> RED_ITEMS = new HashSet<>();
    /**
     * Matched against an entity's type in isRedMob, but only after the two excluded types have
     * been ruled out.
     */
    private static final Set<class_1299<?>> RED_MOBS = new HashSet<>();
    // Radius for mob collision check
    private static final double MOB_CHECK_RADIUS = 0.75;

    static {
        // Red blocks
        RED_BLOCKS.add(class_2246.field_10559);
        RED_BLOCKS.add(class_2246.field_10240);
        RED_BLOCKS.add(class_2246.field_10270);
        RED_BLOCKS.add(class_2246.field_10449);
        RED_BLOCKS.add(class_2246.field_10430);
        RED_BLOCKS.add(class_2246.field_10164);
        RED_BLOCKS.add(class_2246.field_9986);
        RED_BLOCKS.add(class_2246.field_22422);
        RED_BLOCKS.add(class_2246.field_10375);
        RED_BLOCKS.add(class_2246.field_10036);
        RED_BLOCKS.add(class_2246.field_10534);
        RED_BLOCKS.add(class_2246.field_10344);
        RED_BLOCKS.add(class_2246.field_10624);
        RED_BLOCKS.add(class_2246.field_10420);
        RED_BLOCKS.add(class_2246.field_10413);
        RED_BLOCKS.add(class_2246.field_10359);
        RED_BLOCKS.add(class_2246.field_10336);
        RED_BLOCKS.add(class_2246.field_10099);
        RED_BLOCKS.add(class_2246.field_10260);
        RED_BLOCKS.add(class_2246.field_10536);
        RED_BLOCKS.add(class_2246.field_10058);
        RED_BLOCKS.add(class_2246.field_10287);
        RED_BLOCKS.add(class_2246.field_16330);
        RED_BLOCKS.add(class_2246.field_10504);
        RED_BLOCKS.add(class_2246.field_10485);
        RED_BLOCKS.add(class_2246.field_10314);
        RED_BLOCKS.add(class_2246.field_10328);
        RED_BLOCKS.add(class_2246.field_10383);
        RED_BLOCKS.add(class_2246.field_10272);
        RED_BLOCKS.add(class_2246.field_10118);
        // Adding a block that is already present leaves the set unchanged, so a repeated entry has
        // no effect on any check.
        RED_BLOCKS.add(class_2246.field_10536);
        RED_BLOCKS.add(class_2246.field_10068);
        RED_BLOCKS.add(class_2246.field_10406);
        RED_BLOCKS.add(class_2246.field_10279);
        RED_BLOCKS.add(class_2246.field_10069);
        RED_BLOCKS.add(class_2246.field_27140);
        RED_BLOCKS.add(class_2246.field_27157);
        RED_BLOCKS.add(class_2246.field_10002);
        RED_BLOCKS.add(class_2246.field_10080);
        RED_BLOCKS.add(class_2246.field_29030);
        RED_BLOCKS.add(class_2246.field_10091);
        RED_BLOCKS.add(class_2246.field_10523);
        RED_BLOCKS.add(class_2246.field_10301);
        RED_BLOCKS.add(class_2246.field_10524);
        RED_BLOCKS.add(class_2246.field_10377);
        RED_BLOCKS.add(class_2246.field_10450);
        RED_BLOCKS.add(class_2246.field_10515);
        RED_BLOCKS.add(class_2246.field_9974);
        RED_BLOCKS.add(class_2246.field_10541);
        RED_BLOCKS.add(class_2246.field_22121);
        RED_BLOCKS.add(class_2246.field_22125);
        RED_BLOCKS.add(class_2246.field_22118);
        RED_BLOCKS.add(class_2246.field_22119);
        RED_BLOCKS.add(class_2246.field_22505);
        RED_BLOCKS.add(class_2246.field_22506);
        RED_BLOCKS.add(class_2246.field_22120);
        RED_BLOCKS.add(class_2246.field_22126);
        RED_BLOCKS.add(class_2246.field_22128);
        RED_BLOCKS.add(class_2246.field_22098);
        RED_BLOCKS.add(class_2246.field_22132);
        RED_BLOCKS.add(class_2246.field_22096);
        RED_BLOCKS.add(class_2246.field_22102);
        RED_BLOCKS.add(class_2246.field_22094);
        RED_BLOCKS.add(class_2246.field_22130);
        RED_BLOCKS.add(class_2246.field_22100);
        RED_BLOCKS.add(class_2246.field_22104);
        RED_BLOCKS.add(class_2246.field_22106);
        // Red items
        RED_ITEMS.add(class_1802.field_8264);
        RED_ITEMS.add(class_1802.field_8725);
        RED_ITEMS.add(class_1802.field_8530);
        RED_ITEMS.add(class_1802.field_8810);
        RED_ITEMS.add(class_1802.field_8790);
        RED_ITEMS.add(class_1802.field_17517);
        RED_ITEMS.add(class_1802.field_8880);
        RED_ITEMS.add(class_1802.field_17502);
        RED_ITEMS.add(class_1802.field_17527);
        RED_ITEMS.add(class_1802.field_8279);
        RED_ITEMS.add(class_1802.field_16998);
        RED_ITEMS.add(class_1802.field_8597);
        RED_ITEMS.add(class_1802.field_8586);
        RED_ITEMS.add(class_1802.field_8789);
        RED_ITEMS.add(class_1802.field_8482);
        RED_ITEMS.add(class_1802.field_19058);
        RED_ITEMS.add(class_1802.field_8636);
        RED_ITEMS.add(class_1802.field_8879);
        RED_ITEMS.add(class_1802.field_8353);
        RED_ITEMS.add(class_1802.field_8870);
        RED_ITEMS.add(class_1802.field_8197);
        RED_ITEMS.add(class_1802.field_8757);
        RED_ITEMS.add(class_1802.field_8676);
        RED_ITEMS.add(class_1802.field_8046);
        RED_ITEMS.add(class_1802.field_8186);
        RED_ITEMS.add(class_1802.field_8515);
        RED_ITEMS.add(class_1802.field_8680);
        RED_ITEMS.add(class_1802.field_8497);
        RED_ITEMS.add(class_1802.field_8187);
        RED_ITEMS.add(class_1802.field_8748);
        RED_ITEMS.add(class_1802.field_8251);
        // Red mobs
        RED_MOBS.add(class_1299.field_6102);
        RED_MOBS.add(class_1299.field_23214);
        RED_MOBS.add(class_1299.field_6132);
        RED_MOBS.add(class_1299.field_6143);
        RED_MOBS.add(class_1299.field_6073);
        RED_MOBS.add(class_1299.field_6079);
        RED_MOBS.add(class_1299.field_6084);
        RED_MOBS.add(class_1299.field_42622);
        RED_MOBS.add(class_1299.field_6114);
        RED_MOBS.add(class_1299.field_6054);
    }

    /**
     * Registers under the id cant_touch_red, which getId() later returns to key the explosion_mode
     * option in ChallengeSettings; the name and description are translation keys, not literal
     * text.
     */
    public CantTouchRedChallenge() {
        super(
            "cant_touch_red",
            class_2561.method_43471("challenges6t4.challenge.cant_touch_red.name"),
            class_2561.method_43471("challenges6t4.challenge.cant_touch_red.description"),
            false,
            MultiplayerStatus.UNTESTED_MULTIPLAYER,
            ChallengeCategory.RESTRICTION,
            2
        );
    }

    @Override
    public boolean isGameBeatable() {
        return true;
    }

    @Override
    public void onEnable() {
        // Per-player enforcement is in shouldKillPlayer/onAttackRedMob
    }

    @Override
    public void onDisable() {
        // No-op
    }

    /**
     * Reports that options exist; the only option this class reads or writes is explosion_mode.
     */
    @Override
    public boolean hasOptions() {
        return true;
    }

    /**
     * Plain set lookup with no block-item mapping; shouldKillPlayer calls RED_BLOCKS.contains
     * directly instead, with the same result.
     */
    public boolean isRedBlock(class_2248 block) {
        return RED_BLOCKS.contains(block);
    }

    public boolean isRedItem(class_1792 item) {
        // Block items count as red when their block is red
        if (item instanceof class_1747 blockItem) {
            // For a block item, only the placed block's membership in RED_BLOCKS counts, so an
            // item matches through its block even though the item itself is not in RED_ITEMS.
            class_2248 block = blockItem.method_7711();
            return isRedBlock(block);
        }
        return RED_ITEMS.contains(item);
    }

    public boolean isRedMob(class_1297 entity) {
        // These entity types are never treated as red
        if (entity.method_5864() == class_1299.field_6052 || entity.method_5864() == class_1299.field_6044) {
            return false;
        }
        // The exclusion above runs first, so those two types stay non-red even if they are later
        // added to RED_MOBS.
        if (RED_MOBS.contains(entity.method_5864())) return true;
        // A magma cube counts as red when its size is above zero
        if (entity instanceof class_1589 magmaCube && magmaCube.method_7152() > 0) return true;
        // Only the set membership or the magma cube size rule can make an entity red; anything
        // else falls through to false.
        return false;
    }

    /**
     * Read from ChallengeSettings on every call, keyed by this challenge's id, with false when
     * nothing is stored, so a value written by setExplosionMode applies from the next kill.
     */
    public boolean isExplosionMode() {
        return me.angel.challenges6t4.challenge.ChallengeSettings.getBooleanOption(getId(), "explosion_mode", false);
    }

    public void setExplosionMode(boolean explosionMode) {
        me.angel.challenges6t4.challenge.ChallengeSettings.setBooleanOption(getId(), "explosion_mode", explosionMode);
    }

    /**
     * Kill the player with custom death message using red touch system
     */
    private void killPlayer(class_1657 player, String deathType, String targetName) {
        // In explosion mode no damage is applied directly: a power 3.0 explosion with fire is set
        // off at the player's position, and the player receives only the explosion message, not
        // the per-cause death text.
        if (isExplosionMode()) {
            // Create explosion effect instead of direct damage
            createExplosion(player.method_73183(), player.method_23317(), player.method_23318(), player.method_23321(), 3.0f);

            // Send explosion message to player
            player.method_7353(class_2561.method_43471("challenges6t4.explosion.red_touch"), true);
        } else {
            // Both conditions are needed: the damage call takes the server world, and the
            // challenge damage type comes from that world's damage sources. For example, a touched
            // block gives the key challenges6t4.death.red_touch.block with the block's name as its
            // argument.
            if (player instanceof class_3222 && player.method_73183() instanceof class_3218 serverWorld) {
                // Challenge-aware death for the player
                player.method_64397(serverWorld,
                    serverWorld.method_48963().method_48795(me.angel.challenges6t4.damage.ChallengeDamageTypes.CANT_TOUCH_RED),
                    Float.MAX_VALUE);
                // Send death message to the player
                String messageKey = "challenges6t4.death.red_touch." + deathType;
                // The message is sent after the damage call, with the boolean flag set to true, so
                // it is sent whether or not that damage has already killed the player.
                player.method_7353(class_2561.method_43469(messageKey, targetName), true);
            } else {
                // Fallback
                player.method_6033(0.0f);
                // For any other player or world, health is set straight to zero and the same death
                // message key is used, but no challenge damage type is attached.
                String messageKey = "challenges6t4.death.red_touch." + deathType;
                player.method_7353(class_2561.method_43469(messageKey, targetName), true);
            }
        }
    }

    /**
     * Create an explosion at the specified location
     */
    public void createExplosion(class_1937 world, double x, double y, double z, float power) {
        // Explosion with fire enabled and no source entity
        world.method_8537(null, x, y, z, power, true, class_1937.class_7867.field_40891);
    }

    /**
     * Check and kill player if touching red block, item, or mob
     */
    public boolean shouldKillPlayer(class_1657 player) {
        // A disabled challenge never kills and reports false, so callers can invoke this on every
        // check without testing the state first.
        if (!isEnabled()) return false;
        // Check block at feet and one block higher
        class_2338 pos = player.method_24515();
        // Checks the block at the player's block position and the one above it. For example, feet
        // at y 64.3 give block position y 64, so blocks 64 and 65 are checked.
        for (int dy = 0; dy <= 1; dy++) {
            class_2338 checkPos = pos.method_10086(dy);
            class_2248 block = player.method_73183().method_8320(checkPos).method_26204();
            if (RED_BLOCKS.contains(block)) {
                String blockName = block.method_9518().getString();
                killPlayer(player, "block", blockName);
                return true;
            }
        }
        // Also check block under player (directly under feet, slightly lower)
        class_2338 below = class_2338.method_49637(player.method_23317(), player.method_23318() - 0.1, player.method_23321());
        class_2248 underBlock = player.method_73183().method_8320(below).method_26204();
        if (RED_BLOCKS.contains(underBlock)) {
            killPlayer(player, "block", underBlock.method_9518().getString());
            return true;
        }
        // Check held items and inventory
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            // Slots are scanned in index order up to the inventory's reported size, so the first
            // red stack found names the item in the death message.
            class_1799 stack = player.method_31548().method_5438(i);
            // Empty stacks are skipped before their item is looked up, so an empty slot never
            // counts as red.
            if (!stack.method_7960() && isRedItem(stack.method_7909())) {
                String itemName = stack.method_7964().getString();
                killPlayer(player, "item", itemName);
                return true;
            }
        }
        // Check nearby mobs (bigger radius)
        class_238 box = player.method_5829().method_1014(MOB_CHECK_RADIUS);
        // The player's own bounding box is grown by MOB_CHECK_RADIUS on every side, and passing
        // the player as the excluded entity keeps the player out of the result.
        List<class_1297> nearby = player.method_73183().method_8335(player, box);
        // Entities are tested in the order the world returns them, and the first red one decides
        // the death message.
        for (class_1297 entity : nearby) {
            if (isRedMob(entity)) {
                String mobName = entity.method_5477().getString();
                killPlayer(player, "mob", mobName);
                return true;
            }
        }
        // False means nothing red was found. Each true result has already triggered killPlayer, so
        // calling this repeatedly while still touching red kills or explodes again on every call.
        return false;
    }

    /**
     * Check if attacking a red mob should kill the player (if attacker)
     */
    public void onAttackRedMob(class_1657 player, class_1297 target) {
        // Unlike shouldKillPlayer, this returns nothing. It only calls killPlayer when the
        // challenge is enabled and the target passes isRedMob, using the mob_attack message key.
        if (!isEnabled()) return;
        if (isRedMob(target)) {
            killPlayer(player, "mob_attack", target.method_5477().getString());
        }
    }

    /**
     * Returns a fixed constant string; nothing else in this class reads it.
     */
    @Override
    public String getShowcaseVideoUrl() {
        return "https://youtu.be/4w1kTuf9TkA";
    }
}
