/*
 * Implements a restriction challenge that kills a player who comes into contact with anything on
 * three fixed lists: block types, item types and entity types. shouldKillPlayer runs its checks in
 * a fixed order and stops at the first match. It checks the player's feet and head cells, then the
 * block just under the feet, then every inventory slot, then nearby entities. It hands a kind tag
 * and the match's display name to killPlayer. onAttackGrayMob applies the same entity test when a
 * player attacks something. killPlayer reads the explosion_mode option from ChallengeSettings to
 * choose between an explosion and lethal damage. The lists are static and filled once at class
 * load, so every instance shares them.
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
 * The class keeps no per-instance fields. Its only mutable setting lives in ChallengeSettings
 * under this challenge's id, so every instance reading that id sees the same explosion mode.
 */
public class CantTouchGrayChallenge extends Challenge {
    /**
     * Block types that are lethal when found in a checked cell. isGrayItem also looks here for
     * block items, so adding a block also makes carrying its item lethal.
     */
    private static final Set<class_2248> GRAY_BLOCKS = new HashSet<>();
    /**
     * Consulted only for items that are not block items. A block item added here has no effect,
     * because isGrayItem returns the block verdict first.
     */
    private static final Set<class_1792> GRAY_ITEMS = new HashSet<>();
    /**
     * Matched by entity type, so every entity of a listed type counts. isGrayMob still rejects two
     * types even if they are added here.
     */
    private static final Set<class_1299<?>> GRAY_MOBS = new HashSet<>();
    /**
     * Margin in blocks by which the player's bounding box is grown on each side before searching
     * for entities. For example, a box 0.6 wide becomes 0.6 + 2 × 0.75 = 2.1 wide.
     */
    private static final double MOB_CHECK_RADIUS = 0.75;
    
