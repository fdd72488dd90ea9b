/*
 * Decides whether a player is touching something counted as green and punishes them for it, as one
 * restrictive challenge. Three fixed sets, filled once when the class loads, list green blocks,
 * items and entity types, and isGreenBlock, isGreenItem and isGreenMob test against them.
 * shouldKillPlayer runs the block, inventory and nearby-entity checks in that order and stops at
 * the first hit, while onAttackGreenMob covers hitting a green entity; both hand off to
 * killPlayer. killPlayer reads the per-challenge "explosion_mode" option through ChallengeSettings
 * to choose between an explosion at the player's position and a lethal damage call. Nothing is
 * checked while the challenge is not enabled.
 */
package me.angel.challenges6t4.challenge.challenges;

import java.util.HashSet;
import java.util.Set;

import me.angel.challenges6t4.challenge.Challenge;
import me.angel.challenges6t4.challenge.ChallengeCategory;
import me.angel.challenges6t4.challenge.ChallengeSettings;
import me.angel.challenges6t4.damage.ChallengeDamageTypes;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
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
 * Has no instance fields; all its state is the static sets plus the explosion option kept in
 * ChallengeSettings under this challenge's id.
 */
public class CantTouchGreenChallenge extends Challenge {


    /**
     * Blocks that count as green, both for blocks the player stands in or on and for block items
     * in the inventory. Being a HashSet, an entry added twice is stored once, so a repeated add
     * below does not change any test.
     */
    private static final Set<class_2248> GREEN_BLOCKS = new HashSet<>();
    /**
     * Non-block items that count as green; isGreenItem reads this set only for items that are not
     * block items.
     */
    private static final Set<class_1792> GREEN_ITEMS = new HashSet<>();
    /**
     * Entity types that count as green, matched by the entity's type rather than by its Java
     * class.
     */
    private static final Set<class_1299<?>> GREEN_MOBS = new HashSet<>();
    
    /**
     * Distance in blocks added on every side of the player's bounding box before looking for green
     * entities; for example a box spanning x 10.0 to 10.6 is widened to 9.25 to 11.35, and
     * likewise on y and z.
     */
    private static final double MOB_CHECK_RADIUS = 0.75;

