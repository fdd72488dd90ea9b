/*
 * Calls each challenge's hook methods the way its mixin does, inside a started TestGame, and
 * checks the effects through world blocks, player state and the output captured by during. The
 * challenges come from the static Challenges import and are enabled inside each test. playerTicks
 * pairs each server tick with one tickAir call. walk moves an entity off a block and runs a
 * movement check a set number of times. spawns counts the spawn lines in captured output.
 */
package me.angel.challenges6t4;

import static me.angel.challenges6t4.challenge.Challenges.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.Consumer;

import me.angel.challenges6t4.challenge.ChallengeRegistry;
import me.angel.challenges6t4.challenge.challenges.GiftChallenge;
import me.angel.challenges6t4.item.ModItems;
import me.angel.challenges6t4.mixin.client.LivingEntityRendererMixin;
import me.angel.challenges6t4.modifier.Modifiers;
import me.angel.challenges6t4.network.ModifierNetworkingClient;
import me.angel.challenges6t4.rain.AnvilRainSpawner;
import net.minecraft.class_10042;
import net.minecraft.class_10055;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1540;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import org.junit.jupiter.api.Test;

/** What the mixins join to the game, called the way each mixin calls it. */
class MixinJoinedTest {
    /**
     * LEFT is the block under the walker's first position (0.5, 64, 0.5); FAR keeps mobs that are
     * not walking away from it.
     */
    private static final class_2338 LEFT = new class_2338(0, 63, 0), FAR = new class_2338(5, 64, 5);
    private static final class_2248 STONE = class_2246.field_10340, BEDROCK = class_2246.field_9987;

    @Test
    void cantBreatheAirTickedOncePerPlayerTickLosesAirThenDrowns() {
        TestGame game = TestGame.start();
        CANT_BREATHE_AIR.setEnabled(true);
        // 20 ticks at one air per 2 ticks take air from 300 to 290.
        String out = playerTicks(game, 20);
        assertEquals(290, CANT_BREATHE_AIR.getPlayerAir(game.player), "one air every 2 ticks");
        out = playerTicks(game, 620);
        assertEquals(-20, CANT_BREATHE_AIR.getPlayerAir(game.player), "300 to -20 takes 640 ticks");
        // Warnings start below 60 air. From 60 down to -20 is 80 air, or 160 ticks, and one
        // warning every 40 ticks gives 4.
        assertEquals(4, out.split("\\[actionbar Steve] ⚠ DANGER\n", -1).length - 1, "warned every 2 s below 60 air");
        assertFalse(out.contains("[damage]"), out);
        // At -20 air, each 40 ticks give one warning and 2.0 drown damage, so 80 ticks take health
        // from 20 to 16.
        out = playerTicks(game, 80);
        assertEquals("[actionbar Steve] ⚠ DANGER\n[damage] Steve took 2.0 from minecraft:drown, health 18.0\n"
                + "[actionbar Steve] ⚠ DANGER\n[damage] Steve took 2.0 from minecraft:drown, health 16.0\n", out);

        // The class_1294.field_5923 effect is given for 200 ticks.
        game.player.method_6092(new class_1293(class_1294.field_5923, 200, 0));
        playerTicks(game, 79);
        // With the effect, 79 ticks at 4 air a tick take air from -20 to 296.
        assertEquals(296, CANT_BREATHE_AIR.getPlayerAir(game.player), "4 air a tick with water breathing");
        // Two more ticks would reach 304, but air is capped at 300. The value method_5669 reports
        // matches the challenge's own value.
        playerTicks(game, 2);
        assertEquals(300, CANT_BREATHE_AIR.getPlayerAir(game.player));
        assertEquals(300, game.player.method_5669(), "the air bar shows it");
        game.stop();
    }

