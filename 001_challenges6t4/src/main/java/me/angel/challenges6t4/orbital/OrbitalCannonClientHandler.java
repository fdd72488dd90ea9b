/*
 * Draws orbital cannon beams on the client from server packets. Each beam payload adds an
 * ActiveBeam to a shared static list, and fire-laser and terraform aim packets move the target of
 * the matching beam. At the end of each client tick, chasing beams ease their aim and recompute
 * their surface and sky heights, then count down and are dropped at zero. Before translucent
 * rendering, each live beam's tilt and yaw give a direction, and its length is scaled by the
 * startup and end animation factors. The beam is then drawn from a base point placed relative to
 * the camera.
 */
package me.angel.challenges6t4.orbital;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import me.angel.challenges6t4.network.OrbitalCannonNetworking;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.minecraft.class_11659;
import net.minecraft.class_1657;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2902;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_3726;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_4587;
import net.minecraft.class_638;
import net.minecraft.class_822;
import net.minecraft.class_9848;

import org.joml.Quaternionf;
import org.joml.Vector3f;

@Environment(EnvType.CLIENT)
public class OrbitalCannonClientHandler {

    /**
     * The follow laser's color swings between this red and the blue below; both are fully opaque
     * ARGB.
     */
    private static final int FOLLOW_COLOR_RED = 0xFFFF0000;
    private static final int FOLLOW_COLOR_BLUE = 0xFF0088FF;

    /**
     * Every read and write of this list runs on the client thread: the receivers queue their work
     * through execute, and the tick and render callbacks run there too.
     */
    private static final List<ActiveBeam> activeBeams = new ArrayList<>();