    // Gray blocks
    static {
        // Static initialisers run once, in source order, when the class loads. Entries go into a
        // HashSet, so a repeated entry is harmless and the order of lines doesn't affect lookups.
        GRAY_BLOCKS.add(class_2246.field_10423);
        GRAY_BLOCKS.add(class_2246.field_10591);
        GRAY_BLOCKS.add(class_2246.field_10038);
        GRAY_BLOCKS.add(class_2246.field_10353);
        GRAY_BLOCKS.add(class_2246.field_10349);
        GRAY_BLOCKS.add(class_2246.field_10220);
        GRAY_BLOCKS.add(class_2246.field_10555);
        GRAY_BLOCKS.add(class_2246.field_10077);
        GRAY_BLOCKS.add(class_2246.field_10140);
        GRAY_BLOCKS.add(class_2246.field_10185);
        GRAY_BLOCKS.add(class_2246.field_10267);
        GRAY_BLOCKS.add(class_2246.field_10141);
        GRAY_BLOCKS.add(class_2246.field_27107);
        GRAY_BLOCKS.add(class_2246.field_27150);
        GRAY_BLOCKS.add(class_2246.field_10222);
        GRAY_BLOCKS.add(class_2246.field_10209);
        GRAY_BLOCKS.add(class_2246.field_10172);
        GRAY_BLOCKS.add(class_2246.field_10628);
        GRAY_BLOCKS.add(class_2246.field_10590);
        GRAY_BLOCKS.add(class_2246.field_10052);
        GRAY_BLOCKS.add(class_2246.field_9996);
        GRAY_BLOCKS.add(class_2246.field_10129);
        GRAY_BLOCKS.add(class_2246.field_10320);
        GRAY_BLOCKS.add(class_2246.field_9985);
        GRAY_BLOCKS.add(class_2246.field_10604);
        GRAY_BLOCKS.add(class_2246.field_10326);
        GRAY_BLOCKS.add(class_2246.field_27108);
        GRAY_BLOCKS.add(class_2246.field_27151);
        GRAY_BLOCKS.add(class_2246.field_10340);
        GRAY_BLOCKS.add(class_2246.field_10454);
        GRAY_BLOCKS.add(class_2246.field_10440);
        GRAY_BLOCKS.add(class_2246.field_10494);
        GRAY_BLOCKS.add(class_2246.field_10158);
        GRAY_BLOCKS.add(class_2246.field_10360);
        GRAY_BLOCKS.add(class_2246.field_10136);
        GRAY_BLOCKS.add(class_2246.field_10445);
        GRAY_BLOCKS.add(class_2246.field_10351);
        GRAY_BLOCKS.add(class_2246.field_10596);
        GRAY_BLOCKS.add(class_2246.field_10625);
        GRAY_BLOCKS.add(class_2246.field_9989);
        GRAY_BLOCKS.add(class_2246.field_10405);
        GRAY_BLOCKS.add(class_2246.field_10207);
        GRAY_BLOCKS.add(class_2246.field_9990);
        GRAY_BLOCKS.add(class_2246.field_10065);
        GRAY_BLOCKS.add(class_2246.field_10024);
        GRAY_BLOCKS.add(class_2246.field_10173);
        GRAY_BLOCKS.add(class_2246.field_10059);
        GRAY_BLOCKS.add(class_2246.field_43227);
        GRAY_BLOCKS.add(class_2246.field_10056);
        GRAY_BLOCKS.add(class_2246.field_10131);
        GRAY_BLOCKS.add(class_2246.field_10392);
        GRAY_BLOCKS.add(class_2246.field_10252);
        GRAY_BLOCKS.add(class_2246.field_10416);
        GRAY_BLOCKS.add(class_2246.field_10552);
        GRAY_BLOCKS.add(class_2246.field_10115);
        GRAY_BLOCKS.add(class_2246.field_10016);
        GRAY_BLOCKS.add(class_2246.field_10386);
        GRAY_BLOCKS.add(class_2246.field_10489);
        GRAY_BLOCKS.add(class_2246.field_10093);
        GRAY_BLOCKS.add(class_2246.field_10322);
        GRAY_BLOCKS.add(class_2246.field_9994);
        GRAY_BLOCKS.add(class_2246.field_10255);
        GRAY_BLOCKS.add(class_2246.field_10460);
        GRAY_BLOCKS.add(class_2246.field_10508);
        GRAY_BLOCKS.add(class_2246.field_10507);
        GRAY_BLOCKS.add(class_2246.field_10216);
        GRAY_BLOCKS.add(class_2246.field_10517);
        GRAY_BLOCKS.add(class_2246.field_10346);
        GRAY_BLOCKS.add(class_2246.field_10412);
        GRAY_BLOCKS.add(class_2246.field_10310);
        GRAY_BLOCKS.add(class_2246.field_10104);
        GRAY_BLOCKS.add(class_2246.field_10191);
        GRAY_BLOCKS.add(class_2246.field_10089);
        GRAY_BLOCKS.add(class_2246.field_10269);
        GRAY_BLOCKS.add(class_2246.field_10277);
        GRAY_BLOCKS.add(class_2246.field_10492);
        GRAY_BLOCKS.add(class_2246.field_10387);
        GRAY_BLOCKS.add(class_2246.field_10100);
        GRAY_BLOCKS.add(class_2246.field_10176);
        GRAY_BLOCKS.add(class_2246.field_10480);
        GRAY_BLOCKS.add(class_2246.field_22091);
        GRAY_BLOCKS.add(class_2246.field_23151);
        GRAY_BLOCKS.add(class_2246.field_29032);
        GRAY_BLOCKS.add(class_2246.field_28888);
        GRAY_BLOCKS.add(class_2246.field_29031);
        GRAY_BLOCKS.add(class_2246.field_28890);
        GRAY_BLOCKS.add(class_2246.field_28889);
        GRAY_BLOCKS.add(class_2246.field_28891);
        GRAY_BLOCKS.add(class_2246.field_28892);
        GRAY_BLOCKS.add(class_2246.field_28900);
        GRAY_BLOCKS.add(class_2246.field_28902);
        GRAY_BLOCKS.add(class_2246.field_28901);
        GRAY_BLOCKS.add(class_2246.field_28903);
        GRAY_BLOCKS.add(class_2246.field_28896);
        GRAY_BLOCKS.add(class_2246.field_28904);
        GRAY_BLOCKS.add(class_2246.field_29224);
        GRAY_BLOCKS.add(class_2246.field_38420);
        GRAY_BLOCKS.add(class_2246.field_27165);
        GRAY_BLOCKS.add(class_2246.field_47027);
        GRAY_BLOCKS.add(class_2246.field_47028);
        GRAY_BLOCKS.add(class_2246.field_47029);
        GRAY_BLOCKS.add(class_2246.field_47034);
        GRAY_BLOCKS.add(class_2246.field_47030);
        GRAY_BLOCKS.add(class_2246.field_47031);
        GRAY_BLOCKS.add(class_2246.field_47032);
        GRAY_BLOCKS.add(class_2246.field_47033);
        GRAY_BLOCKS.add(class_2246.field_47035);
        GRAY_BLOCKS.add(class_2246.field_47036);
        GRAY_BLOCKS.add(class_2246.field_47037);
        GRAY_BLOCKS.add(class_2246.field_47038);
        GRAY_BLOCKS.add(class_2246.field_47039);
        GRAY_BLOCKS.add(class_2246.field_10418);
        GRAY_BLOCKS.add(class_2246.field_27120);
        GRAY_BLOCKS.add(class_2246.field_10571);
        GRAY_BLOCKS.add(class_2246.field_10090);
        GRAY_BLOCKS.add(class_2246.field_10442);
        GRAY_BLOCKS.add(class_2246.field_10013);
        GRAY_BLOCKS.add(class_2246.field_10080);
        GRAY_BLOCKS.add(class_2246.field_29219);
        GRAY_BLOCKS.add(class_2246.field_29221);
        GRAY_BLOCKS.add(class_2246.field_29026);
        GRAY_BLOCKS.add(class_2246.field_29028);
        GRAY_BLOCKS.add(class_2246.field_29029);
        GRAY_BLOCKS.add(class_2246.field_29220);
        GRAY_BLOCKS.add(class_2246.field_29030);
        GRAY_BLOCKS.add(class_2246.field_54715);
        GRAY_BLOCKS.add(class_2246.field_54734);
        GRAY_BLOCKS.add(class_2246.field_54716);
        GRAY_BLOCKS.add(class_2246.field_54713);
        GRAY_BLOCKS.add(class_2246.field_54735);
        GRAY_BLOCKS.add(class_2246.field_54727);
        GRAY_BLOCKS.add(class_2246.field_54726);
        GRAY_BLOCKS.add(class_2246.field_54728);
        GRAY_BLOCKS.add(class_2246.field_54730);
        GRAY_BLOCKS.add(class_2246.field_54729);
        GRAY_BLOCKS.add(class_2246.field_54723);
        GRAY_BLOCKS.add(class_2246.field_54720);
        GRAY_BLOCKS.add(class_2246.field_54724);
        GRAY_BLOCKS.add(class_2246.field_54718);
        GRAY_BLOCKS.add(class_2246.field_54721);
        GRAY_BLOCKS.add(class_2246.field_54722);
        GRAY_BLOCKS.add(class_2246.field_54719);
        GRAY_BLOCKS.add(class_2246.field_61372);
        GRAY_BLOCKS.add(class_2246.field_54714);
        GRAY_BLOCKS.add(class_2246.field_54712);
        GRAY_BLOCKS.add(class_2246.field_54725);
        GRAY_BLOCKS.add(class_2246.field_54731);
        GRAY_BLOCKS.add(class_2246.field_54732);
        GRAY_BLOCKS.add(class_2246.field_54733);
        GRAY_BLOCKS.add(class_2246.field_10511);
        GRAY_BLOCKS.add(class_2246.field_10307);
        GRAY_BLOCKS.add(class_2246.field_22108);
        GRAY_BLOCKS.add(class_2246.field_10082);
        GRAY_BLOCKS.add(class_2246.field_10614);
        GRAY_BLOCKS.add(class_2246.field_10448);
        GRAY_BLOCKS.add(class_2246.field_10347);
        GRAY_BLOCKS.add(class_2246.field_10572);
        GRAY_BLOCKS.add(class_2246.field_10264);
        GRAY_BLOCKS.add(class_2246.field_10097);
        GRAY_BLOCKS.add(class_2246.field_10116);
        GRAY_BLOCKS.add(class_2246.field_10296);
        GRAY_BLOCKS.add(class_2246.field_10396);
        GRAY_BLOCKS.add(class_2246.field_10047);
        GRAY_BLOCKS.add(class_2246.field_10094);
        GRAY_BLOCKS.add(class_2246.field_10579);
        GRAY_BLOCKS.add(class_2246.field_10111);
        GRAY_BLOCKS.add(class_2246.field_10568);
        GRAY_BLOCKS.add(class_2246.field_10557);
        GRAY_BLOCKS.add(class_2246.field_10032);
        GRAY_BLOCKS.add(class_2246.field_10488);
        GRAY_BLOCKS.add(class_2246.field_10221);
        GRAY_BLOCKS.add(class_2246.field_10239);
        GRAY_BLOCKS.add(class_2246.field_46797);
        GRAY_BLOCKS.add(class_2246.field_10333);
        GRAY_BLOCKS.add(class_2246.field_10582);
        GRAY_BLOCKS.add(class_2246.field_49830);
        GRAY_BLOCKS.add(class_2246.field_59752);
        GRAY_BLOCKS.add(class_2246.field_10556);
        GRAY_BLOCKS.add(class_2246.field_10443);
        GRAY_BLOCKS.add(class_2246.field_10343);
        GRAY_BLOCKS.add(class_2246.field_48851);
        GRAY_BLOCKS.add(class_2246.field_27115);
        GRAY_BLOCKS.add(class_2246.field_10402);
        GRAY_BLOCKS.add(class_2246.field_37576);
        GRAY_BLOCKS.add(class_2246.field_10348);
        GRAY_BLOCKS.add(class_2246.field_54717);
        GRAY_BLOCKS.add(class_2246.field_10085);
        GRAY_BLOCKS.add(class_2246.field_10212);
        GRAY_BLOCKS.add(class_2246.field_29027);
        GRAY_BLOCKS.add(class_2246.field_9973);
        GRAY_BLOCKS.add(class_2246.field_10453);
        GRAY_BLOCKS.add(class_2246.field_10576);
        GRAY_BLOCKS.add(class_2246.field_10535);
        GRAY_BLOCKS.add(class_2246.field_10105);
        GRAY_BLOCKS.add(class_2246.field_10414);
        GRAY_BLOCKS.add(class_2246.field_10181);
        GRAY_BLOCKS.add(class_2246.field_16333);
        GRAY_BLOCKS.add(class_2246.field_16334);
        GRAY_BLOCKS.add(class_2246.field_10200);
        GRAY_BLOCKS.add(class_2246.field_10228);
        GRAY_BLOCKS.add(class_2246.field_10282);
        GRAY_BLOCKS.add(class_2246.field_10312);
        GRAY_BLOCKS.add(class_2246.field_10560);
        GRAY_BLOCKS.add(class_2246.field_10615);
        GRAY_BLOCKS.add(class_2246.field_10593);
        GRAY_BLOCKS.add(class_2246.field_16335);
        GRAY_BLOCKS.add(class_2246.field_16337);
        GRAY_BLOCKS.add(class_2246.field_23261);
        GRAY_BLOCKS.add(class_2246.field_9987);
        GRAY_BLOCKS.add(class_2246.field_10167);
        GRAY_BLOCKS.add(class_2246.field_10425);
        GRAY_BLOCKS.add(class_2246.field_10025);
        GRAY_BLOCKS.add(class_2246.field_10546);
        GRAY_BLOCKS.add(class_2246.field_23985);
    }
    