    @Test
    void trailsActOnTheBlockLeftBehindAfterTheirDelay() {
        TestGame game = TestGame.start();
        class_3218 world = game.server.method_30002();
        DISAPPEARING_BLOCKS.setEnabled(true);
        // The block is acted on at the delay-th check after the walker leaves it, with a server
        // tick between checks. With more = 8 there are 9 checks and the stone stays; the next call
        // below is the 10th and clears it.
        assertSame(STONE, walk(world, STONE, DISAPPEARING_BLOCKS::checkPlayerMovement, game.player, 8), "delay: 10 ticks");
        DISAPPEARING_BLOCKS.checkPlayerMovement(game.player);
        assertTrue(world.method_8320(LEFT).method_26215());
        // Walking off a fresh stone again leaves it alone, because the challenge clears a block
        // only once per enable.
        assertSame(STONE, walk(world, STONE, DISAPPEARING_BLOCKS::checkPlayerMovement, game.player, 12), "once per enable");

        BEDROCK_TRAIL.setEnabled(true);
        BEDROCK_TRAIL.setBlockConvertDelay(1);
        // With a delay of 1, the single check after leaving turns the stone into bedrock.
        assertSame(BEDROCK, walk(world, STONE, BEDROCK_TRAIL::checkPlayerMovement, game.player, 0));
        LAVA_TRAIL.setEnabled(true);
        LAVA_TRAIL.setLavaPlaceDelay(1);
        // Bedrock left behind is not replaced, while stone becomes class_2246.field_10164.
        assertSame(BEDROCK, walk(world, BEDROCK, LAVA_TRAIL::checkPlayerMovement, game.player, 0), "protected");
        assertSame(class_2246.field_10164, walk(world, STONE, LAVA_TRAIL::checkPlayerMovement, game.player, 0));

        MOB_DISAPPEARING_BLOCKS.setEnabled(true);
        MOB_DISAPPEARING_BLOCKS.setBlockDisappearDelay(2);
        class_1308 zombie = class_1299.field_6051.method_47821(world, LEFT, class_3730.field_16467);
        List<class_1308> others = List.of(class_1299.field_6051.method_47821(world, FAR, class_3730.field_16467),
                class_1299.field_6051.method_47821(world, FAR, class_3730.field_16467));
        // Each tick checks the zombie and then both FAR zombies, three checks in all. With a delay
        // of 2, the walk's one check leaves stone and the next call clears it, so the countdown
        // moves once per tick no matter how many mobs are checked.
        Consumer<class_1308> tick = mob -> {
            MOB_DISAPPEARING_BLOCKS.checkMobMovement(mob);
            others.forEach(MOB_DISAPPEARING_BLOCKS::checkMobMovement);
        };
        assertSame(STONE, walk(world, STONE, tick, zombie, 0), "a countdown per tick, however many mobs");
        MOB_DISAPPEARING_BLOCKS.checkMobMovement(zombie);
        assertTrue(world.method_8320(LEFT).method_26215());
        game.stop();
    }

    @Test
    void teleportationOnlyAndEnderPearlOnDamage() {
        TestGame game = TestGame.start();
        class_3222 player = game.player;
        TELEPORTATION_ONLY.setEnabled(true);
        TELEPORTATION_ONLY.tickPlayer(player);
        // Ticking twice still leaves a single infinite pearl.
        TELEPORTATION_ONLY.tickPlayer(player);
        assertEquals(1, player.method_31548().method_18861(ModItems.INFINITE_ENDER_PEARL), "one pearl a life");
        // Landing marks the next hit. With pearl damage on, that hit is not cancelled. Once pearl
        // damage is off, only the next call cancels, and the one after does not.
        TELEPORTATION_ONLY.onEnderPearlLand(player);
        assertFalse(TELEPORTATION_ONLY.shouldCancelDamage(player.method_5667(), null), "pearl damage on by default");
        TELEPORTATION_ONLY.setEnderPearlDamageEnabled(false);
        TELEPORTATION_ONLY.onEnderPearlLand(player);
        assertTrue(TELEPORTATION_ONLY.shouldCancelDamage(player.method_5667(), null));
        assertFalse(TELEPORTATION_ONLY.shouldCancelDamage(player.method_5667(), null), "only the next hit");
        TELEPORTATION_ONLY.setEnabled(false);
        // Once the challenge is disabled, a tick takes the pearl away.
        TELEPORTATION_ONLY.tickPlayer(player);
        assertEquals(0, player.method_31548().method_18861(ModItems.INFINITE_ENDER_PEARL), "taken away when off");

        var sources = game.server.method_30002().method_48963();
        ENDER_PEARL_ON_DAMAGE.setEnabled(true);
        ENDER_PEARL_ON_DAMAGE.setCooldownEnabled(true);
        // Two hits in a row print one spawn line, since the cooldown set by the first hit blocks
        // the second.
        String out = during(() -> {
            ENDER_PEARL_ON_DAMAGE.onPlayerDamage(player, sources.method_48824(), 1);
            ENDER_PEARL_ON_DAMAGE.onPlayerDamage(player, sources.method_48824(), 1);
        });
        assertEquals("[spawn] minecraft:ender_pearl at (0.5, 65.6, 0.5) in minecraft:overworld\n", out, "then a 3 s cooldown");
        // The mark cancels only the next ender pearl damage check for that player.
        ENDER_PEARL_ON_DAMAGE.markPlayerTeleported(player.method_5667());
        assertTrue(ENDER_PEARL_ON_DAMAGE.shouldCancelEnderPearlDamage(player.method_5667(), sources.method_48824()));
        assertFalse(ENDER_PEARL_ON_DAMAGE.shouldCancelEnderPearlDamage(player.method_5667(), sources.method_48824()));
        game.stop();
    }