    static {

        // The static initializer runs once when the class is first loaded, so all three sets are
        // full before any constructor or check can read them; after this block nothing in the
        // class adds to or removes from them.
        GREEN_BLOCKS.add(class_2246.field_10219);
        GREEN_BLOCKS.add(class_2246.field_10479);
        GREEN_BLOCKS.add(class_2246.field_10214);
        GREEN_BLOCKS.add(class_2246.field_10376);
        GREEN_BLOCKS.add(class_2246.field_10238);
        GREEN_BLOCKS.add(class_2246.field_10476);
        GREEN_BLOCKS.add(class_2246.field_9993);
        GREEN_BLOCKS.add(class_2246.field_10463);
        GREEN_BLOCKS.add(class_2246.field_10597);
        GREEN_BLOCKS.add(class_2246.field_28681);
        GREEN_BLOCKS.add(class_2246.field_28680);
        GREEN_BLOCKS.add(class_2246.field_9989);
        GREEN_BLOCKS.add(class_2246.field_10207);
        GREEN_BLOCKS.add(class_2246.field_9990);
        GREEN_BLOCKS.add(class_2246.field_10405);
        GREEN_BLOCKS.add(class_2246.field_10065);
        GREEN_BLOCKS.add(class_2246.field_10024);
        GREEN_BLOCKS.add(class_2246.field_10173);
        GREEN_BLOCKS.add(class_2246.field_10059);
        GREEN_BLOCKS.add(class_2246.field_10480);
        GREEN_BLOCKS.add(class_2246.field_10234);
        GREEN_BLOCKS.add(class_2246.field_10398);
        GREEN_BLOCKS.add(class_2246.field_10526);
        GREEN_BLOCKS.add(class_2246.field_10475);
        GREEN_BLOCKS.add(class_2246.field_10367);
        GREEN_BLOCKS.add(class_2246.field_10529);
        GREEN_BLOCKS.add(class_2246.field_10170);
        GREEN_BLOCKS.add(class_2246.field_10338);
        GREEN_BLOCKS.add(class_2246.field_10198);
        GREEN_BLOCKS.add(class_2246.field_10594);
        GREEN_BLOCKS.add(class_2246.field_10503);
        GREEN_BLOCKS.add(class_2246.field_9988);
        GREEN_BLOCKS.add(class_2246.field_10539);
        GREEN_BLOCKS.add(class_2246.field_10335);
        GREEN_BLOCKS.add(class_2246.field_10098);
        GREEN_BLOCKS.add(class_2246.field_10035);
        GREEN_BLOCKS.add(class_2246.field_28673);
        GREEN_BLOCKS.add(class_2246.field_28674);
        GREEN_BLOCKS.add(class_2246.field_10029);
        GREEN_BLOCKS.add(class_2246.field_56564);
        GREEN_BLOCKS.add(class_2246.field_10211);
        GREEN_BLOCKS.add(class_2246.field_10108);
        GREEN_BLOCKS.add(class_2246.field_46283);
        GREEN_BLOCKS.add(class_2246.field_46287);
        GREEN_BLOCKS.add(class_2246.field_46285);
        GREEN_BLOCKS.add(class_2246.field_10424);
        GREEN_BLOCKS.add(class_2246.field_10588);
        GREEN_BLOCKS.add(class_2246.field_10394);
        GREEN_BLOCKS.add(class_2246.field_10217);
        GREEN_BLOCKS.add(class_2246.field_10575);
        GREEN_BLOCKS.add(class_2246.field_10276);
        GREEN_BLOCKS.add(class_2246.field_10385);
        GREEN_BLOCKS.add(class_2246.field_10160);
        GREEN_BLOCKS.add(class_2246.field_37544);
        GREEN_BLOCKS.add(class_2246.field_10226);
        GREEN_BLOCKS.add(class_2246.field_10573);
        GREEN_BLOCKS.add(class_2246.field_41072);
        GREEN_BLOCKS.add(class_2246.field_10108);
        GREEN_BLOCKS.add(class_2246.field_10086);
        GREEN_BLOCKS.add(class_2246.field_9995);
        GREEN_BLOCKS.add(class_2246.field_10182);
        GREEN_BLOCKS.add(class_2246.field_10378);
        GREEN_BLOCKS.add(class_2246.field_10548);
        GREEN_BLOCKS.add(class_2246.field_10048);
        GREEN_BLOCKS.add(class_2246.field_10554);
        GREEN_BLOCKS.add(class_2246.field_10003);
        GREEN_BLOCKS.add(class_2246.field_10315);
        GREEN_BLOCKS.add(class_2246.field_10449);
        GREEN_BLOCKS.add(class_2246.field_10270);
        GREEN_BLOCKS.add(class_2246.field_10430);
        GREEN_BLOCKS.add(class_2246.field_10583);
        GREEN_BLOCKS.add(class_2246.field_16999);
        GREEN_BLOCKS.add(class_2246.field_42734);
        GREEN_BLOCKS.add(class_2246.field_10156);
        GREEN_BLOCKS.add(class_2246.field_10606);
        GREEN_BLOCKS.add(class_2246.field_43229);
        GREEN_BLOCKS.add(class_2246.field_55741);
        GREEN_BLOCKS.add(class_2246.field_28678);
        GREEN_BLOCKS.add(class_2246.field_28679);
        GREEN_BLOCKS.add(class_2246.field_10293);
        GREEN_BLOCKS.add(class_2246.field_10030);
        GREEN_BLOCKS.add(class_2246.field_10234);
        GREEN_BLOCKS.add(class_2246.field_10013);
        GREEN_BLOCKS.add(class_2246.field_29220);
        GREEN_BLOCKS.add(class_2246.field_10561);
        GREEN_BLOCKS.add(class_2246.field_16336);
        GREEN_BLOCKS.add(class_2246.field_27120);
        GREEN_BLOCKS.add(class_2246.field_29221);
        GREEN_BLOCKS.add(class_2246.field_10297);
        GREEN_BLOCKS.add(class_2246.field_10623);
        GREEN_BLOCKS.add(class_2246.field_10130);
        GREEN_BLOCKS.add(class_2246.field_10135);
        GREEN_BLOCKS.add(class_2246.field_10006);
        GREEN_BLOCKS.add(class_2246.field_10236);
        GREEN_BLOCKS.add(class_2246.field_10190);
        GREEN_BLOCKS.add(class_2246.field_10530);
        GREEN_BLOCKS.add(class_2246.field_10389);
        GREEN_BLOCKS.add(class_2246.field_10350);
        GREEN_BLOCKS.add(class_2246.field_10342);
        GREEN_BLOCKS.add(class_2246.field_27105);
        GREEN_BLOCKS.add(class_2246.field_27148);
        GREEN_BLOCKS.add(class_2246.field_10421);
        GREEN_BLOCKS.add(class_2246.field_10046);
        GREEN_BLOCKS.add(class_2246.field_10275);
        GREEN_BLOCKS.add(class_2246.field_10055);
        GREEN_BLOCKS.add(class_2246.field_10318);
        GREEN_BLOCKS.add(class_2246.field_10229);
        GREEN_BLOCKS.add(class_2246.field_10040);
        GREEN_BLOCKS.add(class_2246.field_10133);
        GREEN_BLOCKS.add(class_2246.field_10028);
        GREEN_BLOCKS.add(class_2246.field_10180);
        GREEN_BLOCKS.add(class_2246.field_10157);
        GREEN_BLOCKS.add(class_2246.field_10305);
        GREEN_BLOCKS.add(class_2246.field_10615);
        GREEN_BLOCKS.add(class_2246.field_37573);
        GREEN_BLOCKS.add(class_2246.field_10195);
        GREEN_BLOCKS.add(class_2246.field_10443);
        GREEN_BLOCKS.add(class_2246.field_28682);
        GREEN_BLOCKS.add(class_2246.field_28684);
        GREEN_BLOCKS.add(class_2246.field_33509);
        GREEN_BLOCKS.add(class_2246.field_27118);
        GREEN_BLOCKS.add(class_2246.field_47056);
        GREEN_BLOCKS.add(class_2246.field_47065);
        GREEN_BLOCKS.add(class_2246.field_27123);
        GREEN_BLOCKS.add(class_2246.field_27131);
        GREEN_BLOCKS.add(class_2246.field_27127);
        GREEN_BLOCKS.add(class_2246.field_47041);
        GREEN_BLOCKS.add(class_2246.field_47049);
        GREEN_BLOCKS.add(class_2246.field_47073);
        GREEN_BLOCKS.add(class_2246.field_27117);
        GREEN_BLOCKS.add(class_2246.field_47055);
        GREEN_BLOCKS.add(class_2246.field_47066);
        GREEN_BLOCKS.add(class_2246.field_27122);
        GREEN_BLOCKS.add(class_2246.field_27130);
        GREEN_BLOCKS.add(class_2246.field_27126);
        GREEN_BLOCKS.add(class_2246.field_47043);
        GREEN_BLOCKS.add(class_2246.field_47051);
        GREEN_BLOCKS.add(class_2246.field_47074);
        GREEN_BLOCKS.add(class_2246.field_27116);
        GREEN_BLOCKS.add(class_2246.field_47054);
        GREEN_BLOCKS.add(class_2246.field_47067);
        GREEN_BLOCKS.add(class_2246.field_27121);
        GREEN_BLOCKS.add(class_2246.field_27129);
        GREEN_BLOCKS.add(class_2246.field_27125);
        GREEN_BLOCKS.add(class_2246.field_47042);
        GREEN_BLOCKS.add(class_2246.field_47050);
        GREEN_BLOCKS.add(class_2246.field_47075);
        GREEN_BLOCKS.add(class_2246.field_27135);
        GREEN_BLOCKS.add(class_2246.field_47060);
        GREEN_BLOCKS.add(class_2246.field_47069);
        GREEN_BLOCKS.add(class_2246.field_27137);
        GREEN_BLOCKS.add(class_2246.field_27169);
        GREEN_BLOCKS.add(class_2246.field_27166);
        GREEN_BLOCKS.add(class_2246.field_47045);
        GREEN_BLOCKS.add(class_2246.field_47053);
        GREEN_BLOCKS.add(class_2246.field_47077);
        GREEN_BLOCKS.add(class_2246.field_27134);
        GREEN_BLOCKS.add(class_2246.field_47059);
        GREEN_BLOCKS.add(class_2246.field_47070);
        GREEN_BLOCKS.add(class_2246.field_27136);
        GREEN_BLOCKS.add(class_2246.field_27168);
        GREEN_BLOCKS.add(class_2246.field_27139);
        GREEN_BLOCKS.add(class_2246.field_47047);
        GREEN_BLOCKS.add(class_2246.field_47063);
        GREEN_BLOCKS.add(class_2246.field_47078);
        GREEN_BLOCKS.add(class_2246.field_33407);
        GREEN_BLOCKS.add(class_2246.field_47058);
        GREEN_BLOCKS.add(class_2246.field_47071);
        GREEN_BLOCKS.add(class_2246.field_33408);
        GREEN_BLOCKS.add(class_2246.field_33410);
        GREEN_BLOCKS.add(class_2246.field_33409);
        GREEN_BLOCKS.add(class_2246.field_47046);
        GREEN_BLOCKS.add(class_2246.field_47062);
        GREEN_BLOCKS.add(class_2246.field_47079);
        GREEN_BLOCKS.add(class_2246.field_22113);
        GREEN_BLOCKS.add(class_2246.field_22127);
        GREEN_BLOCKS.add(class_2246.field_22129);
        GREEN_BLOCKS.add(class_2246.field_22099);
        GREEN_BLOCKS.add(class_2246.field_22133);
        GREEN_BLOCKS.add(class_2246.field_22097);
        GREEN_BLOCKS.add(class_2246.field_22103);
        GREEN_BLOCKS.add(class_2246.field_22095);
        GREEN_BLOCKS.add(class_2246.field_22131);
        GREEN_BLOCKS.add(class_2246.field_22101);
        GREEN_BLOCKS.add(class_2246.field_22111);
        GREEN_BLOCKS.add(class_2246.field_22503);
        GREEN_BLOCKS.add(class_2246.field_22114);
        GREEN_BLOCKS.add(class_2246.field_22116);
        GREEN_BLOCKS.add(class_2246.field_22115);
        GREEN_BLOCKS.add(class_2246.field_22105);
        GREEN_BLOCKS.add(class_2246.field_22107);
        GREEN_BLOCKS.add(class_2246.field_22504);
        GREEN_BLOCKS.add(class_2246.field_22112);

        // Items listed here matter only if they are not block items, because isGreenItem answers
        // block items from GREEN_BLOCKS and never looks here for them.
        GREEN_ITEMS.add(class_1802.field_8687);
        GREEN_ITEMS.add(class_1802.field_8777);
        GREEN_ITEMS.add(class_1802.field_8681);
        GREEN_ITEMS.add(class_1802.field_8573);
        GREEN_ITEMS.add(class_1802.field_8618);
        GREEN_ITEMS.add(class_1802.field_43193);
        GREEN_ITEMS.add(class_1802.field_17532);
        GREEN_ITEMS.add(class_1802.field_8179);
        GREEN_ITEMS.add(class_1802.field_8184);
        GREEN_ITEMS.add(class_1802.field_8635);
        GREEN_ITEMS.add(class_1802.field_8497);
        GREEN_ITEMS.add(class_1802.field_8648);
        GREEN_ITEMS.add(class_1802.field_8287);
        GREEN_ITEMS.add(class_1802.field_8470);
        GREEN_ITEMS.add(class_1802.field_8408);
        GREEN_ITEMS.add(class_1802.field_8131);
        GREEN_ITEMS.add(class_1802.field_33401);
        GREEN_ITEMS.add(class_1802.field_8662);
        GREEN_ITEMS.add(class_1802.field_8434);
        GREEN_ITEMS.add(class_1802.field_16998);
        GREEN_ITEMS.add(class_1802.field_23254);
        GREEN_ITEMS.add(class_1802.field_8317);
        GREEN_ITEMS.add(class_1802.field_42711);
        GREEN_ITEMS.add(class_1802.field_8090);
        GREEN_ITEMS.add(class_1802.field_8161);
        GREEN_ITEMS.add(class_1802.field_59713);
        GREEN_ITEMS.add(class_1802.field_59721);
        GREEN_ITEMS.add(class_1802.field_8509);
        GREEN_ITEMS.add(class_1802.field_28659);
        GREEN_ITEMS.add(class_1802.field_28410);
        GREEN_ITEMS.add(class_1802.field_54307);
        GREEN_ITEMS.add(class_1802.field_54315);
        GREEN_ITEMS.add(class_1802.field_8075);
        GREEN_ITEMS.add(class_1802.field_51628);
        GREEN_ITEMS.add(class_1802.field_8502);
        GREEN_ITEMS.add(class_1802.field_35358);
        GREEN_ITEMS.add(class_1802.field_51630);
        GREEN_ITEMS.add(class_1802.field_50139);
        GREEN_ITEMS.add(class_1802.field_8635);
        GREEN_ITEMS.add(class_1802.field_8714);
        GREEN_ITEMS.add(class_1802.field_8766);
        GREEN_ITEMS.add(class_1802.field_8288);
        GREEN_ITEMS.add(class_1802.field_41950);

        // Add green mobs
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
        GREEN_MOBS.add(class_1299.field_6062);
        GREEN_MOBS.add(class_1299.field_6073);
        GREEN_MOBS.add(class_1299.field_6118);
        GREEN_MOBS.add(class_1299.field_6048);
        GREEN_MOBS.add(class_1299.field_6090);
        GREEN_MOBS.add(class_1299.field_6065);
        GREEN_MOBS.add(class_1299.field_6105);
        GREEN_MOBS.add(class_1299.field_6134);
        GREEN_MOBS.add(class_1299.field_6084);
        GREEN_MOBS.add(class_1299.field_28402);
        GREEN_MOBS.add(class_1299.field_6077);
        GREEN_MOBS.add(class_1299.field_17713);
        GREEN_MOBS.add(class_1299.field_38095);
        GREEN_MOBS.add(class_1299.field_6145);
        GREEN_MOBS.add(class_1299.field_6147);
        GREEN_MOBS.add(class_1299.field_49148);
    }

