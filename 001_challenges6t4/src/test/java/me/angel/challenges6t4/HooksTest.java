/*
 * Tests the mod's reaction to players joining, leaving and respawning by connecting, disconnecting
 * and respawning players on the test server. Where a mixin would start the behaviour, the test
 * runs that step by hand, either as the join callback (performJoinGlitchTeleport) or by calling
 * tickAir, so that only the hook's response is checked. Each test enables its challenge by command
 * and disables it again before stopping.
 */
package me.angel.challenges6t4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import me.angel.challenges6t4.challenge.Challenges;
import me.angel.challenges6t4.modifier.ModifierSettings;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

class HooksTest {
    /**
     * The client leaves, turns the timer modifier on locally and rejoins. One tick later the
     * server's off state has overwritten the local value.
     */
    @Test
    void joinSyncsModifierStatesToTheJoiningClient() {
        TestGame game = TestGame.start();
        game.server.disconnectPlayer(game.client.serverPlayer());
        game.client.leaveWorld();
        // The client's own settings say the timer is on; the server's modifier is off.
        ModifierSettings.setEnabledInMemory("real_time_timer", true);
        game.server.connectPlayer("Steve", true, game.client::joinWorld);
        game.ticks(1);
        assertFalse(ModifierSettings.isEnabled("real_time_timer"));
        game.stop();
    }

    @Test
    void dimensionalRiftReturnsAJoiningPlayerAndForgetsOneWhoLeft() {
        TestGame game = TestGame.start();
        game.command("/challenge enable dimensional_rift");
        // PlayerManagerMixin sends a joining player through the rift; the JOIN hook brings them back.
        class_3222 alex = game.server.connectPlayer("Alex", false, Challenges.DIMENSIONAL_RIFT::performJoinGlitchTeleport);
        // The join callback moves the player into the nether and the JOIN hook brings them back,
        // printed in that order, so the player ends in the overworld.
        game.ticks(1);
        assertTrue(TestGame.output().contains("[teleport] Alex to (0.5, 64.0, 0.5) in minecraft:the_nether\n"
                + "[teleport] Alex to (0.5, 64.0, 0.5) in minecraft:overworld"));
        assertEquals(class_1937.field_25179, alex.method_51469().method_27983());
        // A player who leaves mid-rift is forgotten: logging back in where they are, they stay.
        Challenges.DIMENSIONAL_RIFT.performJoinGlitchTeleport(alex);
        // Disconnecting between the rift teleport and the return clears the pending return, so on
        // the next login, placed in the nether by the callback, the player stays there.
        game.server.disconnectPlayer(alex);
        class_3218 nether = game.server.method_3847(class_1937.field_25180);
        alex = game.server.connectPlayer("Alex", false, p -> p.method_48105(nether, 0.5, 64, 0.5, Set.of(), 0, 0, false));
        game.ticks(1);
        assertEquals(class_1937.field_25180, alex.method_51469().method_27983());
        game.command("/challenge disable dimensional_rift");
        game.stop();
    }

    /**
     * Numbers 1 and 2 link the pair. The host respawns dead and then moves to (20.5, 70, -3.5),
     * and the second player, respawning dead next, is placed at exactly that position.
     */
    @Test
    void chainedTogetherMovesTheSecondDeadPlayerToTheFirstToRespawn() {
        TestGame game = TestGame.start();
        class_3222 alex = game.server.connectPlayer("Alex", false);
        game.command("/challenge enable chained_together");
        game.command("/setplayer 1");
        game.server.executeCommand(alex, "setplayer 2");
        // A respawn while alive (leaving the End) does not count.
        alex = game.server.respawnPlayer(alex, true);
        class_3222 steve = game.server.respawnPlayer(game.player, false);
        steve.method_48105(steve.method_51469(), 20.5, 70, -3.5, Set.of(), 0, 0, false);
        alex = game.server.respawnPlayer(alex, false);
        assertEquals("20.5 70.0 -3.5", alex.method_23317() + " " + alex.method_23318() + " " + alex.method_23321());
        game.command("/challenge disable chained_together");
        game.stop();
    }

    /**
     * Twenty tickAir calls take 10 off the second player's stored air, from 300 to 290. A dead
     * respawn resets the host to 300, both in the challenge and on the entity, and after a
     * disconnect the forgotten player reads 300.
     */
    @Test
    void cantBreatheAirRefillsOnRespawnAndForgetsOnDisconnect() {
        TestGame game = TestGame.start();
        class_3222 alex = game.server.connectPlayer("Alex", false);
        game.command("/challenge enable cant_breathe_air");
        for (int i = 0; i < 20; i++) {
            // As CantBreatheAirMixin does on every player tick.
            Challenges.CANT_BREATHE_AIR.tickAir(game.player);
            Challenges.CANT_BREATHE_AIR.tickAir(alex);
        }
        assertEquals(290, Challenges.CANT_BREATHE_AIR.getPlayerAir(alex));
        class_3222 steve = game.server.respawnPlayer(game.player, false);
        assertEquals(300, Challenges.CANT_BREATHE_AIR.getPlayerAir(steve));
        assertEquals(300, steve.method_5669());
        game.server.disconnectPlayer(alex);
        assertEquals(300, Challenges.CANT_BREATHE_AIR.getPlayerAir(alex));
        game.command("/challenge disable cant_breathe_air");
        game.stop();
    }
}
