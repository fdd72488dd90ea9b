/*
 * Defines three server-to-client payloads for orbital cannon beam visuals: one that starts a beam
 * with its full configuration, and two that carry a new aim point for a beam identified by an int
 * id. Each codec writes fields in a fixed order that decode must read back identically, with no
 * length or version prefix, so adding or reordering a field means changing encode and decode
 * together. registerNetworking registers all three for the server-to-client direction only.
 */
package me.angel.challenges6t4.network;

import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Networking payloads for orbital cannon beams.
 */
public class OrbitalCannonNetworking {

    /**
     * Sent S->C to display an orbital cannon beam.
     */
    public record OrbitalCannonBeamPayload(
        double x, double groundY, double z,
        double skyY, double explosionY, int durationTicks, int color,
        float beamYawDeg, float beamTiltDeg,
        boolean followLaser, UUID chaseTargetUuid, float beamVisualScale,
        boolean sniper, int sniperFireTick,
        boolean fireLaser, int fireLaserId,
        boolean terraform, int terraformId,
        boolean staticBeam
    ) implements class_8710 {

        /**
         * The path "orbital_cannon_beam" must stay distinct from the two aim payloads' paths in
         * the same namespace.
         */
        public static final class_8710.class_9154<OrbitalCannonBeamPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("challenges6t4", "orbital_cannon_beam"));

        public static final class_9139<class_9129, OrbitalCannonBeamPayload> CODEC =
            new class_9139<class_9129, OrbitalCannonBeamPayload>() {
                @Override
                public OrbitalCannonBeamPayload decode(class_9129 buf) {
                    // Reads the 19 components in declaration order. The fixed-width part is five
                    // doubles (40 bytes), five ints (20), three floats (12) and five booleans (5),
                    // 77 bytes in all, plus whatever method_10790 consumes for chaseTargetUuid
                    // between followLaser and beamVisualScale.
                    return new OrbitalCannonBeamPayload(
                        buf.readDouble(), buf.readDouble(), buf.readDouble(),
                        buf.readDouble(), buf.readDouble(),
                        buf.readInt(), buf.readInt(),
                        buf.readFloat(), buf.readFloat(),
                        buf.readBoolean(), buf.method_10790(),
                        buf.readFloat(),
                        buf.readBoolean(), buf.readInt(),
                        buf.readBoolean(), buf.readInt(),
                        buf.readBoolean(), buf.readInt(),
                        buf.readBoolean()
                    );
                }

                @Override
                public void encode(class_9129 buf, OrbitalCannonBeamPayload payload) {
                    // Mirrors decode one-for-one: method_52940 for each double, method_53002 for
                    // each int, method_52941 for each float, method_52964 for each boolean and
                    // method_10797 for the UUID. The flags sniper, fireLaser and terraform are
                    // each followed by their int, which is written even when the flag is false.
                    buf.method_52940(payload.x());
                    buf.method_52940(payload.groundY());
                    buf.method_52940(payload.z());
                    buf.method_52940(payload.skyY());
                    buf.method_52940(payload.explosionY());
                    buf.method_53002(payload.durationTicks());
                    buf.method_53002(payload.color());
                    buf.method_52941(payload.beamYawDeg());
                    buf.method_52941(payload.beamTiltDeg());
                    buf.method_52964(payload.followLaser());
                    buf.method_10797(payload.chaseTargetUuid());
                    buf.method_52941(payload.beamVisualScale());
                    buf.method_52964(payload.sniper());
                    buf.method_53002(payload.sniperFireTick());
                    buf.method_52964(payload.fireLaser());
                    buf.method_53002(payload.fireLaserId());
                    buf.method_52964(payload.terraform());
                    buf.method_53002(payload.terraformId());
                    buf.method_52964(payload.staticBeam());
                }
            };

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /**
     * Sent S->C to update the aim point of a fire laser beam.
     */
    public record FireLaserAimPayload(int beamId, double aimX, double aimZ) implements class_8710 {
        public static final class_8710.class_9154<FireLaserAimPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("challenges6t4", "fire_laser_aim"));
        /**
         * The wire layout is the int beam id followed by aimX and aimZ as doubles, 20 bytes when
         * read back with readInt and readDouble.
         */
        public static final class_9139<class_9129, FireLaserAimPayload> CODEC =
            new class_9139<class_9129, FireLaserAimPayload>() {
                @Override public FireLaserAimPayload decode(class_9129 buf) {
                    return new FireLaserAimPayload(buf.readInt(), buf.readDouble(), buf.readDouble());
                }
                @Override public void encode(class_9129 buf, FireLaserAimPayload p) {
                    buf.method_53002(p.beamId()); buf.method_52940(p.aimX()); buf.method_52940(p.aimZ());
                }
            };
        @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    /**
     * Same wire layout as FireLaserAimPayload; only their IDs tell the two apart, so the two paths
     * must stay distinct.
     */
    public record TerraformAimPayload(int beamId, double aimX, double aimZ) implements class_8710 {
        public static final class_8710.class_9154<TerraformAimPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("challenges6t4", "terraform_aim"));
        public static final class_9139<class_9129, TerraformAimPayload> CODEC =
            new class_9139<class_9129, TerraformAimPayload>() {
                @Override public TerraformAimPayload decode(class_9129 buf) {
                    return new TerraformAimPayload(buf.readInt(), buf.readDouble(), buf.readDouble());
                }
                @Override public void encode(class_9129 buf, TerraformAimPayload p) {
                    buf.method_53002(p.beamId()); buf.method_52940(p.aimX()); buf.method_52940(p.aimZ());
                }
            };
        @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    /**
     * All three are registered server-to-client only; none of them is registered for the
     * client-to-server direction.
     */
    public static void registerNetworking() {
        PayloadTypeRegistry.playS2C().register(OrbitalCannonBeamPayload.ID, OrbitalCannonBeamPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(FireLaserAimPayload.ID, FireLaserAimPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(TerraformAimPayload.ID, TerraformAimPayload.CODEC);
    }
}