    // Gray items
    static {
        // Filled right after the block list in the same class-initialisation pass. Block items
        // added here are never consulted; see GRAY_ITEMS.
        GRAY_ITEMS.add(class_1802.field_8298);
        GRAY_ITEMS.add(class_1802.field_8851);
        GRAY_ITEMS.add(class_1802.field_8620);
        GRAY_ITEMS.add(class_1802.field_8675);
        GRAY_ITEMS.add(class_1802.field_33400);
        GRAY_ITEMS.add(class_1802.field_8371);
        GRAY_ITEMS.add(class_1802.field_8403);
        GRAY_ITEMS.add(class_1802.field_8475);
        GRAY_ITEMS.add(class_1802.field_8699);
        GRAY_ITEMS.add(class_1802.field_8609);
        GRAY_ITEMS.add(class_1802.field_8743);
        GRAY_ITEMS.add(class_1802.field_8523);
        GRAY_ITEMS.add(class_1802.field_8396);
        GRAY_ITEMS.add(class_1802.field_8660);
        GRAY_ITEMS.add(class_1802.field_8550);
        GRAY_ITEMS.add(class_1802.field_8705);
        GRAY_ITEMS.add(class_1802.field_8187);
        GRAY_ITEMS.add(class_1802.field_8868);
        GRAY_ITEMS.add(class_1802.field_8884);
        GRAY_ITEMS.add(class_1802.field_8145);
        GRAY_ITEMS.add(class_1802.field_8045);
        GRAY_ITEMS.add(class_1802.field_8696);
        GRAY_ITEMS.add(class_1802.field_22020);
        GRAY_ITEMS.add(class_1802.field_8528);
        GRAY_ITEMS.add(class_1802.field_8387);
        GRAY_ITEMS.add(class_1802.field_8062);
        GRAY_ITEMS.add(class_1802.field_8776);
        GRAY_ITEMS.add(class_1802.field_8431);
        GRAY_ITEMS.add(class_1802.field_8102);
        GRAY_ITEMS.add(class_1802.field_8399);
        GRAY_ITEMS.add(class_1802.field_8107);
        GRAY_ITEMS.add(class_1802.field_8255);
        GRAY_ITEMS.add(class_1802.field_49814);
        GRAY_ITEMS.add(class_1802.field_63385);
        GRAY_ITEMS.add(class_1802.field_63387);
        GRAY_ITEMS.add(class_1802.field_22022);
        GRAY_ITEMS.add(class_1802.field_22024);
        GRAY_ITEMS.add(class_1802.field_22025);
        GRAY_ITEMS.add(class_1802.field_22023);
        GRAY_ITEMS.add(class_1802.field_22026);
        GRAY_ITEMS.add(class_1802.field_22027);
        GRAY_ITEMS.add(class_1802.field_22028);
        GRAY_ITEMS.add(class_1802.field_22029);
        GRAY_ITEMS.add(class_1802.field_22030);
        GRAY_ITEMS.add(class_1802.field_8283);
        GRAY_ITEMS.add(class_1802.field_8873);
        GRAY_ITEMS.add(class_1802.field_8218);
        GRAY_ITEMS.add(class_1802.field_8313);
        GRAY_ITEMS.add(class_1802.field_8578);
        GRAY_ITEMS.add(class_1802.field_64377);
        GRAY_ITEMS.add(class_1802.field_63391);
        GRAY_ITEMS.add(class_1802.field_63394);
        GRAY_ITEMS.add(class_1802.field_8388);
        GRAY_ITEMS.add(class_1802.field_8063);
        GRAY_ITEMS.add(class_1802.field_8836);
        GRAY_ITEMS.add(class_1802.field_8069);
        GRAY_ITEMS.add(class_1802.field_8220);
        GRAY_ITEMS.add(class_1802.field_8103);
        GRAY_ITEMS.add(class_1802.field_27876);
        GRAY_ITEMS.add(class_1802.field_28354);
        GRAY_ITEMS.add(class_1802.field_8666);
        GRAY_ITEMS.add(class_1802.field_8714);
        GRAY_ITEMS.add(class_1802.field_8108);
        GRAY_ITEMS.add(class_1802.field_8478);
        GRAY_ITEMS.add(class_1802.field_37533);
        GRAY_ITEMS.add(class_1802.field_54309);
        GRAY_ITEMS.add(class_1802.field_54310);
        GRAY_ITEMS.add(class_1802.field_59715);
        GRAY_ITEMS.add(class_1802.field_59716);
        GRAY_ITEMS.add(class_1802.field_8814);
        GRAY_ITEMS.add(class_1802.field_8324);
        GRAY_ITEMS.add(class_1802.field_38747);
        GRAY_ITEMS.add(class_1802.field_8833);
        GRAY_ITEMS.add(class_1802.field_39057);
        GRAY_ITEMS.add(class_1802.field_8551);
        GRAY_ITEMS.add(class_1802.field_8450);
        GRAY_ITEMS.add(class_1802.field_8054);
        GRAY_ITEMS.add(class_1802.field_8614);
        GRAY_ITEMS.add(class_1802.field_47315);
        GRAY_ITEMS.add(class_1802.field_50139);
        GRAY_ITEMS.add(class_1802.field_8276);
    }

    
    // Gray mobs
    static {
        // Lookups compare against the type returned by method_5864 on an entity, so this list
        // holds types, not individual entities.
        GRAY_MOBS.add(class_1299.field_6132);
        GRAY_MOBS.add(class_1299.field_6085);
        GRAY_MOBS.add(class_1299.field_6115);
        GRAY_MOBS.add(class_1299.field_6146);
        GRAY_MOBS.add(class_1299.field_6055);
        GRAY_MOBS.add(class_1299.field_6108);
        GRAY_MOBS.add(class_1299.field_30052);
        GRAY_MOBS.add(class_1299.field_6087);
        GRAY_MOBS.add(class_1299.field_6147);
        GRAY_MOBS.add(class_1299.field_59668);
        GRAY_MOBS.add(class_1299.field_6139);
        GRAY_MOBS.add(class_1299.field_6067);
        GRAY_MOBS.add(class_1299.field_6057);
        GRAY_MOBS.add(class_1299.field_6075);
        GRAY_MOBS.add(class_1299.field_23214);
        GRAY_MOBS.add(class_1299.field_6137);
        GRAY_MOBS.add(class_1299.field_6076);
        GRAY_MOBS.add(class_1299.field_6098);
        GRAY_MOBS.add(class_1299.field_6071);
        GRAY_MOBS.add(class_1299.field_64132);
        GRAY_MOBS.add(class_1299.field_64131);
        GRAY_MOBS.add(class_1299.field_6050);
        GRAY_MOBS.add(class_1299.field_23696);
        GRAY_MOBS.add(class_1299.field_6145);
        GRAY_MOBS.add(class_1299.field_6090);
        GRAY_MOBS.add(class_1299.field_6117);
        GRAY_MOBS.add(class_1299.field_6105);
        GRAY_MOBS.add(class_1299.field_6134);
        GRAY_MOBS.add(class_1299.field_6059);
        GRAY_MOBS.add(class_1299.field_6079);
        GRAY_MOBS.add(class_1299.field_6125);
        GRAY_MOBS.add(class_1299.field_6086);
        GRAY_MOBS.add(class_1299.field_54560);
        GRAY_MOBS.add(class_1299.field_6107);
        GRAY_MOBS.add(class_1299.field_6096);
        GRAY_MOBS.add(class_1299.field_6126);
        GRAY_MOBS.add(class_1299.field_6080);
        GRAY_MOBS.add(class_1299.field_6058);
        GRAY_MOBS.add(class_1299.field_6053);
        GRAY_MOBS.add(class_1299.field_6142);
        GRAY_MOBS.add(class_1299.field_6136);
    }


