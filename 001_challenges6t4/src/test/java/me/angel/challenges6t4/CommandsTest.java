/*
 * Runs the mod's server commands as the host player and as a second, non-operator player, and
 * keeps only the output printed while each command runs. It checks that challenge commands are
 * refused to non-operators, save enabled flags into config/challenges6t4.json and sync state to
 * the joined client, that unknown ids are reported, and how /setplayer and /lastswap answer.
 * Commands go either through game.command or through run, which ticks once so chat and sync output
 * arrive before the text is taken.
 */
package me.angel.challenges6t4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.file.Files;

import me.angel.challenges6t4.challenge.Challenges;
import me.angel.challenges6t4.player.PlayerNumberManager;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

class CommandsTest {
    /**
     * Printed when a non-operator tries an operator command, so a refused command reads the same
     * as one that does not exist.
     */
    private static final String REFUSED = "Unknown or incomplete command";

    /**
     * The second player's refused attempt must leave no_exp off. The host's enable must print the
     * chat confirmation and the client's sync line, which reports 31 challenges, and write true to
     * the saved "enabled" map; disabling writes false.
     */
    @Test
    void challengeCommandIsForOperatorsAndSavesAndSyncsEveryClient() throws Exception {
        TestGame game = TestGame.start();
        class_3222 alex = game.server.connectPlayer("Alex", false);
        game.client.joinWorld(alex);
        assertTrue(run(game, alex, "challenge enable no_exp").contains("[chat Alex] " + REFUSED));
        assertFalse(Challenges.NO_EXP.isEnabled());

        String out = run(game, game.player, "challenge enable no_exp");
        assertTrue(out.contains("[chat Steve] Enabled challenge: no_exp"), out);
        assertTrue(out.contains("Received challenge state sync from server - 31 challenges"), out);
        assertTrue(Challenges.NO_EXP.isEnabled());
        assertTrue(savedEnabled().get("no_exp").getAsBoolean());

        out = run(game, game.player, "challenge disable no_exp");
        assertTrue(out.contains("[chat Steve] Disabled challenge: no_exp"), out);
        assertTrue(out.contains("Received challenge state sync"), out);
        assertFalse(savedEnabled().get("no_exp").getAsBoolean());
        game.stop();
    }

    /**
     * Toggle flips the state and status and list report it. Each of the four subcommands must
     * answer "Challenge not found" for chunk_swap, an id that is not registered.
     */
    @Test
    void toggleStatusListAndUnknownIds() {
        TestGame game = TestGame.start();
        assertTrue(game.command("/challenge toggle no_exp").contains("Toggled challenge no_exp to ENABLED"));
        assertTrue(game.command("/challenge status no_exp").contains("Challenge no_exp is ENABLED"));
        assertTrue(game.command("/challenge list").contains("  no_exp - ENABLED"));
        assertTrue(game.command("/challenge toggle no_exp").contains("Toggled challenge no_exp to DISABLED"));
        assertTrue(game.command("/challenge status no_exp").contains("Challenge no_exp is DISABLED"));
        for (String sub : new String[] {"enable", "disable", "toggle", "status"}) {
            String out = game.command("/challenge " + sub + " chunk_swap");
            assertTrue(out.contains("[chat Steve] Challenge not found: chunk_swap"), sub + ": " + out);
        }
        game.stop();
    }

    /**
     * Player numbers are exclusive: when the second player claims 2, the host loses it and reads
     * 0. Moving the host from 3 to 4 frees 3, so no one holds it. The argument accepts only 1 to
     * 4, and a rejected value leaves the host on 4. After stop, the second player's number reads 0
     * as well.
     */
    @Test
    void setPlayerClaimsANumberTakenOverFromItsHolder() {
        TestGame game = TestGame.start();
        class_3222 alex = game.server.connectPlayer("Alex", false);
        assertTrue(game.command("/setplayer 2").contains("[chat Steve] You are now Player 2"));
        assertTrue(run(game, alex, "setplayer 2").contains("[chat Alex] You are now Player 2"));
        assertEquals(0, PlayerNumberManager.getPlayerNumber(game.player));
        assertEquals(alex.method_5667(), PlayerNumberManager.getPlayerUuidByNumber(2));

        game.command("/setplayer 3");
        game.command("/setplayer 4");
        assertNull(PlayerNumberManager.getPlayerUuidByNumber(3));
        assertTrue(game.command("/setplayer 5").contains("Integer must not be more than 4, found 5"));
        assertTrue(game.command("/setplayer 0").contains("Integer must not be less than 1, found 0"));
        assertEquals(4, PlayerNumberManager.getPlayerNumber(game.player));
        game.stop();
        assertEquals(0, PlayerNumberManager.getPlayerNumber(alex));
    }

    /**
     * With chunk swap off, /lastswap tells the host it is not enabled, and the non-operator gets
     * the refusal text.
     */
    @Test
    void lastSwapAnswersThatChunkSwapIsNotEnabled() {
        TestGame game = TestGame.start();
        class_3222 alex = game.server.connectPlayer("Alex", false);
        assertTrue(game.command("/lastswap").contains("[chat Steve] Chunk swap challenge is not enabled"));
        assertTrue(run(game, alex, "lastswap").contains("[chat Alex] " + REFUSED));
        game.stop();
    }

    /**
     * Executes the command, ticks once so its chat and sync messages are printed, and returns only
     * what was added to the output since.
     */
    private static String run(TestGame game, class_3222 player, String command) {
        int from = TestGame.output().length();
        game.server.executeCommand(player, command);
        game.ticks(1);
        return TestGame.output().substring(from);
    }

    /**
     * Reads back the "enabled" object of the saved config, which maps challenge ids to booleans.
     */
    private static JsonObject savedEnabled() throws Exception {
        String json = Files.readString(TestGame.RUN_DIR.resolve("config/challenges6t4.json"));
        return JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("enabled");
    }
}
