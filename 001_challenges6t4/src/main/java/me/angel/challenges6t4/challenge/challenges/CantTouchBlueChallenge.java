/*
 * Decides whether a player has broken a "can't touch blue" rule and punishes them when they have.
 * Three static sets hold the blue blocks, items and entity types, and the isBlue helpers test
 * membership against them. shouldKillPlayer runs its checks in a fixed order and stops at the
 * first one that fails: blocks at and under the player, then the inventory, then nearby entities,
 * and last of all rain. The on... hooks let callers report attacks, trident hits and rain
 * directly. Every path ends in killPlayer, which reads the explosion option on each call to choose
 * between a blast and direct lethal damage.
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

public class CantTouchBlueChallenge extends Challenge {
    
    /**
     * Filled once by the static initializer and shared by all instances. Membership is tested with
     * contains, so only the exact block objects added here count.
     */
    private static final Set<class_2248> BLUE_BLOCKS = new HashSet<>();
    private static final Set<class_1792> BLUE_ITEMS = new HashSet<>();
    private static final Set<class_1299<?>> BLUE_MOBS = new HashSet<>();
    /**
     * The player's bounding box is grown by this amount before searching for blue entities, so an
     * entity just outside the player's own box still counts as touching.
     */
    private static final double MOB_CHECK_RADIUS = 0.75;
    
    static {
        BLUE_BLOCKS.add(class_2246.field_10382);
        BLUE_BLOCKS.add(class_2246.field_10295);
        BLUE_BLOCKS.add(class_2246.field_10225);
        BLUE_BLOCKS.add(class_2246.field_10384);
        BLUE_BLOCKS.add(class_2246.field_10110);
        BLUE_BLOCKS.add(class_2246.field_10441);
        BLUE_BLOCKS.add(class_2246.field_10090);
        BLUE_BLOCKS.add(class_2246.field_29028);
        BLUE_BLOCKS.add(class_2246.field_10514);
        BLUE_BLOCKS.add(class_2246.field_10409);
        BLUE_BLOCKS.add(class_2246.field_10550);
        BLUE_BLOCKS.add(class_2246.field_10011);
        BLUE_BLOCKS.add(class_2246.field_10456);
        BLUE_BLOCKS.add(class_2246.field_10043);
        BLUE_BLOCKS.add(class_2246.field_10060);
        BLUE_BLOCKS.add(class_2246.field_9982);
        BLUE_BLOCKS.add(class_2246.field_10605);
        BLUE_BLOCKS.add(class_2246.field_10281);
        BLUE_BLOCKS.add(class_2246.field_10067);
        BLUE_BLOCKS.add(class_2246.field_10527);
        BLUE_BLOCKS.add(class_2246.field_27111);
        BLUE_BLOCKS.add(class_2246.field_27154);
        BLUE_BLOCKS.add(class_2246.field_10595);
        BLUE_BLOCKS.add(class_2246.field_10280);
        BLUE_BLOCKS.add(class_2246.field_10052);
        BLUE_BLOCKS.add(class_2246.field_10078);
        BLUE_BLOCKS.add(class_2246.field_10485);
        BLUE_BLOCKS.add(class_2246.field_10201);
        BLUE_BLOCKS.add(class_2246.field_10442);
        BLUE_BLOCKS.add(class_2246.field_29029);
        BLUE_BLOCKS.add(class_2246.field_10443);
        BLUE_BLOCKS.add(class_2246.field_22127);
        BLUE_BLOCKS.add(class_2246.field_22111);
        BLUE_BLOCKS.add(class_2246.field_22503);
        BLUE_BLOCKS.add(class_2246.field_22113);
        BLUE_BLOCKS.add(class_2246.field_22133);
        BLUE_BLOCKS.add(class_2246.field_22097);
        BLUE_BLOCKS.add(class_2246.field_22103);
        BLUE_BLOCKS.add(class_2246.field_22095);
        BLUE_BLOCKS.add(class_2246.field_22131);
        BLUE_BLOCKS.add(class_2246.field_22101);
        BLUE_BLOCKS.add(class_2246.field_22105);
        BLUE_BLOCKS.add(class_2246.field_22107);
        BLUE_BLOCKS.add(class_2246.field_22115);
        BLUE_BLOCKS.add(class_2246.field_22114);
        BLUE_BLOCKS.add(class_2246.field_22116);
        BLUE_BLOCKS.add(class_2246.field_23078);
        BLUE_BLOCKS.add(class_2246.field_23860);
        BLUE_BLOCKS.add(class_2246.field_22092);
        BLUE_BLOCKS.add(class_2246.field_22093);
        BLUE_BLOCKS.add(class_2246.field_22110);
        BLUE_BLOCKS.add(class_2246.field_10260);
        BLUE_BLOCKS.add(class_2246.field_47336);
        BLUE_BLOCKS.add(class_2246.field_48851);
        BLUE_BLOCKS.add(class_2246.field_37571);
        BLUE_BLOCKS.add(class_2246.field_37569);
        BLUE_BLOCKS.add(class_2246.field_37570);
        BLUE_BLOCKS.add(class_2246.field_37568);
        BLUE_BLOCKS.add(class_2246.field_28108);
        BLUE_BLOCKS.add(class_2246.field_43231);
        BLUE_BLOCKS.add(class_2246.field_10327);
        BLUE_BLOCKS.add(class_2246.field_10135);
        BLUE_BLOCKS.add(class_2246.field_10006);
        BLUE_BLOCKS.add(class_2246.field_10297);
        BLUE_BLOCKS.add(class_2246.field_10389);
        BLUE_BLOCKS.add(class_2246.field_10236);
        BLUE_BLOCKS.add(class_2246.field_10623);
        BLUE_BLOCKS.add(class_2246.field_10350);
        BLUE_BLOCKS.add(class_2246.field_10190);
        BLUE_BLOCKS.add(class_2246.field_10130);
        BLUE_BLOCKS.add(class_2246.field_10530);
        BLUE_BLOCKS.add(class_2246.field_10174);
        BLUE_BLOCKS.add(class_2246.field_9995);
        BLUE_BLOCKS.add(class_2246.field_10086);
        
        BLUE_ITEMS.add(class_1802.field_8759);
        BLUE_ITEMS.add(class_1802.field_8345);
        BLUE_ITEMS.add(class_1802.field_8273);
        BLUE_ITEMS.add(class_1802.field_8632);
        BLUE_ITEMS.add(class_1802.field_8705);
        BLUE_ITEMS.add(class_1802.field_8207);
        BLUE_ITEMS.add(class_1802.field_8547);
        BLUE_ITEMS.add(class_1802.field_8477);
        BLUE_ITEMS.add(class_1802.field_8377);
        BLUE_ITEMS.add(class_1802.field_8556);
        BLUE_ITEMS.add(class_1802.field_8250);
        BLUE_ITEMS.add(class_1802.field_8527);
        BLUE_ITEMS.add(class_1802.field_8802);
        BLUE_ITEMS.add(class_1802.field_8805);
        BLUE_ITEMS.add(class_1802.field_8058);
        BLUE_ITEMS.add(class_1802.field_8348);
        BLUE_ITEMS.add(class_1802.field_8285);
        BLUE_ITEMS.add(class_1802.field_8807);
        BLUE_ITEMS.add(class_1802.field_38747);
        BLUE_ITEMS.add(class_1802.field_38746);
        
        BLUE_MOBS.add(class_1299.field_6123);
        BLUE_MOBS.add(class_1299.field_6051);
        BLUE_MOBS.add(class_1299.field_6118);
        BLUE_MOBS.add(class_1299.field_6086);
        BLUE_MOBS.add(class_1299.field_6114);
        BLUE_MOBS.add(class_1299.field_28402);
        BLUE_MOBS.add(class_1299.field_6087);
        BLUE_MOBS.add(class_1299.field_6098);
        BLUE_MOBS.add(class_1299.field_17713);
        BLUE_MOBS.add(class_1299.field_6059);
        BLUE_MOBS.add(class_1299.field_38384);
        BLUE_MOBS.add(class_1299.field_6117);
        BLUE_MOBS.add(class_1299.field_38095);
        BLUE_MOBS.add(class_1299.field_47244);
        BLUE_MOBS.add(class_1299.field_6125);
    }
    
    public CantTouchBlueChallenge() {
        super(
            "cant_touch_blue",
            class_2561.method_43471("challenges6t4.challenge.cant_touch_blue.name"),
            class_2561.method_43471("challenges6t4.challenge.cant_touch_blue.description"),
            false,
            MultiplayerStatus.UNTESTED_MULTIPLAYER,
            ChallengeCategory.RESTRICTION,
            3
        );
    }
    
    @Override
    public boolean isGameBeatable() {
        return true;
    }
    
    /**
     * Nothing needs setting up or tearing down here. Every check and hook reads isEnabled and the
     * options at call time instead of caching state.
     */
    @Override
    public void onEnable() {
    }
    
    @Override
    public void onDisable() {
    }
    
    /**
     * Returns true because the challenge exposes the explosion and rain toggles defined below.
     */
    @Override
    public boolean hasOptions() {
        return true; 
    }
    
    public boolean isBlueBlock(class_2248 block) {
        return BLUE_BLOCKS.contains(block);
    }
    
    public boolean isBlueItem(class_1792 item) {
        // Block items count as blue when the block they place is blue
        if (item instanceof class_1747 blockItem) {
            class_2248 block = blockItem.method_7711();
            return isBlueBlock(block);
        }
        
        // Only non-block items reach this line. A block item whose block is not blue returns
        // false, even if that item were also listed in BLUE_ITEMS.
        return BLUE_ITEMS.contains(item);
    }
    
    /**
     * Matches on the entity's type object, so every entity of a listed type counts, whatever its
     * own state.
     */
    public boolean isBlueMob(class_1297 entity) {
        return BLUE_MOBS.contains(entity.method_5864());
    }
    
    /**
     * Defaults to false, so unless it is set, killPlayer applies direct damage rather than an
     * explosion. The value is read from ChallengeSettings on every call, so toggling it takes
     * effect at the next check.
     */
    public boolean isExplosionMode() {
        return ChallengeSettings.getBooleanOption(getId(), "explosion_mode", false);
    }
    
    public void setExplosionMode(boolean explosionMode) {
        ChallengeSettings.setBooleanOption(getId(), "explosion_mode", explosionMode);
    }
    
    /**
     * Defaults to true, so rain is lethal unless it is turned off. It gates both the rain check in
     * shouldKillPlayer and onRainHit.
     */
    public boolean isRainMode() {
        return ChallengeSettings.getBooleanOption(getId(), "rain_mode", true);
    }
    
    public void setRainMode(boolean rainMode) {
        ChallengeSettings.setBooleanOption(getId(), "rain_mode", rainMode);
    }
    
    /**
     * deathType selects the message key suffix and targetName fills its argument. For example,
     * deathType "item" sends "challenges6t4.death.blue_touch.item" with the item's name.
     */
    private void killPlayer(class_1657 player, String deathType, String targetName) {
        // In explosion mode the player takes no damage here directly. A power 3.0 blast is created
        // at their coordinates and only the explosion message is sent, so whether they die depends
        // on the blast.
        if (isExplosionMode()) {
            createExplosion(player.method_73183(), player.method_23317(), player.method_23318(), player.method_23321(), 3.0f);
            player.method_7353(class_2561.method_43471("challenges6t4.explosion.blue_touch"), true);
        } else {
            // Lethal damage with the challenge's own damage type is only applied to a server-side
            // player in a server world. Float.MAX_VALUE makes the amount as large as a float
            // allows.
            if (player instanceof class_3222 && player.method_73183() instanceof class_3218 serverWorld) {
                player.method_64397(serverWorld, serverWorld.method_48963().method_48795(ChallengeDamageTypes.CANT_TOUCH_BLUE), Float.MAX_VALUE);
                player.method_7353(class_2561.method_43469("challenges6t4.death.blue_touch." + deathType, targetName), true);
            } else {
                // Fallback for every other case: health is set straight to zero instead of going
                // through damage, and the same death message is sent.
                player.method_6033(0.0f);
                player.method_7353(class_2561.method_43469("challenges6t4.death.blue_touch." + deathType, targetName), true);
            }
        }
    }
    
    public void createExplosion(class_1937 world, double x, double y, double z, float power) {
        world.method_8537(null, x, y, z, power, true, class_1937.class_7867.field_40891);
    }
    
    /**
     * Despite its query-style name, this method both tests and punishes. On the first broken rule
     * it calls killPlayer and returns true, so at most one punishment and one message happen per
     * call. It returns false without any checks while the challenge is disabled, and also returns
     * false when nothing blue is found.
     */
    public boolean shouldKillPlayer(class_1657 player) {
        if (!isEnabled()) return false;
        
        class_2338 pos = player.method_24515();
        
        // Feet and head blocks
        for (int y = 0; y <= 1; y++) {
            class_2338 checkPos = pos.method_10086(y);
            class_2248 block = player.method_73183().method_8320(checkPos).method_26204();
            if (BLUE_BLOCKS.contains(block)) {
                // The block's display name becomes the message argument.
                killPlayer(player, "block", block.method_9518().getString());
                return true;
            }
        }
        
        // Block directly beneath the player
        class_2338 standingPos = class_2338.method_49637(player.method_23317(), player.method_23318() - 0.1, player.method_23321());
        // standingPos samples 0.1 below the player's feet. A player at y 64.0 therefore tests
        // block 63, the one they stand on, which the loop above never reaches. A player at y 64.5
        // samples block 64, which the loop has already checked.
        class_2248 standingBlock = player.method_73183().method_8320(standingPos).method_26204();
        if (BLUE_BLOCKS.contains(standingBlock)) {
            killPlayer(player, "block", standingBlock.method_9518().getString());
            return true;
        }
        
        // Walks every inventory slot by index. The first stack that passes the emptiness check and
        // holds a blue item triggers the kill, and the stack's display name goes into the message.
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (!stack.method_7960() && isBlueItem(stack.method_7909())) {
                killPlayer(player, "item", stack.method_7964().getString());
                return true;
            }
        }
        
        class_238 checkBox = player.method_5829().method_1014(MOB_CHECK_RADIUS);
        // Every entity found in the grown box is tested, not only mobs. The first one whose type
        // is in BLUE_MOBS ends the search.
        for (class_1297 entity : player.method_73183().method_8335(player, checkBox)) {
            if (isBlueMob(entity)) {
                killPlayer(player, "mob", entity.method_5477().getString());
                return true;
            }
        }
        
        // This is the last check, reached only if nothing blue touches the player. It needs rain
        // mode on and both world conditions at the player's block position to pass, and it reports
        // the fixed name "Rain".
        if (isRainMode() && player.method_73183().method_8419() && player.method_73183().method_8520(player.method_24515())) {
            killPlayer(player, "rain", "Rain");
            return true;
        }
        
        return false;
    }
    
    /**
     * Hook for attacks: hitting a blue entity punishes the attacker, separately from the proximity
     * check in shouldKillPlayer.
     */
    public void onAttackBlueMob(class_1657 player, class_1297 target) {
        if (isEnabled() && isBlueMob(target)) {
            killPlayer(player, "mob_attack", target.method_5477().getString());
        }
    }
    
    /**
     * Checks nothing about the trident and ignores rain mode; only the enabled flag is tested, so
     * the caller decides which hits count.
     */
    public void onTridentHit(class_1657 player) {
        if (isEnabled()) {
            killPlayer(player, "trident", "Trident");
        }
    }
    
    /**
     * Unlike onTridentHit, this also honours rain mode, matching the rain check at the end of
     * shouldKillPlayer.
     */
    public void onRainHit(class_1657 player) {
        if (isEnabled() && isRainMode()) {
            killPlayer(player, "rain", "Rain");
        }
    }
    
    @Override
    public String getShowcaseVideoUrl() {
        return "https://youtu.be/00000000000";
    }
}