    /**
     * Passes the id, translatable name and description keys, a false flag, an untested multiplayer
     * status, the restriction category and the value 3 to Challenge. What the flag and the number
     * mean is decided there. The translation keys must exist for the texts to render.
     */
    public CantTouchGrayChallenge() {
        super(
            "cant_touch_gray", 
            class_2561.method_43471("challenges6t4.challenge.cant_touch_gray.name"),
            class_2561.method_43471("challenges6t4.challenge.cant_touch_gray.description"),
            false, 
            MultiplayerStatus.UNTESTED_MULTIPLAYER,
			ChallengeCategory.RESTRICTION,
			3
        );
    }
    
    /**
     * Reports that the game can still be won while this restriction is active.
     */
    @Override
    public boolean isGameBeatable() {
        return true;
    }
    
    /**
     * Nothing needs starting, because every check happens on demand in shouldKillPlayer and
     * onAttackGrayMob, and each of those tests isEnabled itself.
     */
    @Override
    public void onEnable() {
        // No continuous effects needed
    }
    
    /**
     * No state is gathered between checks, so disabling leaves nothing behind to reset.
     */
    @Override
    public void onDisable() {
        // No cleanup needed
    }
    
    /**
     * Returns true because of the explosion_mode option that isExplosionMode and setExplosionMode
     * read and write.
     */
    @Override
    public boolean hasOptions() {
        return true;
    }

