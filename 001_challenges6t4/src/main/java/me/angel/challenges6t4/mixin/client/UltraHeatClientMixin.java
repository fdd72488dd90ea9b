package me.angel.challenges6t4.mixin.client;

import me.angel.challenges6t4.challenge.Challenges;
import me.angel.challenges6t4.util.UltraHeatTimeManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Publishes a smoothed time multiplier to UltraHeatTimeManager once per class_310 tick. It never
 * cancels the tick itself.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_310.class)
public class UltraHeatClientMixin {

    /**
     * Values from the previous tick. Movement and rotation speed are the difference between these
     * and the current values.
     */
    @Unique
    private class_243 prevPlayerPos = null;
    @Unique
    private float prevPlayerYaw = 0;
    @Unique
    private float prevPlayerPitch = 0;
    @Unique
    private boolean isInitialized = false;
    @Unique
    private int startupTicks = 0;
    @Unique
    private static final int STARTUP_DELAY_TICKS = 60;

    @Inject(method = "method_1574", at = @At("HEAD"))
    private void onTick(CallbackInfo ci) {
        class_310 client = (class_310) (Object) this;

        // Only apply if we're in a world and the challenge is enabled
        if (client.field_1687 == null || !Challenges.ULTRA_HEAT.isEnabled()) {
            // Leaving the world or disabling the challenge resets the startup counter, so
            // re-entering waits the full STARTUP_DELAY_TICKS again.
            UltraHeatTimeManager.setCurrentTimeMultiplier(1.0f);
            isInitialized = false;
            startupTicks = 0;
            return;
        }

        class_746 player = client.field_1724;
        if (player == null) {
            // A missing player resets the multiplier but keeps the startup counter and the
            // isInitialized state.
            UltraHeatTimeManager.setCurrentTimeMultiplier(1.0f);
            return;
        }

        // Startup delay when first entering a world
        if (!isInitialized) {
            startupTicks++;
            // For startupTicks 1 to 59 the multiplier stays at 1.0. Tracking is still refreshed so
            // the first measured tick sees no leftover jump.
            if (startupTicks < STARTUP_DELAY_TICKS) {
                UltraHeatTimeManager.setCurrentTimeMultiplier(1.0f);
                updateTracking(player);
                return;
            }
            isInitialized = true;
            // Initialize tracking values on first frame after startup
            prevPlayerPos = player.method_19538();
            prevPlayerYaw = player.method_36454();
            prevPlayerPitch = player.method_36455();
        }

        // Don't slow time if player is dead, sleeping, or in spectator
        if (player.method_29504() || player.method_6113() || player.method_7325()) {
            UltraHeatTimeManager.setCurrentTimeMultiplier(1.0f);
            updateTracking(player);
            return;
        }

        // Calculate movement speed
        float movementSpeed = calculateMovementSpeed(player);

        // Calculate camera rotation speed
        float cameraMovement = calculateCameraMovement(player);

        // Calculate desired time multiplier
        float desiredMultiplier = Challenges.ULTRA_HEAT.calculateTickSpeed(movementSpeed, cameraMovement);

        // Smoothly interpolate toward desired multiplier
        float currentMultiplier = UltraHeatTimeManager.getCurrentTimeMultiplier();
        // Example: moving from 1.0 toward 0.0 gives 0.9, 0.81, 0.729 and so on, so the gap roughly
        // halves every 7 ticks.
        float newMultiplier = lerp(currentMultiplier, desiredMultiplier, 0.1f); // 10% per tick for smooth transitions

        UltraHeatTimeManager.setCurrentTimeMultiplier(newMultiplier);

        // This must run after both calculations, because they read the previous tick's values.
        updateTracking(player);
    }

    @Unique
    private float calculateMovementSpeed(class_1657 player) {
        // Fallback for when tracking was never set. The first sample counts as no movement.
        if (prevPlayerPos == null) {
            prevPlayerPos = player.method_19538();
            return 0;
        }

        class_243 currentPos = player.method_19538();
        // Example: 0.1 blocks since the last tick gives 0.5.
        double distance = prevPlayerPos.method_1022(currentPos);

        // Normalize to 0-1 range (0.2 blocks per tick or more counts as full speed)
        return (float) Math.min(distance / 0.2, 1.0);
    }

    @Unique
    private float calculateCameraMovement(class_1657 player) {
        // Pitch differences get no wraparound folding. Only yaw is folded below.
        float yawDiff = Math.abs(player.method_36454() - prevPlayerYaw);
        float pitchDiff = Math.abs(player.method_36455() - prevPlayerPitch);

        // Handle yaw wraparound (e.g., 359 to 1 should be 2, not 358)
        if (yawDiff > 180) {
            yawDiff = 360 - yawDiff;
        }

        // Example: 1.5 degrees of yaw plus 1.5 degrees of pitch gives 1.0.
        float totalRotation = yawDiff + pitchDiff;

        // Normalize to 0-1 range (3 degrees per tick or more counts as full rotation)
        return Math.min(totalRotation / 3.0f, 1.0f);
    }

    @Unique
    private void updateTracking(class_1657 player) {
        prevPlayerPos = player.method_19538();
        prevPlayerYaw = player.method_36454();
        prevPlayerPitch = player.method_36455();
    }

    /**
     * t of 0 returns a and t of 1 returns b.
     */
    @Unique
    private float lerp(float a, float b, float t) {
        return a + t * (b - a);
    }
}