    /**
     * The id "cant_touch_green" is also the last part of the translation keys for the name and
     * description, so renaming one without the other breaks the lookup of those texts.
     */
    public CantTouchGreenChallenge() {
        super(
                "cant_touch_green",
                class_2561.method_43471("challenges6t4.challenge.cant_touch_green.name"),
                class_2561.method_43471("challenges6t4.challenge.cant_touch_green.description"),
                false,
                Challenge.MultiplayerStatus.UNTESTED_MULTIPLAYER,
                ChallengeCategory.RESTRICTION,
                4
        );
    }

    @Override
    public boolean isGameBeatable() {
        // Always reports the game as beatable; nothing in this class changes that answer.
        return true;
    }

    /**
     * Empty because the challenge holds no per-run state: every check reads the world, the
     * inventory and the option at the moment it is called.
     */
    @Override
    public void onEnable() {

    }

    /**
     * Likewise empty; a disabled challenge is stopped by the isEnabled() guards in
     * shouldKillPlayer and onAttackGreenMob, not by cleanup here.
     */
    @Override
    public void onDisable() {

    }

    @Override
    public boolean hasOptions() {
        // True because the challenge exposes the explosion_mode option that is read and written
        // below.
        return true;
    }

    /**
     * Plain set lookup by block identity; any block not listed gives false.
     */
    public boolean isGreenBlock(class_2248 block) {
        return GREEN_BLOCKS.contains(block);
    }