    /**
     * Check if a block is in the gray blocks list
     */
    public boolean isGrayBlock(class_2248 block) {
        // A HashSet lookup, constant time on average. A null block gives false, since the set
        // holds no null entry.
        return GRAY_BLOCKS.contains(block);
    }

    /**
     * Check if an item is gray; block items are judged by their block only
     */
    public boolean isGrayItem(class_1792 item) {
        // Check if it's a block item first
        if (item instanceof class_1747 blockItem) {
            // method_7711 yields the block this item is tied to. The verdict then comes from
            // GRAY_BLOCKS alone, so a block item is gray exactly when its block is listed.
            class_2248 block = blockItem.method_7711();
            return isGrayBlock(block);
        }
        // Reached only for items that are not block items.
        return GRAY_ITEMS.contains(item);
    }

    /**
     * Check if an entity type is in the gray mobs list, with two types always excluded
     */
    public boolean isGrayMob(class_1297 entity) {
        // These two types return false before the list lookup, so they never count as gray, even
        // if they appear in GRAY_MOBS.
        if (entity.method_5864() == class_1299.field_6052 || entity.method_5864() == class_1299.field_6044) {
            return false;
        }
        return GRAY_MOBS.contains(entity.method_5864());
    }

    public boolean isExplosionMode() {
        // Read from ChallengeSettings under this challenge's id on every call, defaulting to false
        // when unset. Nothing here caches the value, so a change applies to the very next kill.
        return ChallengeSettings.getBooleanOption(getId(), "explosion_mode", false);
    }