    public static void register() {

        // Each beam payload adds a new entry, even if an identical beam is already active.
        ClientPlayNetworking.registerGlobalReceiver(OrbitalCannonNetworking.OrbitalCannonBeamPayload.ID,
            (payload, context) -> context.client().execute(() -> activeBeams.add(new ActiveBeam(payload))));

        ClientPlayNetworking.registerGlobalReceiver(OrbitalCannonNetworking.FireLaserAimPayload.ID,
            (payload, context) -> context.client().execute(() -> {
            // Only the first beam whose id matches is updated. An aim packet with no matching
            // fire-laser beam is dropped.
            for (ActiveBeam b : activeBeams) {
                if (b.fireLaser && b.fireLaserId == payload.beamId()) {
                    b.fireTargetX = payload.aimX();
                    b.fireTargetZ = payload.aimZ();
                    break;
                }
            }
        }));

        ClientPlayNetworking.registerGlobalReceiver(OrbitalCannonNetworking.TerraformAimPayload.ID,
            (payload, context) -> context.client().execute(() -> {
            // This works like the fire-laser lookup but matches on terraformId.
            for (ActiveBeam b : activeBeams) {
                if (b.terraform && b.terraformId == payload.beamId()) {
                    b.terraformTargetX = payload.aimX();
                    b.terraformTargetZ = payload.aimZ();
                    break;
                }
            }
        }));

        ClientTickEvents.END_CLIENT_TICK.register((ClientTickEvents.EndTick) client -> {
            // While client.field_1687 is null, all beams are discarded, so none carry over to the
            // next world.
            if (client.field_1687 == null) { activeBeams.clear(); return; }
            // While method_1493() returns true, no beam chases or counts down, so beam lifetimes
            // freeze.
            if (client.method_1493()) return;

            Iterator<ActiveBeam> it = activeBeams.iterator();
            while (it.hasNext()) {
                ActiveBeam b = it.next();
                // Chasing runs before the decrement, so a beam with one tick left still chases
                // once before it is removed.
                if (b.followLaser) b.tickFollowChase(client);
                if (b.fireLaser) b.tickFireChase(client);
                if (b.terraform) b.tickTerraformChase(client);
                b.ticksRemaining--;
                // Removing through the iterator is what lets expired beams be dropped during the
                // loop.
                if (b.ticksRemaining <= 0) it.remove();
            }
        });

        WorldRenderEvents.BEFORE_TRANSLUCENT.register((WorldRenderEvents.BeforeTranslucent) context -> {
            if (activeBeams.isEmpty()) return;

            class_310 mc = class_310.method_1551();
            if (mc.field_1687 == null) return;

            class_4587 pose = context.matrices();
            class_11659 collector = context.commandQueue();
            if (pose == null || collector == null) return;

            class_243 cam = context.worldState().field_63082.field_63078;
            float partialTick = mc.method_61966().method_60637(true);
            // The game time wraps every 40 ticks and adds the partial tick, giving a value in [0,
            // 41).
            float globalGameTime = Math.floorMod(mc.field_1687.method_75260(), 40) + partialTick;

            for (ActiveBeam b : activeBeams) {
                if (b.ticksRemaining <= 0) continue;

                double rad = Math.toRadians(b.beamTiltDeg);
                double yawRad = Math.toRadians(b.beamYawDeg);
                // Tilt is measured from vertical and yaw turns the beam in the horizontal plane.
                // For example, tilt 0 gives (0, 1, 0), and tilt 30 with yaw 0 gives roughly (0.5,
                // 0.866, 0).
                double dx = Math.sin(rad) * Math.cos(yawRad);
                double dy = Math.cos(rad);
                double dz = Math.sin(rad) * Math.sin(yawRad);
                // Beams that point horizontal or downward are skipped, which also avoids dividing
                // by a near-zero dy below.
                if (dy <= 0.0001D) continue;

                // This is the distance along the beam from groundY up to skyY. For example, a rise
                // of 150 with dy 0.866 gives about 173.2.
                double fullSpanB = (b.skyY - b.groundY) / dy;
                float t = b.totalTicks - b.ticksRemaining + partialTick;
                float remaining = b.ticksRemaining - partialTick;

                // Static beams skip the startup and end animation.
                float alpha;
                double dynamicSpan;
                float originLift;
                if (b.staticBeam) {
                    alpha = 1.0f;
                    dynamicSpan = fullSpanB;
                    originLift = 0.0f;
                } else {
                    alpha = OrbitalCannonCoordinator.beamVisualEnvelope(t, remaining);
                    // In the last 22 ticks the beam shortens from its sky end while its base stays
                    // put. Before that, originLift pushes the start up so that the top end stays
                    // at the sky and the beam grows downward. With fullSpanB 100 and a startup
                    // factor of 0.3, the span is 30 and the lift is 70.
                    boolean inEndFade = remaining <= 22.0f;
                    if (inEndFade) {
                        dynamicSpan = fullSpanB * OrbitalCannonCoordinator.beamEndLengthFactor(remaining);
                        originLift = 0.0f;
                    } else {
                        dynamicSpan = fullSpanB * OrbitalCannonCoordinator.beamStartupFactor(t);
                        originLift = (float)(fullSpanB - dynamicSpan);
                    }
                }

                // Skip beams with no visible length.
                if (dynamicSpan <= 0.000001D) continue;

                // Beam width grows with the envelope and is scaled per beam.
                float eased = (float)Math.sqrt(alpha);
                float outer = class_3532.method_16439(0.14f, 0.50f, eased);
                float inner = class_3532.method_16439(0.11f, 0.40f, eased);
                float visualScale = b.beamVisualScale;
                outer *= visualScale;
                inner *= visualScale;
                float discSize = 1.0f + 0.06f * class_3532.method_15374(t * 0.35f);
                // Beams shorter than one block fade out with their length.
                float localAlpha = dynamicSpan < 1.0D ? (float)dynamicSpan : 1.0f;
                float renderAlpha = alpha * localAlpha;
                // Beams fainter than one 8-bit alpha step are not drawn.
                if (renderAlpha < (1.0f / 255.0f)) continue;

                // The follow laser's color shifts between red and blue with a phase driven by t.
                // Other beams use the color the server sent.
                int baseColor = b.followLaser
                    ? class_9848.method_61319((class_3532.method_15374(t * 0.14f) + 1.0f) * 0.5f, FOLLOW_COLOR_RED, FOLLOW_COLOR_BLUE)
                    : b.colorArgb;
                int beamColor = class_9848.method_75601(baseColor, renderAlpha);
                // The span is rounded up to whole blocks with a minimum of 1. For example, 172.3
                // becomes 173.
                int maxY = dynamicSpan <= 0.0D ? 0 : Math.max(1, (int)Math.ceil(dynamicSpan));

                // The base is projected back from the aim point so that the tilted beam passes
                // through (aimX, aimZ) at explosionY. With dx 0.5, dy 0.866, and explosionY 10
                // above groundY, tBottom is about 11.55 and baseX is aimX minus 5.77. A vertical
                // beam's base sits directly under the aim.
                double tBottom = (b.explosionY - b.groundY) / dy;
                double baseX = b.aimX - dx * tBottom;
                double baseY = b.groundY;
                double baseZ = b.aimZ - dz * tBottom;

                Vector3f dir = new Vector3f((float)dx, (float)dy, (float)dz);
                dir.normalize();
                // This rotation turns the local +Y axis onto the beam direction, so the later
                // originLift offset and the beam length run along the tilted axis.
                Quaternionf rot = new Quaternionf().rotationTo(new Vector3f(0.0f, 1.0f, 0.0f), dir);

                pose.method_22903();
                // The offset is taken from the camera position, so the beam is placed relative to
                // the viewer.
                pose.method_22904(baseX - cam.field_1352, baseY - cam.field_1351, baseZ - cam.field_1350);
                pose.method_22907(rot);
                pose.method_22904(0.0D, originLift, 0.0D);
                class_822.method_3545(pose, collector, class_822.field_4338,
                    discSize, globalGameTime, 0, maxY, beamColor, inner, outer);
                pose.method_22909();
            }
        });
    }

