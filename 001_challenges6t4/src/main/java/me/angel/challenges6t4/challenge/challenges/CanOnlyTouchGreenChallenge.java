/*
 * Enforces a restriction in which a player is killed on touching anything outside fixed
 * allow-lists of block, item and entity types, built once in the static initializer.
 * shouldKillPlayer runs its checks in a fixed order: the blocks at feet and head, the block just
 * below the feet, every inventory slot, then entities inside a grown hitbox. It kills through
 * killPlayer at the first failure and returns true. onAttackNonGreenMob applies the entity rule to
 * an attack target. Both return early while the challenge is disabled, and onEnable and onDisable
 * are empty, so there is no per-session state to set up or tear down.
 */
package me.angel.challenges6t4.challenge.challenges;

import java.util.HashSet;
import java.util.Set;

import me.angel.challenges6t4.challenge.Challenge;
import me.angel.challenges6t4.challenge.ChallengeCategory;
import me.angel.challenges6t4.damage.ChallengeDamageTypes;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Challenge: You can only touch green blocks, items and mobs
 */
public class CanOnlyTouchGreenChallenge extends Challenge {

    /**
     * The allow-lists are static and shared by every instance. The static block fills them with
     * block, item and mob entries interleaved, so search the whole block before adding or removing
     * an entry.
     */
    private static final Set<class_2248> GREEN_BLOCKS = new HashSet<>();
    private static final Set<class_1792> GREEN_ITEMS = new HashSet<>();
    private static final Set<class_1299<?>> GREEN_MOBS = new HashSet<>();
    /**
     * Margin used to grow the player's bounding box for the entity check in shouldKillPlayer.
     */
    private static final double MOB_CHECK_RADIUS = 0.75;

