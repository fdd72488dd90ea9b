/*
 * Creates one instance of each of the eleven modifier types as public constants and lists them in
 * a fixed order for registration. registerAll clears ModifierRegistry and registers that list, so
 * repeated calls yield the same set rather than duplicates. Each Modifier reads its enabled flag
 * from ModifierSettings in its constructor. The flags these constants start with therefore depend
 * on what ModifierSettings held when this class was first initialized.
 */
package me.angel.challenges6t4.modifier;

import java.util.Arrays;
import java.util.List;

import me.angel.challenges6t4.modifier.modifiers.GravityModifier;
import me.angel.challenges6t4.modifier.modifiers.HeartCountModifier;
import me.angel.challenges6t4.modifier.modifiers.MovementSpeedModifier;
import me.angel.challenges6t4.modifier.modifiers.NoNaturalRegenModifier;
import me.angel.challenges6t4.modifier.modifiers.PeacefulCompletionModifier;
import me.angel.challenges6t4.modifier.modifiers.PlayerScaleModifier;
import me.angel.challenges6t4.modifier.modifiers.RealTimeTimerModifier;
import me.angel.challenges6t4.modifier.modifiers.SpeedrunTimerModifier;
import me.angel.challenges6t4.modifier.modifiers.StartInEndModifier;
import me.angel.challenges6t4.modifier.modifiers.StartInNetherModifier;
import me.angel.challenges6t4.modifier.modifiers.StarterKitModifier;

public class Modifiers {
    public static final PlayerScaleModifier PLAYER_SCALE = new PlayerScaleModifier();
    public static final HeartCountModifier HEART_COUNT = new HeartCountModifier();
    public static final MovementSpeedModifier MOVEMENT_SPEED = new MovementSpeedModifier();
    public static final PeacefulCompletionModifier PEACEFUL_COMPLETION = new PeacefulCompletionModifier();
    public static final NoNaturalRegenModifier NO_NATURAL_REGEN = new NoNaturalRegenModifier();
    public static final RealTimeTimerModifier REAL_TIME_TIMER = new RealTimeTimerModifier();
    public static final SpeedrunTimerModifier SPEEDRUN_TIMER = new SpeedrunTimerModifier();
    public static final StartInNetherModifier START_IN_NETHER = new StartInNetherModifier();
    public static final StartInEndModifier START_IN_END = new StartInEndModifier();
    public static final StarterKitModifier STARTER_KIT = new StarterKitModifier();
    public static final GravityModifier GRAVITY = new GravityModifier();

    /**
     * Arrays.asList gives a fixed-size list. ModifierRegistry keeps entries in a HashMap, so
     * getAllModifiers does not preserve this order.
     */
    private static final java.util.List<Modifier> ALL_MODIFIERS = Arrays.asList(
        PLAYER_SCALE,
        HEART_COUNT,
        MOVEMENT_SPEED,
        PEACEFUL_COMPLETION,
        NO_NATURAL_REGEN,
        REAL_TIME_TIMER,
        SPEEDRUN_TIMER,
        START_IN_NETHER,
        START_IN_END,
        STARTER_KIT,
        GRAVITY
    );

    public static void registerAll() {
        // Clearing first also drops any modifier registered from elsewhere, not just these eleven.
        ModifierRegistry.clear();

        for (Modifier modifier : ALL_MODIFIERS) {
            ModifierRegistry.register(modifier);
        }
    }


}