    public void setExplosionMode(boolean explosionMode) {
        // Writes the same key that isExplosionMode reads back.
        ChallengeSettings.setBooleanOption(getId(), "explosion_mode", explosionMode);
    }

    /**
     * Kill a player instantly
     */
    private void killPlayer(class_1657 player, String deathType, String targetName) {
        // Create explosion if mode is enabled
        if (isExplosionMode()) {
            // Explosion branch: an explosion of power 3.0 at the player's current position in
            // their own world. Nothing here damages the player directly; any harm comes from the
            // explosion. The message sent carries no target name, unlike the other branch.
            createExplosion(player.method_73183(), player.method_23317(), player.method_23318(), player.method_23321(), 3.0f);
            player.method_7353(class_2561.method_43471("challenges6t4.explosion.gray_touch"), true);
        } else {
            // Deal extreme damage to ensure death
            if (player instanceof class_3222 && player.method_73183() instanceof class_3218 serverWorld) {
                // Taken only by a server player standing in a server world. It applies
                // Float.MAX_VALUE through a damage source built from the CANT_TOUCH_GRAY damage
                // type, so the death is attributed to this challenge's own type.
                player.method_64397(serverWorld, serverWorld.method_48963().method_48795(ChallengeDamageTypes.CANT_TOUCH_GRAY), Float.MAX_VALUE);
                // deathType selects the message key. For example, "block" gives
                // challenges6t4.death.gray_touch.block, with targetName filled in as its argument;
                // the other callers pass "item", "mob" and "mob_attack".
                player.method_7353(class_2561.method_43469("challenges6t4.death.gray_touch." + deathType, targetName), true);
            } else {
                // Fallback for any player that is not a server player or is not in a server world.
                // Health is set straight to 0 with no damage source, and then the same message as
                // the damage branch is sent.
                player.method_6033(0);
                player.method_7353(class_2561.method_43469("challenges6t4.death.gray_touch." + deathType, targetName), true);
            }
        }
    }

