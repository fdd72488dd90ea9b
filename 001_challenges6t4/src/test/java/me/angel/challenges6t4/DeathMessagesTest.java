/*
 * Calls each challenge's kill check directly on the host player, the way a player tick would, and
 * compares the printed lines. A kill prints damage of the challenge's own damage type, a death
 * message and an actionbar reason. In explosion mode that damage is replaced by an explosion at
 * the player with power 3.0, and the damage type is not printed. tick asserts the check's result
 * and returns the output, during captures output around any action, and respawn replaces
 * game.player so that later checks use the new entity.
 */
package me.angel.challenges6t4;

import static me.angel.challenges6t4.challenge.Challenges.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.Predicate;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1723;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_5134;
import org.junit.jupiter.api.Test;

/** The bans that PlayerEntityMixin checks each player tick (and on attacks) kill with their own damage types. */
class DeathMessagesTest {
    /**
     * A fresh player passes the check, and setting field_7495 to 3 makes it kill. The damage
     * printed is 3.4028235E38, Float.MAX_VALUE, so health drops to 0.0 whatever it was. A second
     * check returns false and prints nothing, so the dead are not killed twice.
     */
    @Test
    void noExpKillsWithItsDamageTypeAndDeathMessage() {
        TestGame game = TestGame.start();
        NO_EXP.setEnabled(true);
        assertFalse(NO_EXP.shouldKillPlayer(game.player));
        game.player.field_7495 = 3;
        String out = tick(game, NO_EXP::shouldKillPlayer, true);
        assertTrue(out.contains("[damage] Steve took 3.4028235E38 from challenges6t4:no_exp, health 0.0\n"
                + "[death] Steve gained experience\n[actionbar Steve] You gained experience!\n"), out);
        assertEquals("", tick(game, NO_EXP::shouldKillPlayer, false), "the dead are not killed again");

        // For explosion mode the respawned player gets 100 through the attribute and health calls
        // so they survive the blast. A check after that must then return false with no output.
        respawn(game).field_7495 = 1;
        game.player.method_5996(class_5134.field_23716).method_6192(100.0);
        game.player.method_6033(100.0F);
        NO_EXP.setExplosionMode(true);
        out = tick(game, NO_EXP::shouldKillPlayer, true);
        assertTrue(out.startsWith("[explosion] at (0.5, 64.0, 0.5) power 3.0\n") && !out.contains("no_exp"), out);
        assertTrue(out.contains("[actionbar Steve] You gained experience! Boom!\n"), out);
        assertEquals("", tick(game, NO_EXP::shouldKillPlayer, false), "one who survives the blast is not blown up again");
        game.stop();
    }

