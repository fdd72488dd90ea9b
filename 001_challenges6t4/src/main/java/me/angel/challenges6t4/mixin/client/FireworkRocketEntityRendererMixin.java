/*
 * Replaces the default drawing for class_903 states that belong to rockets whose fireworks
 * component carries a custom flight duration, drawing them rotated along their motion instead. The
 * TAIL hook on method_62439 runs after a state is filled from an entity. It turns the entity's
 * position deltas into two angles in degrees and stores them under that state. The HEAD hook on
 * method_3968 looks the state up and, on a hit, draws with those rotations and cancels the normal
 * path. The two hooks share only the static map, so the capture must run before the render for the
 * same state object.
 */
package me.angel.challenges6t4.mixin.client;

import java.util.Map;
import java.util.WeakHashMap;

import me.angel.challenges6t4.firework.FireworkStackFactory;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10025;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_1671;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4608;
import net.minecraft.class_7833;
import net.minecraft.class_903;
import net.minecraft.class_9284;
import net.minecraft.class_9334;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_903.class)
public class FireworkRocketEntityRendererMixin {
    /**
     * A WeakHashMap drops an entry once its state is no longer referenced elsewhere, so discarded
     * states are not kept alive by this cache.
     */
    @Unique
    private static final Map<class_10025, float[]> challenges6t4$directional = new WeakHashMap<>();

    @Inject(method = "method_62439", at = @At("TAIL"))
    private void challenges6t4$captureDirection(
            class_1671 entity,
            class_10025 state,
            float tickDelta,
            CallbackInfo ci
    ) {
        class_9284 fireworks = entity.method_7495().method_58694(class_9334.field_49616);
        // A missing component becomes -1 and is then compared against the threshold like any real
        // duration.
        int flightDuration = fireworks == null ? -1 : fireworks.comp_2391();
        // Removing the entry, rather than just returning, keeps angles stored earlier under this
        // state from being used for a rocket that no longer qualifies.
        if (flightDuration < FireworkStackFactory.CUSTOM_FLIGHT_DURATION_THRESHOLD) {
            challenges6t4$directional.remove(state);
            return;
        }

        double dx = entity.method_23317() - entity.field_6038;
        double dy = entity.method_23318() - entity.field_5971;
        double dz = entity.method_23321() - entity.field_5989;
        double lengthSq = dx * dx + dy * dy + dz * dz;
        // With a squared length of at most 1e-6 (a movement under 0.001), the direction is
        // meaningless, so the angles already stored for this state, if any, are kept unchanged.
        if (lengthSq <= 1.0E-6D) {
            return;
        }

        double horizontal = Math.sqrt(dx * dx + dz * dz);
        // The 180/PI factor converts the method_15349 result to degrees, the unit rotationDegrees
        // expects below.
        float yaw = (float) (class_3532.method_15349(dx, dz) * 180.0D / Math.PI);
        // HOMING_FLIGHT_DURATION swaps the argument order relative to other custom rockets. As a
        // result, the same motion gives the two kinds different second angles.
        float xRotation = flightDuration == FireworkStackFactory.HOMING_FLIGHT_DURATION
                ? (float) (class_3532.method_15349(horizontal, dy) * 180.0D / Math.PI)
                : (float) (class_3532.method_15349(dy, horizontal) * 180.0D / Math.PI);
        challenges6t4$directional.put(state, new float[]{yaw, xRotation});
    }

    @Inject(method = "method_3968", at = @At("HEAD"), cancellable = true)
    private void challenges6t4$render(
            class_10025 state,
            class_4587 matrixStack,
            class_11659 queue,
            class_12075 cameraRenderState,
            CallbackInfo ci
    ) {
        // No entry means this rocket is not custom, or has not been captured yet, so the default
        // rendering runs untouched.
        float[] rotation = challenges6t4$directional.get(state);
        if (rotation == null) {
            return;
        }

        // method_22903 and method_22909 bracket the rotations and the draw, so the rotations do
        // not carry over to whatever is drawn next on this stack. The rotations apply the yaw
        // first, then the second angle.
        matrixStack.method_22903();
        matrixStack.method_22907(class_7833.field_40716.rotationDegrees(rotation[0]));
        matrixStack.method_22907(class_7833.field_40714.rotationDegrees(rotation[1]));
        state.field_53369.method_65604(matrixStack, queue, state.field_61820, class_4608.field_21444, state.field_61821);
        matrixStack.method_22909();
        // Cancelling only after the custom draw stops method_3968 from drawing the rocket a second
        // time in its default orientation.
        ci.cancel();
    }
}