    public boolean isGreenItem(class_1792 item) {
        // Block items count as green when their block is green
        if (item instanceof class_1747 blockItem) {
            // For a block item the answer comes only from its block, so GREEN_ITEMS is skipped: a
            // block item whose block is in GREEN_BLOCKS is green even if it is not in GREEN_ITEMS,
            // and one whose block is not listed is not green even if the item is in GREEN_ITEMS.
            class_2248 block = blockItem.method_7711();
            return isGreenBlock(block);
        }

        // Reached only for items that are not block items.
        return GREEN_ITEMS.contains(item);
    }

    public boolean isGreenMob(class_1297 entity) {
        // These two entity types never count as green
        if (entity.method_5864() == class_1299.field_6052 || entity.method_5864() == class_1299.field_6044) {
            // This early return wins over GREEN_MOBS, so these two types stay non-green even if
            // they were added to the set.
            return false;
        }
        
        // Slimes are in GREEN_MOBS; a magma cube has its own type, which is not.
        return GREEN_MOBS.contains(entity.method_5864());
    }

    public boolean isExplosionMode() {
        // Reads the option stored under this challenge's id with false as the default, so a player
        // who never set it gets the direct kill; the value is read fresh on every kill, so a
        // change takes effect on the next hit.
        return ChallengeSettings.getBooleanOption(getId(), "explosion_mode", false);
    }