    @Test
    void superKnockbackMultipliesKnockbackAndPushesOnDamage() {
        TestGame game = TestGame.start();
        SUPER_KNOCKBACK.setEnabled(true);
        // The strength is multiplied by 3, so 0.4 becomes 1.2, and 0 stays 0.
        assertEquals(1.2, SUPER_KNOCKBACK.getModifiedKnockbackStrength(game.player, 0.4), 1e-6);
        assertEquals(0.0, SUPER_KNOCKBACK.getModifiedKnockbackStrength(game.player, 0.0));
        // A hit sets the player's velocity to length 1.2. Only the length is asserted, because the
        // direction varies.
        SUPER_KNOCKBACK.onPlayerDamage(game.player, game.server.method_30002().method_48963().method_48824(), 1);
        assertEquals(1.2, game.player.method_18798().method_1033(), 1e-6, "pushed 0.4 x 3 in some direction");
        SUPER_KNOCKBACK.setCooldownEnabled(true);
        // With the cooldown on, the first call is still multiplied, and a call right after returns
        // the input unchanged.
        assertEquals(1.2, SUPER_KNOCKBACK.getModifiedKnockbackStrength(game.player, 0.4), 1e-6);
        assertEquals(0.4, SUPER_KNOCKBACK.getModifiedKnockbackStrength(game.player, 0.4), "cooling down");
        game.stop();
    }

    @Test
    void explodingMobsAndRandomDropsOnMobDeath() {
        TestGame game = TestGame.start();
        class_1308 zombie = class_1299.field_6051.method_47821(game.server.method_30002(), FAR, class_3730.field_16467);
        assertEquals("", during(() -> EXPLODING_MOBS.onMobDeath(zombie)), "off");
        EXPLODING_MOBS.setEnabled(true);
        // The explosion is at the zombie's block center (5.5, 64.0, 5.5) with power 2.0.
        assertEquals("[explosion] at (5.5, 64.0, 5.5) power 2.0\n", during(() -> EXPLODING_MOBS.onMobDeath(zombie)));

        // A stack of 3 and class_1799.field_8037. While the challenge is off, the very same list
        // comes back.
        List<class_1799> drops = List.of(new class_1799(class_1802.field_20391, 3), class_1799.field_8037);
        assertSame(drops, RANDOM_DROPS.randomizeDrops(drops), "off");
        RANDOM_DROPS.setEnabled(true);
        // With the challenge on, the empty stack is removed, the remaining stack keeps its count
        // of 3, and its item is not class_1802.field_8162.
        List<class_1799> random = RANDOM_DROPS.randomizeDrops(drops);
        assertEquals(1, random.size(), "empty stacks dropped");
        assertEquals(3, random.get(0).method_7947(), "count kept");
        assertNotEquals(class_1802.field_8162, random.get(0).method_7909());
        game.stop();
    }

