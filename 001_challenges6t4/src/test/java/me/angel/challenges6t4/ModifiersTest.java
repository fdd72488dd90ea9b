/*
 * Checks player modifiers end to end. Payloads are sent from the client as the screens send them,
 * one tick lets the server apply them, and the results are read from attributes, health, dimension
 * or inventory. The start and kit records, and evidently the settings, survive a stop and start,
 * as the second and third tests show. So each test sends its values back before the final stop.
 */
package me.angel.challenges6t4;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;

import me.angel.challenges6t4.network.ModifierNetworking.ModifierUpdatePayload;
import me.angel.challenges6t4.network.ModifierNetworking.ModifierValueUpdatePayload;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1661;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_8710;
import org.junit.jupiter.api.Test;

class ModifiersTest {
    private static final String[] ATTRIBUTE_MODIFIERS = {"player_scale", "heart_count", "movement_speed", "gravity"};

    @Test
    void attributeModifiersFollowValueToggleJoinAndRespawn() {
        TestGame game = TestGame.start();
        // Values changed while disabled are stored but not applied.
        send(game, new ModifierValueUpdatePayload("player_scale", 2.0), new ModifierValueUpdatePayload("heart_count", 5.0),
                new ModifierValueUpdatePayload("movement_speed", 0.2), new ModifierValueUpdatePayload("gravity", 1.5));
        // Values sent while the modifiers are disabled leave the defaults: scale 1, health 20,
        // speed 0.1, gravity 0.08.
        assertEquals("scale 1.00, health 20.0/20.0, speed 0.100, gravity 0.080", attributes(game.player));
        for (String id : ATTRIBUTE_MODIFIERS) send(game, new ModifierUpdatePayload(id, true));
        // After enabling: scale 2, 5 hearts give 10.0 health, speed 0.2, and gravity 1.5 × 0.08 =
        // 0.12.
        assertEquals("scale 2.00, health 10.0/10.0, speed 0.200, gravity 0.120", attributes(game.player));
        // Values past the ranges are clamped: scale 1/16..16, hearts 0.5..512, speed 0..5, gravity 0..3.
        send(game, new ModifierValueUpdatePayload("player_scale", 100.0), new ModifierValueUpdatePayload("heart_count", 0.0),
                new ModifierValueUpdatePayload("movement_speed", 9.0), new ModifierValueUpdatePayload("gravity", 5.0));
        // 100 is clamped to 16, 0 hearts to 0.5 (1.0 health), 9 to 5, and 5 to 3, so gravity is 3
        // × 0.08 = 0.24.
        String clamped = "scale 16.00, health 1.0/1.0, speed 5.000, gravity 0.240";
        assertEquals(clamped, attributes(game.player));
        // A newly joined player and a respawned one both get the clamped values.
        assertEquals(clamped, attributes(game.server.connectPlayer("Alex", false)));
        assertEquals(clamped, attributes(game.server.respawnPlayer(game.player, false)));
        for (String id : ATTRIBUTE_MODIFIERS) send(game, new ModifierUpdatePayload(id, false));
        // Disabling restores the defaults (speed from the abilities); a higher maximum does not heal.
        assertEquals("scale 1.00, health 1.0/20.0, speed 0.100, gravity 0.080", attributes(game.client.serverPlayer()));
        // Sends the default values back so the next start does not inherit the clamped ones.
        send(game, new ModifierValueUpdatePayload("player_scale", 1.0), new ModifierValueUpdatePayload("heart_count", 10.0),
                new ModifierValueUpdatePayload("movement_speed", 0.1), new ModifierValueUpdatePayload("gravity", 1.0));
        game.stop();
    }

