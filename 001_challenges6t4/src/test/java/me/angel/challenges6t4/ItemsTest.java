/*
 * Tests the three infinite items. The chorus fruit test calls the mixin's redirect method by
 * reflection on two stacks. The other two tests run a started TestGame: hold puts the item in the
 * selected slot, use fires it and returns only the output it printed, and spawned collects the
 * thrown entities. The pearl test turns on the teleportation_only challenge by command and its
 * pearl_cooldown_enabled option by a client payload, then sets both back before stopping the game.
 */
package me.angel.challenges6t4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import me.angel.challenges6t4.item.ModItems;
import me.angel.challenges6t4.mixin.ConsumableComponentMixin;
import me.angel.challenges6t4.network.ChallengeNetworking.ChallengeOptionsUpdatePayload;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1684;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1309;
import net.minecraft.class_3222;
import net.minecraft.class_8956;
import org.junit.jupiter.api.Test;

class ItemsTest {
    @Test
    void infiniteChorusFruitIsNotUsedUpWhenEaten() throws Exception {
        // Eating decrements the stack through the redirect of ConsumableComponentMixin.
        TestGame.loadMod();
        // getDeclaredMethod also finds non-public methods, and setAccessible lets invoke call the
        // method whatever its access; the parameter types must match the redirect's signature
        // exactly or the lookup throws.
        java.lang.reflect.Method decrement = ConsumableComponentMixin.class.getDeclaredMethod(
                "skipDecrementForInfiniteChorusFruit", class_1799.class, int.class, class_1309.class);
        decrement.setAccessible(true);
        class_1799 fruit = new class_1799(ModItems.INFINITE_CHORUS_FRUIT);
        class_1799 apples = new class_1799(class_1802.field_8279, 2);
        // A null stands in for the entity argument. The fruit stays at 1 while the stack of two
        // drops to 1, so only the infinite item skips the decrement.
        decrement.invoke(new ConsumableComponentMixin(), fruit, 1, null);
        decrement.invoke(new ConsumableComponentMixin(), apples, 1, null);
        assertEquals(1, fruit.method_7947());
        assertEquals(1, apples.method_7947());
    }

    @Test
    void infiniteEnderPearlIsNotUsedUpAndCoolsDownAsTeleportationOnlySays() {
        TestGame game = TestGame.start();
        class_3222 steve = game.player;
        class_1799 pearl = hold(steve, ModItems.INFINITE_ENDER_PEARL);
        // Without Teleportation Only there is no cooldown.
        assertTrue(use(game, steve).contains("[spawn] minecraft:ender_pearl at (0.5, 65.5, 0.5) in minecraft:overworld"));
        assertFalse(steve.method_7357().isCoolingDown(pearl));
        // The first thrown entity must be owned by steve and carry the infinite pearl as its item.
        class_1684 thrown = (class_1684) spawned(steve, class_1684.class).get(0);
        assertSame(steve, thrown.method_24921());
        assertSame(ModItems.INFINITE_ENDER_PEARL, thrown.method_7495().method_7909());
        game.command("/challenge enable teleportation_only");
        // Each throw starts a cooldown of exactly 20 ticks: still cooling after 19 and over after
        // the 20th. Throwing twice shows the cooldown starts again once the first has ended.
        for (int throwCount = 1; throwCount <= 2; throwCount++) {
            use(game, steve);
            assertTrue(steve.method_7357().isCoolingDown(pearl));
            game.ticks(19);
            assertTrue(steve.method_7357().isCoolingDown(pearl));
            game.ticks(1);
            assertFalse(steve.method_7357().isCoolingDown(pearl));
        }
        ClientPlayNetworking.send(new ChallengeOptionsUpdatePayload("teleportation_only", "pearl_cooldown_enabled", false));
        // The tick lets the server handle the payload before the next use.
        game.ticks(1);
        use(game, steve);
        assertFalse(steve.method_7357().isCoolingDown(pearl));
        // Four pearls: one before the challenge, two in the loop, one after the cooldown was
        // switched off.
        assertEquals(4, spawned(steve, class_1684.class).size());
        // assertSame checks that the held stack is the very object hold created, not a
        // replacement, and its count is still 1.
        assertSame(pearl, steve.method_6047());
        assertEquals(1, pearl.method_7947());
        ClientPlayNetworking.send(new ChallengeOptionsUpdatePayload("teleportation_only", "pearl_cooldown_enabled", true));
        game.command("/challenge disable teleportation_only");
        game.stop();
    }

    @Test
    void infiniteWindChargeIsNotUsedUp() {
        TestGame game = TestGame.start();
        class_3222 steve = game.player;
        class_1799 charge = hold(steve, ModItems.INFINITE_WIND_CHARGE);
        assertTrue(use(game, steve).contains("[spawn] minecraft:wind_charge at (0.5, 65.6, 0.5) in minecraft:overworld"));
        use(game, steve);
        List<class_1297> charges = spawned(steve, class_8956.class);
        // Two uses give two charges, and neither leaves a cooldown or uses up the single held
        // charge.
        assertEquals(2, charges.size());
        assertSame(steve, ((class_8956) charges.get(0)).method_24921());
        assertFalse(steve.method_7357().isCoolingDown(charge));
        assertEquals(1, steve.method_6047().method_7947());
        game.stop();
    }

    /**
     * Replaces whatever is in the selected slot with a new one-item stack, and returns it so tests
     * can check identity and cooldown.
     */
    private static class_1799 hold(class_3222 player, class_1792 item) {
        class_1799 stack = new class_1799(item);
        player.method_31548().method_5447(player.method_31548().selectedSlot, stack);
        return stack;
    }

    /** Uses the item in the main hand, as the game does on a right click; returns what was printed. */
    private static String use(TestGame game, class_3222 player) {
        // Slicing from the earlier length yields only what the use appended, as long as the output
        // only grows. The use must return field_5812 or the test fails here.
        int from = TestGame.output().length();
        class_1269 result = player.method_6047().method_7909().method_7836(player.method_51469(), player, class_1268.field_5808);
        assertSame(class_1269.field_5812, result);
        return TestGame.output().substring(from);
    }

    private static List<class_1297> spawned(class_3222 player, Class<?> type) {
        // Filters every entity in the player's world, not just those from the last use, so counts
        // add up over a test.
        return player.method_51469().entities().stream().filter(type::isInstance).toList();
    }
}