    /**
     * Create an explosion at the given position
     */
    public void createExplosion(class_1937 world, double x, double y, double z, float power) {
        // No source entity is given (null). The power comes from the caller, and killPlayer passes
        // 3.0.
        world.method_8537(null, x, y, z, power, true, class_1937.class_7867.field_40891);
    }

    /**
     * Check if player should be killed by gray blocks/items/mobs
     */
    public boolean shouldKillPlayer(class_1657 player) {
        // Returns false at once when the challenge is off, so callers can call this every time
        // without checking first.
        if (!isEnabled()) return false;
        
        // Checks the cell holding the player's position and the one above it. For a player at y=64
        // the loop tests cells 64 and 65, covering feet and head.
        class_2338 pos = player.method_24515();
        for (int i = 0; i <= 1; i++) {
            class_2338 checkPos = pos.method_10086(i);
            // Gets the block from the world's block state at checkPos. The first gray hit kills
            // and returns true, so the later checks don't run.
            class_2248 block = player.method_73183().method_8320(checkPos).method_26204();
            if (isGrayBlock(block)) {
                killPlayer(player, "block", block.method_9518().getString());
                return true;
            }
        }

        // Samples 0.1 below the feet so the block being stood on is tested. Feet at y=64.0 give
        // 63.9, which floors into cell 63. Feet at y=64.5 give 64.4 and cell 64, which the loop
        // above already tested.
        class_2338 standingPos = class_2338.method_49637(player.method_23317(), player.method_23318() - 0.1, player.method_23321());
        class_2248 standingBlock = player.method_73183().method_8320(standingPos).method_26204();
        if (isGrayBlock(standingBlock)) {
            killPlayer(player, "block", standingBlock.method_9518().getString());
            return true;
        }
        
        // Check items in inventory
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (!stack.method_7960() && isGrayItem(stack.method_7909())) {
                killPlayer(player, "item", stack.method_7964().getString());
                return true;
            }
        }
        