    @Test
    void startInNetherAndEndMoveOnePlayerOncePerWorld() {
        TestGame game = TestGame.start();
        send(game, new ModifierUpdatePayload("start_in_nether", true));
        class_3222 alex = game.server.connectPlayer("Alex", false);
        game.ticks(1);
        // Alex joined after start_in_nether was turned on, so Alex is in field_25180.
        assertEquals(class_1937.field_25180, alex.method_51469().method_27983());
        send(game, new ModifierUpdatePayload("start_in_nether", false), new ModifierUpdatePayload("start_in_end", true));
        class_3222 bob = game.server.connectPlayer("Bob", false);
        game.ticks(1);
        assertEquals(class_1937.field_25181, bob.method_51469().method_27983());
        // Bob's world is field_25181 at x 100.5.
        assertEquals(100.5, bob.method_23317());
        // Both starts are done in this world: a later join, even after a restart, stays in the overworld.
        send(game, new ModifierUpdatePayload("start_in_nether", true));
        game.stop();
        game = TestGame.start();
        // After the restart, the host stays in field_25179 even with start_in_nether on, because
        // both starts were already used in this world.
        game.ticks(2);
        assertEquals(class_1937.field_25179, game.client.serverPlayer().method_51469().method_27983());
        send(game, new ModifierUpdatePayload("start_in_nether", false), new ModifierUpdatePayload("start_in_end", false));
        game.stop();
    }

    @Test
    void starterKitIsGivenOncePerPlayerPerWorld() {
        TestGame game = TestGame.start();
        send(game, new ModifierUpdatePayload("starter_kit", true));
        game.ticks(1);
        // The full kit is one pickaxe, 32 bread and 10 beef.
        assertEquals("pickaxe 1, bread 32, beef 10", kit(game.player));
        // The respawned player (an empty inventory) gets nothing, nor after re-enabling or a restart.
        class_3222 steve = game.server.respawnPlayer(game.player, false);
        send(game, new ModifierUpdatePayload("starter_kit", false), new ModifierUpdatePayload("starter_kit", true));
        game.ticks(1);
        // Neither the respawn nor turning the kit off and on again gives the kit a second time.
        assertEquals("pickaxe 0, bread 0, beef 0", kit(steve));
        game.stop();
        game = TestGame.start();
        // Bit 1 alone is the tools kit.
        send(game, new ModifierValueUpdatePayload("starter_kit", 1.0));
        class_3222 alex = game.server.connectPlayer("Alex", false);
        game.ticks(1);
        // The host already got the kit in this world before the restart, so only Alex gets one,
        // and with value 1 it holds just the pickaxe.
        assertEquals("pickaxe 0, bread 0, beef 0", kit(game.client.serverPlayer()));
        assertEquals("pickaxe 1, bread 0, beef 0", kit(alex));
        // Value 3 sets bits 1 and 2, and the kit is turned off before stopping.
        send(game, new ModifierValueUpdatePayload("starter_kit", 3.0), new ModifierUpdatePayload("starter_kit", false));
        game.stop();
    }

    /** Sends the payloads from the client, as the modifier screens do, and lets the server handle them. */
    private static void send(TestGame game, class_8710... payloads) {
        // All payloads go out first, and a single tick lets the server handle them.
        for (class_8710 payload : payloads) ClientPlayNetworking.send(payload);
        game.ticks(1);
    }

    private static String attributes(class_3222 player) {
        // Locale.ROOT keeps the decimal separator a dot whatever the default locale.
        return String.format(Locale.ROOT, "scale %.2f, health %.1f/%.1f, speed %.3f, gravity %.3f",
                player.method_5996(class_5134.field_47760).getBaseValue(), player.method_6032(), player.method_6063(),
                player.method_5996(class_5134.field_23719).getBaseValue(), player.method_5996(class_5134.field_49078).getBaseValue());
    }

    private static String kit(class_3222 player) {
        // Counts the three kit items with method_18861 across the whole inventory.
        class_1661 inventory = player.method_31548();
        return "pickaxe " + inventory.method_18861(class_1802.field_8387) + ", bread " + inventory.method_18861(class_1802.field_8229)
                + ", beef " + inventory.method_18861(class_1802.field_8176);
    }
}