    @Test
    void cantTouchColoursKillByBlockItemMobAttackAndTrident() {
        TestGame game = TestGame.start();
        // Setup: a cow at (9, 64, 9), out of reach; the block under the player becomes one printed
        // as "Grass Block"; and a stack printed as "Redstone" is added to the inventory. Until the
        // challenge is enabled, the check returns false.
        var world = game.server.method_30002();
        class_2338 under = game.player.method_24515().method_10074();
        class_1297 cow = class_1299.field_6085.method_47821(world, new class_2338(9, 64, 9), class_3730.field_16467);
        world.method_8652(under, class_2246.field_10219.method_9564(), 3);
        game.player.method_31548().method_7394(new class_1799(class_1802.field_8725));
        assertFalse(CANT_TOUCH_GREEN.shouldKillPlayer(game.player), "off");

        CANT_TOUCH_GREEN.setEnabled(true);
        class_1297 magmaCube = class_1299.field_6102.method_47821(world, new class_2338(9, 64, 9), class_3730.field_16467);
        // Attacking a magma cube prints nothing. The cube is then removed, so the tick that
        // follows kills only for the green block underfoot.
        assertEquals("", during(() -> CANT_TOUCH_GREEN.onAttackGreenMob(game.player, magmaCube)), "a magma cube is not green");
        magmaCube.method_31472();
        String out = tick(game, CANT_TOUCH_GREEN::shouldKillPlayer, true);
        assertTrue(out.contains("from challenges6t4:cant_touch_green, health 0.0\n[death] Steve touched something green\n"
                + "[actionbar Steve] You touched a green block: Grass Block\n"), out);

        CANT_TOUCH_RED.setEnabled(true);
        // respawn yields a new player entity, so the red stack has to be given again before each
        // check.
        respawn(game).method_31548().method_7394(new class_1799(class_1802.field_8725));
        out = tick(game, CANT_TOUCH_RED::shouldKillPlayer, true);
        assertTrue(out.contains("[death] Steve touched something red\n[actionbar Steve] You held a red item: Redstone\n"), out);
        respawn(game).method_31548().method_7394(new class_1799(class_1802.field_8725));
        CANT_TOUCH_RED.setExplosionMode(true);
        out = tick(game, CANT_TOUCH_RED::shouldKillPlayer, true);
        assertTrue(out.startsWith("[explosion] at (0.5, 64.0, 0.5) power 3.0\n"), out);
        assertTrue(out.contains("[actionbar Steve] You touched something red! Boom!\n") && !out.contains("cant_touch_red"), out);

        CANT_TOUCH_BLUE.setEnabled(true);
        assertTrue(CANT_TOUCH_BLUE.isBlueBlock(class_2246.field_22092), "the standing soul torch");
        respawn(game);
        // The zombie spawns one block above the block under the player, at the player's own
        // position, so the tick counts it as touched.
        class_1297 zombie = class_1299.field_6051.method_47821(world, under.method_10084(), class_3730.field_16467);
        out = tick(game, CANT_TOUCH_BLUE::shouldKillPlayer, true);
        assertTrue(out.contains("[death] Steve touched something blue\n[actionbar Steve] You touched a blue mob: Zombie\n"), out);
        zombie.method_31472();
        respawn(game);
        // A trident hit kills through its own callback, without a tick check.
        out = during(() -> CANT_TOUCH_BLUE.onTridentHit(game.player));
        assertTrue(out.contains("[death] Steve touched something blue\n[actionbar Steve] You were hit by a blue Trident\n"), out);

        CANT_TOUCH_GRAY.setEnabled(true);
        respawn(game);
        // Gray is tested only through attacks: the far cow is not caught by the tick, attacking
        // the zombie prints nothing, and attacking the cow kills.
        assertFalse(CANT_TOUCH_GRAY.shouldKillPlayer(game.player), "the cow is out of reach");
        assertEquals("", during(() -> CANT_TOUCH_GRAY.onAttackGrayMob(game.player, zombie)), "a zombie is not gray");
        out = during(() -> CANT_TOUCH_GRAY.onAttackGrayMob(game.player, cow));
        assertTrue(out.contains("[death] Steve touched something gray\n[actionbar Steve] You attacked a gray mob: Cow\n"), out);
        game.stop();
    }

    /**
     * Four stacks are added, and none of them kills: by the assertion's text, one has no A in its
     * name and pearls and blaze items are exempt. Equipping a stack in the field_6169 slot then
     * kills and names "Diamond Helmet".
     */
    @Test
    void cantTouchAKillsForAnyHeldNameWithAnA() {
        TestGame game = TestGame.start();
        CANT_TOUCH_A.setEnabled(true);
        class_3222 player = game.player;
        player.method_31548().method_7394(new class_1799(class_1802.field_20391));
        player.method_31548().method_7394(new class_1799(class_1802.field_8634));
        player.method_31548().method_7394(new class_1799(class_1802.field_8894));
        player.method_31548().method_7394(new class_1799(class_1802.field_8183));
        assertFalse(CANT_TOUCH_A.shouldKillPlayer(player), "Stone has no A; pearls and blaze items are exempt");

        player.method_5673(class_1304.field_6169, new class_1799(class_1802.field_8805));
        String out = tick(game, CANT_TOUCH_A::shouldKillPlayer, true);
        assertTrue(out.contains("from challenges6t4:cant_touch_a, health 0.0\n[death] Steve touched the letter A\n"
                + "[actionbar Steve] Diamond Helmet contains the letter A!\n"), out);

        ((class_1723) respawn(game).field_7512).method_61628().get(3).setStack(new class_1799(class_1802.field_8279));
        // The Apple placed in slot 3 of the respawned player's field_7512 handler is found as
        // well, so the check reaches beyond the inventory stacks given above.
        out = tick(game, CANT_TOUCH_A::shouldKillPlayer, true);
        assertTrue(out.contains("[actionbar Steve] Apple contains the letter A!\n"), out);
        game.stop();
    }

    /** One check the way PlayerEntityMixin.onTick makes it; returns what was printed. */
    private static String tick(TestGame game, Predicate<class_3222> check, boolean kills) {
        // The assertion runs inside the capture, so a wrong kill outcome fails the test at the
        // point of the check.
        return during(() -> assertEquals(kills, check.test(game.player)));
    }

    /**
     * Returns whatever the action printed, from the output's length just before it ran.
     */
    private static String during(Runnable action) {
        int from = TestGame.output().length();
        action.run();
        return TestGame.output().substring(from);
    }

    /**
     * Writes the respawned player back into game.player, because the old entity is the one that
     * died.
     */
    private static class_3222 respawn(TestGame game) {
        return game.player = game.server.respawnPlayer(game.player, false);
    }
}