    public void setExplosionMode(boolean explosionMode) {
        // Writes the same key that isExplosionMode reads, so the next killPlayer call already sees
        // the new mode.
        ChallengeSettings.setBooleanOption(getId(), "explosion_mode", explosionMode);
    }

    /**
     * deathType and targetName are used only in the normal-mode messages, where deathType is
     * appended to the translation key and targetName is passed as its argument; for example
     * ("item", name) selects "challenges6t4.death.green_touch.item". In explosion mode both are
     * ignored and a fixed key is sent.
     */
    private void killPlayer(class_1657 player, String deathType, String targetName) {
        // Death types used by this challenge:
        // "block" - touching a green block
        // "item" - carrying a green item
        // "mob" - being near a green mob
        // "mob_attack" - attacking a green mob

        if (isExplosionMode()) {
            // In explosion mode, create an explosion instead of killing the player directly
            createExplosion(player.method_73183(), player.method_23317(), player.method_23318(), player.method_23321(), 3.0f);
            // In explosion mode the player is not killed directly, so they may survive the blast;
            // if they still touch green, the next shouldKillPlayer call triggers another
            // explosion.
            player.method_7353(class_2561.method_43471("challenges6t4.explosion.green_touch"), true);
        } else {
            // Normal mode - player dies
            if (player instanceof class_3222 && player.method_73183() instanceof class_3218 serverWorld) {
                // The damage path is taken only for a class_3222 player in a class_3218 world,
                // using the challenge's own damage type from ChallengeDamageTypes and
                // Float.MAX_VALUE, the largest float, as the amount.
                player.method_64397(serverWorld, serverWorld.method_48963().method_48795(ChallengeDamageTypes.CANT_TOUCH_GREEN), Float.MAX_VALUE);
                player.method_7353(class_2561.method_43469("challenges6t4.death.green_touch." + deathType, targetName), true);
            } else {
                // Any other player or world falls back to calling method_6033 with 0.0f instead of
                // dealing damage, and then sends the same death message as the branch above.
                player.method_6033(0.0f);
                player.method_7353(class_2561.method_43469("challenges6t4.death.green_touch." + deathType, targetName), true);
            }
        }
    }