    static {
        GREEN_BLOCKS.add(class_2246.field_10219);
        GREEN_BLOCKS.add(class_2246.field_10479);
        GREEN_BLOCKS.add(class_2246.field_10214);
        GREEN_BLOCKS.add(class_2246.field_10376);
        GREEN_BLOCKS.add(class_2246.field_10238);
        GREEN_BLOCKS.add(class_2246.field_9993);
        GREEN_BLOCKS.add(class_2246.field_10463);
        GREEN_BLOCKS.add(class_2246.field_10597);
        GREEN_BLOCKS.add(class_2246.field_28681);
        GREEN_BLOCKS.add(class_2246.field_28680);
        GREEN_BLOCKS.add(class_2246.field_10526);
        GREEN_BLOCKS.add(class_2246.field_10475);
        GREEN_BLOCKS.add(class_2246.field_10367);
        GREEN_BLOCKS.add(class_2246.field_10529);
        GREEN_BLOCKS.add(class_2246.field_10170);
        GREEN_BLOCKS.add(class_2246.field_10338);
        GREEN_BLOCKS.add(class_2246.field_10503);
        GREEN_BLOCKS.add(class_2246.field_9988);
        GREEN_BLOCKS.add(class_2246.field_10539);
        GREEN_BLOCKS.add(class_2246.field_10335);
        GREEN_BLOCKS.add(class_2246.field_10098);
        GREEN_BLOCKS.add(class_2246.field_10035);
        GREEN_BLOCKS.add(class_2246.field_28673);
        GREEN_BLOCKS.add(class_2246.field_28674);
        GREEN_BLOCKS.add(class_2246.field_10029);
        GREEN_BLOCKS.add(class_2246.field_10211);
        GREEN_BLOCKS.add(class_2246.field_10108);
        GREEN_BLOCKS.add(class_2246.field_46283);
        GREEN_BLOCKS.add(class_2246.field_46287);
        GREEN_BLOCKS.add(class_2246.field_46285);
        GREEN_BLOCKS.add(class_2246.field_10293);
        GREEN_BLOCKS.add(class_2246.field_10424);
        GREEN_BLOCKS.add(class_2246.field_10588);
        GREEN_BLOCKS.add(class_2246.field_10030);
        GREEN_BLOCKS.add(class_2246.field_10234);
        GREEN_BLOCKS.add(class_2246.field_10013);
        GREEN_BLOCKS.add(class_2246.field_29220);
        GREEN_BLOCKS.add(class_2246.field_10398);
        GREEN_BLOCKS.add(class_2246.field_10561);

        GREEN_ITEMS.add(class_1802.field_8687);
        GREEN_ITEMS.add(class_1802.field_8777);
        GREEN_ITEMS.add(class_1802.field_8681);
        GREEN_ITEMS.add(class_1802.field_8573);
        GREEN_ITEMS.add(class_1802.field_8618);
        GREEN_ITEMS.add(class_1802.field_17498);
        GREEN_ITEMS.add(class_1802.field_17532);
        GREEN_ITEMS.add(class_1802.field_28654);
        GREEN_ITEMS.add(class_1802.field_28653);
        GREEN_ITEMS.add(class_1802.field_17520);
        GREEN_ITEMS.add(class_1802.field_17523);
        GREEN_ITEMS.add(class_1802.field_8179);
        GREEN_ITEMS.add(class_1802.field_8184);
        GREEN_ITEMS.add(class_1802.field_8635);
        GREEN_ITEMS.add(class_1802.field_17522);
        GREEN_ITEMS.add(class_1802.field_8497);
        GREEN_ITEMS.add(class_1802.field_8648);
        GREEN_ITEMS.add(class_1802.field_8287);
        GREEN_ITEMS.add(class_1802.field_8470);
        GREEN_ITEMS.add(class_1802.field_8408);
        GREEN_ITEMS.add(class_1802.field_8131);
        GREEN_ITEMS.add(class_1802.field_17535);
        GREEN_ITEMS.add(class_1802.field_17536);
        GREEN_ITEMS.add(class_1802.field_17537);
        GREEN_ITEMS.add(class_1802.field_17538);
        GREEN_ITEMS.add(class_1802.field_17539);
        GREEN_ITEMS.add(class_1802.field_17540);

        // Entity types accepted by isGreenMob in addition to its two fixed exceptions.
        GREEN_MOBS.add(class_1299.field_6046);
        GREEN_MOBS.add(class_1299.field_6069);
        GREEN_MOBS.add(class_1299.field_6051);
        GREEN_MOBS.add(class_1299.field_6113);
        GREEN_MOBS.add(class_1299.field_6081);
        GREEN_MOBS.add(class_1299.field_6050);
        GREEN_MOBS.add(class_1299.field_23696);
        GREEN_MOBS.add(class_1299.field_6123);
        GREEN_MOBS.add(class_1299.field_6078);
        GREEN_MOBS.add(class_1299.field_6054);
        GREEN_MOBS.add(class_1299.field_42622);
        GREEN_ITEMS.add(class_1802.field_8647);
        GREEN_ITEMS.add(class_1802.field_8406);
        GREEN_ITEMS.add(class_1802.field_8876);
        GREEN_ITEMS.add(class_1802.field_8167);
        GREEN_ITEMS.add(class_1802.field_8091);
        GREEN_ITEMS.add(class_1802.field_8387);
        GREEN_ITEMS.add(class_1802.field_8062);
        GREEN_ITEMS.add(class_1802.field_8776);
        GREEN_ITEMS.add(class_1802.field_8431);
        GREEN_ITEMS.add(class_1802.field_8528);
        GREEN_ITEMS.add(class_1802.field_8403);
        GREEN_ITEMS.add(class_1802.field_8475);
        GREEN_ITEMS.add(class_1802.field_8699);
        GREEN_ITEMS.add(class_1802.field_8609);
        GREEN_ITEMS.add(class_1802.field_8371);
        GREEN_ITEMS.add(class_1802.field_8335);
        GREEN_ITEMS.add(class_1802.field_8825);
        GREEN_ITEMS.add(class_1802.field_8322);
        GREEN_ITEMS.add(class_1802.field_8303);
        GREEN_ITEMS.add(class_1802.field_8845);
        GREEN_ITEMS.add(class_1802.field_8377);
        GREEN_ITEMS.add(class_1802.field_8556);
        GREEN_ITEMS.add(class_1802.field_8250);
        GREEN_ITEMS.add(class_1802.field_8527);
        GREEN_ITEMS.add(class_1802.field_8802);
        GREEN_ITEMS.add(class_1802.field_22024);
        GREEN_ITEMS.add(class_1802.field_22025);
        GREEN_ITEMS.add(class_1802.field_22023);
        GREEN_ITEMS.add(class_1802.field_22026);
        GREEN_ITEMS.add(class_1802.field_22022);
        GREEN_ITEMS.add(class_1802.field_8550);
        GREEN_ITEMS.add(class_1802.field_8705);
        GREEN_ITEMS.add(class_1802.field_8187);
        GREEN_BLOCKS.add(class_2246.field_10540);
        GREEN_BLOCKS.add(class_2246.field_10316);
        GREEN_BLOCKS.add(class_2246.field_10027);
    }