    @Test
    void mobSpawnOnEatCraftAndSmelt() {
        TestGame game = TestGame.start();
        MOB_SPAWN_ON_EAT.setEnabled(true);
        String out = during(() -> MOB_SPAWN_ON_EAT.onPlayerEat(game.player));
        // One mob gives a spawn line, then an action bar naming the mob with a capital letter; two
        // mobs give a count message instead.
        assertTrue(out.matches("\\[spawn] minecraft:\\w+ at .*\n\\[actionbar Steve] Spawned: [A-Z].*\n"), out);
        MOB_SPAWN_ON_EAT.setMobCount(2);
        out = during(() -> MOB_SPAWN_ON_EAT.onPlayerEat(game.player));
        assertTrue(out.endsWith("[actionbar Steve] 2 mobs spawned!\n") && spawns(out) == 2, out);

        MOB_SPAWN_ON_CRAFT.setEnabled(true);
        MOB_SPAWN_ON_CRAFT.setMobCount(3);
        // Crafting and smelting each spawn the set count of 3, and smelting spawns none once
        // setIncludeSmelting(false) is called.
        assertEquals(3, spawns(during(() -> MOB_SPAWN_ON_CRAFT.onPlayerCraft(game.player))));
        assertEquals(3, spawns(during(() -> MOB_SPAWN_ON_CRAFT.onPlayerSmelt(game.player))));
        MOB_SPAWN_ON_CRAFT.setIncludeSmelting(false);
        assertEquals(0, spawns(during(() -> MOB_SPAWN_ON_CRAFT.onPlayerSmelt(game.player))));
        game.stop();
    }

    @Test
    void giftComesEveryIntervalAndOnlyInDecember() {
        TestGame game = TestGame.start();
        GIFT.setEnabled(true);
        // Enabling only takes effect in gift season, so out of season the checks below are
        // skipped.
        assertEquals(GiftChallenge.isGiftSeasonActive(), GIFT.isEnabled());
        if (GIFT.isEnabled()) {
            // The timer counts ticks: 1199 calls leave it at 1199, and the 1200th gives the gift
            // and resets it to 0.
            for (int i = 0; i < 1199; i++) GIFT.tick(game.player);
            assertEquals(1199, GIFT.getPlayerTimer(game.player.method_5667()));
            GIFT.tick(game.player);
            assertEquals(0, GIFT.getPlayerTimer(game.player.method_5667()), "a gift each minute by default");
        }
        game.stop();
    }

    @Test
    void chainedTogetherHandsOffMobLeashesAndKillsThePartner() {
        TestGame game = TestGame.start();
        class_3222 alex = game.server.connectPlayer("Alex", false);
        // Steve and Alex run setplayer with the numbers 1 and 2, which makes Alex the partner the
        // death check below kills.
        game.command("/setplayer 1");
        game.server.executeCommand(alex, "setplayer 2");
        class_1308 zombie = class_1299.field_6051.method_47821(game.server.method_30002(), FAR, class_3730.field_16467);
        assertFalse(CHAINED_TOGETHER.canHandoffMobLeashToPlayer(zombie, alex), "off");
        CHAINED_TOGETHER.setEnabled(true);
        assertTrue(CHAINED_TOGETHER.canHandoffMobLeashToPlayer(zombie, alex));
        // Moving the zombie to x 300 puts it past the distance limit.
        zombie.method_5814(300, 64, 0);
        assertFalse(CHAINED_TOGETHER.canHandoffMobLeashToPlayer(zombie, alex), "beyond 200 blocks");

        String out = during(() -> CHAINED_TOGETHER.onChainedPlayerDeath(game.player));
        // Alex takes 3.4028235E38 damage, which is Float.MAX_VALUE. A second call finds the
        // partner already dead and prints nothing.
        assertEquals("[damage] Alex took 3.4028235E38 from minecraft:generic_kill, health 0.0\n[death] Alex was killed\n", out);
        assertEquals("", during(() -> CHAINED_TOGETHER.onChainedPlayerDeath(game.player)), "the dead partner is left");
        game.stop();
    }

    @Test
    void anvilRainAnvilsAreNamedForLandingAndPlacedOnesCleared() {
        TestGame game = TestGame.start();
        class_3218 world = game.server.method_30002();
        ANVIL_RAIN.setEnabled(true);
        // The falling anvil's custom name marks it as a rain anvil but not an explosive one.
        AnvilRainSpawner.spawnAnvil(world, 3.5, 90, 3.5, ANVIL_RAIN.buildProfile(), world.method_8409());
        class_1297 falling = world.entities().stream().filter(e -> e instanceof class_1540).findFirst().orElseThrow();
        assertTrue(AnvilRainSpawner.isRainAnvilName(falling.method_5797().getString()));
        assertFalse(AnvilRainSpawner.isExplosiveRainAnvilName(falling.method_5797().getString()), "explosive anvils are off");
        falling.method_31472();
        class_2338 anvil = new class_2338(3, 64, 3), stone = new class_2338(4, 64, 4);
        world.method_8652(anvil, class_2246.field_10535.method_9564(), 3);
        // Both positions are tracked, but the second then holds stone. After disabling, the anvil
        // stays for 199 ticks and is cleared on the 200th, while the stone is kept.
        AnvilRainSpawner.trackPlacedAnvil(world, anvil);
        AnvilRainSpawner.trackPlacedAnvil(world, stone);
        world.method_8652(stone, STONE.method_9564(), 3);
        ANVIL_RAIN.setEnabled(false);
        game.ticks(199);
        assertSame(class_2246.field_10535, world.method_8320(anvil).method_26204());
        game.ticks(1);
        assertTrue(world.method_8320(anvil).method_26215(), "cleared after 200 ticks");
        assertSame(STONE, world.method_8320(stone).method_26204(), "what replaced an anvil stays");
        game.stop();
    }