    /**
     * Passes null as the first argument and a fixed true flag and class_7867 constant; only the
     * position and power come from the caller, and killPlayer always uses power 3.0f.
     */
    public void createExplosion(class_1937 world, double x, double y, double z, float power) {
        world.method_8537(null, x, y, z, power, true, class_1937.class_7867.field_40891);
    }

    public boolean shouldKillPlayer(class_1657 player) {
        // A disabled challenge returns false before reading the world, so no explosion or death
        // can come from this method.
        if (!this.isEnabled()) return false;

        // Check if player is standing inside a green block
        class_2338 playerFeetPos = player.method_24515();
        // y = 0 is the feet position and y = 1 the block one above it, so a player whose feet or
        // head are inside a green block is caught here.
        for (int y = 0; y <= 1; y++) { // Check feet and head positions
            class_2338 checkPos = playerFeetPos.method_10086(y);
            class_2248 blockAtPos = player.method_73183().method_8320(checkPos).method_26204();
            
            if (isGreenBlock(blockAtPos)) {
                // Each positive check calls killPlayer first and then returns true, so a true
                // result means the punishment has already happened and the caller must not apply
                // it again.
                killPlayer(player, "block", blockAtPos.method_9518().getString());
                return true;
            }
        }
        
        // Also check the block just below the player's feet
        class_2338 underPlayer = class_2338.method_49637(player.method_23317(), player.method_23318() - 0.1, player.method_23321());
        // The 0.1 offset, rounded down to a block, lands in the block under the feet: at y = 64.0
        // it reads 63.9, block 63, the block being stood on; at y = 64.5 it reads 64.4, block 64,
        // the same block already checked as the feet position.
        class_2248 blockUnder = player.method_73183().method_8320(underPlayer).method_26204();
        if (isGreenBlock(blockUnder)) {
            killPlayer(player, "block", blockUnder.method_9518().getString());
            return true;
        }

        // Check if player is carrying a green item
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            // Walks each slot index from 0 to one below the size reported by method_5439, so the
            // first green stack in slot order decides which item name the message shows; empty
            // stacks are skipped before their item is tested.
            class_1799 stack = player.method_31548().method_5438(i);
            if (!stack.method_7960() && isGreenItem(stack.method_7909())) {
                killPlayer(player, "item", stack.method_7964().getString());
                return true;
            }
        }

        // Check if any green mobs are nearby
        class_238 box = player.method_5829().method_1014(MOB_CHECK_RADIUS);
        // The player is passed along with the widened box as the entity to leave out, so the
        // player never matches itself; the first green entity in the order the world returns them
        // ends the search.
        for (class_1297 entity : player.method_73183().method_8335(player, box)) {
            if (isGreenMob(entity)) {
                killPlayer(player, "mob", entity.method_5477().getString());
                return true;
            }
        }

        // False means no check fired and killPlayer was not called.
        return false;
    }

    public void onAttackGreenMob(class_1657 player, class_1297 target) {
        // Same enabled guard as shouldKillPlayer, so a disabled challenge or a non-green target
        // does nothing; otherwise killPlayer runs with the "mob_attack" death type and the
        // target's name. Nothing is returned, so whether the attack itself goes ahead is left to
        // the caller.
        if (this.isEnabled() && isGreenMob(target)) {
            killPlayer(player, "mob_attack", target.method_5477().getString());
        }
    }

    @Override
    public String getShowcaseVideoUrl() {
        // Returns a fixed string; nothing in this class reads it.
        return "https://youtu.be/showcase000";
    }
}