    public CanOnlyTouchGreenChallenge() {
        super(
                "can_only_touch_green",
                class_2561.method_43471("challenges6t4.challenge.can_only_touch_green.name"),
                class_2561.method_43471("challenges6t4.challenge.can_only_touch_green.description"),
                false,
                MultiplayerStatus.UNTESTED_MULTIPLAYER,
                ChallengeCategory.RESTRICTION);
    }

    @Override
    public boolean isGameBeatable() {
        return true;
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }

    public boolean isGreenBlock(class_2248 block) {
        return GREEN_BLOCKS.contains(block);
    }

    public boolean isGreenItem(class_1792 item) {
        // Block items are judged only by the block they place, so GREEN_ITEMS is consulted only
        // for items that are not class_1747. A block item counts as green exactly when its block
        // is in GREEN_BLOCKS.
        if (item instanceof class_1747 blockItem) {
            class_2248 block = blockItem.method_7711();
            return isGreenBlock(block);
        }
        return GREEN_ITEMS.contains(item);
    }

    public boolean isGreenMob(class_1297 entity) {
        // These two entity types count as green without being listed in GREEN_MOBS.
        if (entity.method_5864() == class_1299.field_6052 || entity.method_5864() == class_1299.field_6044) {
            return true;
        }

        // Slimes are in GREEN_MOBS; a magma cube has its own type, which is not.
        return GREEN_MOBS.contains(entity.method_5864());
    }

    private void killPlayer(class_1657 player) {
        // A server player in a server world takes damage of the CAN_ONLY_TOUCH_GREEN type with an
        // amount of Float.MAX_VALUE, so the death carries that damage type. Every other case calls
        // method_6033 with 0 directly, with no damage source.
        if (player instanceof class_3222 && player.method_73183() instanceof class_3218 serverWorld) {
            player.method_64397(serverWorld, serverWorld.method_48963().method_48795(ChallengeDamageTypes.CAN_ONLY_TOUCH_GREEN), Float.MAX_VALUE);
        } else {
            player.method_6033(0f);
        }
    }

    /**
     * Returns true only when it has just killed the player. It stops at the first failing check,
     * so one call kills the player at most once. False means every check passed or the challenge
     * is disabled.
     */
    public boolean shouldKillPlayer(class_1657 player) {
        if (!isEnabled()) {
            return false;
        }

        // Check blocks at the player's feet and head
        class_2338 pos = player.method_24515();
        // y = 0 is the block at the feet and y = 1 the block above it. The three block types named
        // in the condition are exempt alongside the green ones, so being inside one of them is
        // allowed.
        for (int y = 0; y <= 1; y++) {
            class_2338 checkPos = pos.method_10086(y);
            class_2248 block = player.method_73183().method_8320(checkPos).method_26204();
            if (block != class_2246.field_10124 && block != class_2246.field_10543 && block != class_2246.field_10243 && !isGreenBlock(block)) {
                killPlayer(player);
                return true;
            }
        }

        // Samples a point 0.1 below the feet. A player standing at y 64.0 is tested against the
        // point at 63.9, inside the block underneath, which the loop above never reaches. The same
        // three exempt types apply here.
        class_2338 standingPos = class_2338.method_49637(player.method_23317(), player.method_23318() - 0.1, player.method_23321());
        class_2248 standingBlock = player.method_73183().method_8320(standingPos).method_26204();
        if (!isGreenBlock(standingBlock) && standingBlock != class_2246.field_10124 && standingBlock != class_2246.field_10543 && standingBlock != class_2246.field_10243) {
            killPlayer(player);
            return true;
        }

        // Scans every slot and skips empty stacks, so carrying any non-green item anywhere in the
        // inventory, not just in hand, is fatal.
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (!stack.method_7960()) {
                class_1792 item = stack.method_7909();
                if (!isGreenItem(item)) {
                    killPlayer(player);
                    return true;
                }
            }
        }

        class_238 checkBox = player.method_5829().method_1014(MOB_CHECK_RADIUS);
        // Any entity in the box counts, not only mobs. An entity whose type is neither in
        // GREEN_MOBS nor one of the two exceptions in isGreenMob triggers a kill.
        for (class_1297 entity : player.method_73183().method_8335(player, checkBox)) {
            if (!isGreenMob(entity)) {
                killPlayer(player);
                return true;
            }
        }

        return false;
    }

    /**
     * Only the target decides the outcome, using the same rule as the entity check. This method
     * kills the attacker but does nothing to stop the attack itself.
     */
    public void onAttackNonGreenMob(class_1657 player, class_1297 target) {
        if (!isEnabled()) {
            return;
        }

        if (!isGreenMob(target)) {
            killPlayer(player);
        }
    }
}