    /**
     * Holds per-beam state from the payload. Aim and heights stay mutable so the chase methods can
     * move the beam.
     */
    @Environment(EnvType.CLIENT)
    private static class ActiveBeam {
        double aimX, aimZ, groundY, skyY, explosionY;
        final int totalTicks;
        int ticksRemaining;
        final int colorArgb;
        final float beamYawDeg;
        final float beamTiltDeg;
        final boolean followLaser;
        final UUID chaseTargetUuid;
        final float beamVisualScale;
        // Fire-laser beam; its target is updated by aim packets from the server.
        final boolean fireLaser;
        final int fireLaserId;
        double fireTargetX, fireTargetZ;
        // Terraform beam; its target is updated by aim packets from the server.
        final boolean terraform;
        final int terraformId;
        double terraformTargetX, terraformTargetZ;
        final boolean staticBeam;

        ActiveBeam(OrbitalCannonNetworking.OrbitalCannonBeamPayload p) {
            aimX = p.x(); aimZ = p.z();
            groundY = p.groundY(); skyY = p.skyY();
            explosionY = p.explosionY();
            totalTicks = p.durationTicks();
            ticksRemaining = p.durationTicks();
            colorArgb = p.color();
            beamYawDeg = p.beamYawDeg();
            beamTiltDeg = p.beamTiltDeg();
            followLaser = p.followLaser();
            chaseTargetUuid = p.chaseTargetUuid();
            // The visual scale is clamped to at least 0.25, so a zero or negative value from the
            // payload cannot shrink the beam below a quarter width.
            beamVisualScale = Math.max(0.25f, p.beamVisualScale());
            fireLaser = p.fireLaser();
            fireLaserId = p.fireLaserId();
            // Both chase targets start at the initial aim, so a beam that gets no aim packet stays
            // where it was fired.
            fireTargetX = p.x(); fireTargetZ = p.z();
            terraform = p.terraform();
            terraformId = p.terraformId();
            terraformTargetX = p.x(); terraformTargetZ = p.z();
            staticBeam = p.staticBeam();
        }

        /**
         * Surface Y at (x,z): a downward raycast from above the world top, falling back to the
         * heightmap and then to {@code fallbackY}.
         */
        private static int resolveSurfaceY(class_638 world, double x, double z, int fallbackY) {
            int minY = world.method_31607();
            // The ray starts 96 above the world's top and ends 16 below its minimum Y, so it spans
            // the whole column.
            double chaseY = minY + world.method_31605() + 96;
            class_243 start = new class_243(x, chaseY, z);
            class_243 end = new class_243(x, minY - 16, z);
            class_3965 hit = world.method_17742(new class_3959(
                start, end,
                class_3959.class_3960.field_17558,
                class_3959.class_242.field_1348,
                class_3726.method_16194()));
            if (hit.method_17783() == class_239.class_240.field_1332) {
                return class_3532.method_15357(hit.method_17784().field_1351);
            }
            int heightY = world.method_8624(class_2902.class_2903.field_13197, class_3532.method_15357(x), class_3532.method_15357(z));
            // A heightmap value at or below the world minimum counts as no surface, and fallbackY
            // is used instead.
            return heightY > minY ? heightY : fallbackY;
        }

        /**
         * Eases the aim toward the latest terraform target and re-derives the surface Y
         * and sky Y of the beam.
         */
        void tickTerraformChase(class_310 mc) {
            if (!terraform || !(mc.field_1687 instanceof class_638 level)) return;
            // The aim closes 25% of the remaining gap each tick. A target 8 blocks away moves the
            // aim 2, then 1.5, then about 1.1.
            aimX += (terraformTargetX - aimX) * 0.25;
            aimZ += (terraformTargetZ - aimZ) * 0.25;
            int minY = level.method_31607();
            explosionY = resolveSurfaceY(level, aimX, aimZ, (int) explosionY);
            // The sky end sits 150 above the surface, capped at 2 below the world's top.
            skyY = Math.min(explosionY + 150, minY + level.method_31605() - 2);
        }

        /** Eases the aim toward the latest fire-laser target. */
        void tickFireChase(class_310 mc) {
            if (!fireLaser || !(mc.field_1687 instanceof class_638 level)) return;
            // This is the same easing as terraform, but it closes 20% of the gap per tick.
            aimX += (fireTargetX - aimX) * 0.2;
            aimZ += (fireTargetZ - aimZ) * 0.2;
            int minY = level.method_31607();
            explosionY = resolveSurfaceY(level, aimX, aimZ, (int) explosionY);
            skyY = Math.min(explosionY + 150, minY + level.method_31605() - 2);
        }

        /**
         * Eases the aim 4.8% per tick toward the chased player's position. If that player is not
         * found, the aim stays in place and the previous explosionY becomes the surface fallback.
         * Otherwise the player's block Y is the fallback.
         */
        void tickFollowChase(class_310 mc) {
            if (!followLaser || !(mc.field_1687 instanceof class_638 level)) return;
            class_1657 target = level.method_18470(chaseTargetUuid);
            if (target != null) {
                aimX += (target.method_23317() - aimX) * 0.048f;
                aimZ += (target.method_23321() - aimZ) * 0.048f;
            }
            int minY = level.method_31607();
            int anchorY = target != null ? target.method_24515().method_10264() : (int) explosionY;
            explosionY = resolveSurfaceY(level, aimX, aimZ, anchorY);
            skyY = Math.min(explosionY + 150, minY + level.method_31605() - 2);
        }
    }
}