        // Check nearby mobs
        class_238 checkBox = player.method_5829().method_1014(MOB_CHECK_RADIUS);
        // Scans entities whose boxes meet the grown box, excluding the player, in the order
        // returned. The first gray entity kills, so several nearby gray mobs give only one kill
        // and one message.
        for (class_1297 entity : player.method_73183().method_8335(player, checkBox)) {
            if (isGrayMob(entity)) {
                killPlayer(player, "mob", entity.method_5477().getString());
                return true;
            }
        }
        
        // Reached only when no check matched; in that case nothing was done to the player.
        return false;
    }

    /**
     * Handle player attacking a gray mob (should kill player for attacking)
     */
    public void onAttackGrayMob(class_1657 player, class_1297 target) {
        // Works at any distance and uses the mob_attack message key. It keeps the same two
        // exclusions as isGrayMob, and like shouldKillPlayer it does nothing while the challenge
        // is disabled. It returns nothing, so a caller cannot tell whether a kill happened.
        if (isEnabled() && isGrayMob(target)) {
            killPlayer(player, "mob_attack", target.method_5477().getString());
        }
    }

    @Override
    public String getShowcaseVideoUrl() {
        // Returns a constant string; nothing in this class reads it.
        return "https://youtu.be/8xwOkCf8nmY";
    }
}
