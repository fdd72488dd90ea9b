package me.angel.challenges6t4.mixin.client;

import me.angel.challenges6t4.challenge.Challenges;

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
 * Keeps its own tick speed instead of using UltraHeatTimeManager. It slows time by cancelling
 * whole class_310 ticks at HEAD.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_310.class)
public class UltraHeatMixin {

    @Unique
    private class_243 prevPlayerPos = null;
    @Unique
    private float prevPlayerYaw = 0;
    @Unique
    private float prevPlayerPitch = 0;
    private float currentTickSpeed = 1.0f;
    private int tickCounter = 0;
    private int slowTickCounter = 0;
    @Unique
    private boolean isInitialized = false;
    @Unique
    private int startupTicks = 0;
    @Unique
    private static final int STARTUP_DELAY_TICKS = 60;

    /**
     * Cancellable is required for the ci.cancel() calls below.
     */
    @Inject(method = "method_1574", at = @At("HEAD"), cancellable = true)
    private void onTick(CallbackInfo ci) {
        class_310 client = (class_310) (Object) this;

        // Only apply if we're in a world and the challenge is enabled
        if (client.field_1687 == null || !Challenges.ULTRA_HEAT.isEnabled()) {
            currentTickSpeed = 1.0f;
            isInitialized = false;
            startupTicks = 0;
            return;
        }

        class_746 player = client.field_1724;
        if (player == null) {
            // Unlike the world check, a missing player leaves currentTickSpeed and the startup
            // counter unchanged.
            return;
        }

        // Startup delay when first entering a world
        if (!isInitialized) {
            startupTicks++;
            if (startupTicks < STARTUP_DELAY_TICKS) {
                currentTickSpeed = 1.0f;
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
            currentTickSpeed = 1.0f;
            updateTracking(player);
            return;
        }

        // Calculate movement speed
        float movementSpeed = calculateMovementSpeed(player);

        // Calculate camera rotation speed
        float cameraMovement = calculateCameraMovement(player);

        // Calculate desired tick speed
        float desiredTickSpeed = Challenges.ULTRA_HEAT.calculateTickSpeed(movementSpeed, cameraMovement);

        // Time is stopped: skip the tick entirely
        if (desiredTickSpeed <= 0.0f) {
            // Returns before the lerp and updateTracking, so currentTickSpeed and the previous
            // position and rotation stay frozen until a tick runs.
            ci.cancel();
            return;
        }

        // Smoothly interpolate toward desired speed
        currentTickSpeed = lerp(currentTickSpeed, desiredTickSpeed, 0.1f); // 10% per tick for smooth transitions

        // Skip frames based on tick speed
        tickCounter++;

        // Example: at 0.5, (int)2.5 gives 2, so every second tick runs. At 0.1 it gives 4. Above
        // about 0.6 the frequency is 1 and nothing is skipped.
        if (currentTickSpeed < 0.8f) {
            // Only start cancelling when speed is below 80%
            slowTickCounter++;

            // Calculate how often to tick (every 1-5 frames based on speed)
            int skipFrequency = Math.max(1, (int) (5 * (1.0f - currentTickSpeed)));

            // Cancel the tick unless we're on the right frame
            if (slowTickCounter % skipFrequency != 0) {
                // Skipped ticks also skip updateTracking, so movement accumulates and counts
                // toward the next tick that runs.
                ci.cancel();
                return;
            }
        }

        // Only ticks that actually run refresh the tracking values.
        updateTracking(player);
    }

    @Unique
    private float calculateMovementSpeed(class_1657 player) {
        if (prevPlayerPos == null) {
            prevPlayerPos = player.method_19538();
            return 0;
        }

        class_243 currentPos = player.method_19538();
        double distance = prevPlayerPos.method_1022(currentPos);

        // Normalize to 0-1 range (0.2 blocks per tick or more counts as full speed)
        return (float) Math.min(distance / 0.2, 1.0);
    }

    @Unique
    private float calculateCameraMovement(class_1657 player) {
        float yawDiff = Math.abs(player.method_36454() - prevPlayerYaw);
        float pitchDiff = Math.abs(player.method_36455() - prevPlayerPitch);

        // Handle yaw wraparound (e.g., 359 to 1 should be 2, not 358)
        if (yawDiff > 180) {
            yawDiff = 360 - yawDiff;
        }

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


    @Unique
    private float lerp(float a, float b, float t) {
        return a + t * (b - a);
    }
}