    @Test
    void flagsTheMixinsReadAndTheSyncOnSpawn() throws Exception {
        TestGame game = TestGame.start();
        // The method is static, so invoke gets null as its target. A fresh class_10042 is hidden
        // only while INVISIBLE_MOBS is on, and a class_10055 is not hidden.
        var hide = LivingEntityRendererMixin.class.getDeclaredMethod("challenges6t4$shouldHide", class_10042.class);
        hide.setAccessible(true);
        assertEquals(false, hide.invoke(null, new class_10042()));
        INVISIBLE_MOBS.setEnabled(true);
        assertEquals(true, hide.invoke(null, new class_10042()), "mobs are not drawn");
        assertEquals(false, hide.invoke(null, new class_10055()), "players still are");

        assertFalse(FLAME_ON.isWaterProtectionEnabled(), "water does not protect by default");
        assertEquals(2.0f, FASTER_MOBS.getSpeedMultiplier(), "mobs twice as fast by default");
        // The client sends a toggle and a value, and one tick lets the server apply them.
        ModifierNetworkingClient.sendModifierUpdate("no_natural_regen", true);
        ModifierNetworkingClient.sendModifierValueUpdate("peaceful_completion", 0.5);
        game.ticks(1);
        assertTrue(Modifiers.NO_NATURAL_REGEN.isEnabled(), "natural regeneration off");
        // peaceful_completion at 0.5 does not turn on the cat drops; at 1.0 it does.
        assertFalse(Modifiers.PEACEFUL_COMPLETION.isCatsDropBlazePowder(), "only at the slider's top");
        ModifierNetworkingClient.sendModifierValueUpdate("peaceful_completion", 1.0);
        game.ticks(1);
        assertTrue(Modifiers.PEACEFUL_COMPLETION.isCatsDropBlazePowder());

        String out = during(() -> {
            // The sync needs a tick to reach the client, which logs the number of challenges it
            // updated.
            ChallengeRegistry.syncToClient(game.player);
            game.ticks(1);
        });
        assertTrue(out.contains("Received challenge state sync from server - 31 challenges updated"), out);
        game.stop();
    }

    /** Ticks the game, then tickAir once per player tick, as CantBreatheAirMixin.onTick does. */
    private static String playerTicks(TestGame game, int count) {
        // The game ticks first and tickAir runs after it, and all output from both is returned.
        return during(() -> {
            for (int i = 0; i < count; i++) {
                game.ticks(1);
                CANT_BREATHE_AIR.tickAir(game.player);
            }
        });
    }

    /** Puts the block under the walker, checks it there, moves it a block east, checks more times, a server tick after each check; the block left. */
    private static <T extends class_1297> class_2248 walk(class_3218 world, class_2248 block, Consumer<T> check, T walker, int more) {
        // Placed with flag 3, then the walker stands on it at x 0.5 and steps to x 1.5. With more
        // = n the check runs n + 1 times after the step.
        world.method_8652(LEFT, block.method_9564(), 3);
        walker.method_5814(0.5, 64, 0.5);
        check.accept(walker);
        world.method_8503().tickServer();
        walker.method_5814(1.5, 64, 0.5);
        for (int i = 0; i <= more; i++) {
            check.accept(walker);
            world.method_8503().tickServer();
        }
        return world.method_8320(LEFT).method_26204();
    }

    private static long spawns(String out) {
        // Counts only lines that start with [spawn].
        return out.lines().filter(line -> line.startsWith("[spawn]")).count();
    }

    private static String during(Runnable action) {
        // Slicing from the length before the action returns only what the action printed.
        int from = TestGame.output().length();
        action.run();
        return TestGame.output().substring(from);
    }
}
