/*
 * A firework rocket that can steer toward a living target and replaces the parent's impact
 * handling with its own explosion. Each tick it first checks whether the fuse has run out, then
 * runs the parent tick, then on the server turns its velocity toward the target. Running out of
 * fuse, hitting an entity or hitting a block all lead to explodeCustom on the server, and the
 * exploded flag limits that to one run. Callers use the setters before spawning; otherwise the
 * defaults apply.
 */
package me.angel.challenges6t4.firework;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1671;
import net.minecraft.class_1799;
import net.minecraft.class_1927;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_5362;
import net.minecraft.class_5712;
import net.minecraft.class_9892;

public class ChallengingFireworkEntity extends class_1671 {

    /**
     * Answers false for each explosion and entity it is asked about, so the block-breaking
     * explosion stays off entities; entity damage comes only from the loop in explodeCustom.
     */
    private static final class_5362 TERRAIN_ONLY_BEHAVIOR = new class_5362() {
        @Override
        public boolean method_55504(class_1927 explosion, class_1297 entity) {
            return false;
        }
    };

    public static final double DEFAULT_HOMING_SPEED = 0.55;
    public static final int DEFAULT_FUSE_TICKS = 60;
    public static final float DEFAULT_DAMAGE = 7.0f;
    public static final float DEFAULT_EXPLOSION_POWER = 2.0f;

    private static final double EXPLOSION_RADIUS = 5.0;
    private static final int HOMING_START_DELAY_TICKS = 4;

    /**
     * Null disables homing, and the rocket then flies like a plain firework until its fuse runs
     * out or it hits something.
     */
    private class_1309 target;
    private double homingSpeed = DEFAULT_HOMING_SPEED;
    private int fuseTicks = DEFAULT_FUSE_TICKS;
    private float damageAmount = DEFAULT_DAMAGE;
    private boolean blockBreaking = false;
    private float explosionPower = DEFAULT_EXPLOSION_POWER;
    private int ticksAlive = 0;
    private boolean exploded = false;

    public ChallengingFireworkEntity(class_1937 world, double x, double y, double z, class_1799 stack) {
        super(world, stack, x, y, z, true);
    }

    public void setTarget(class_1309 target) {
        this.target = target;
    }

    public void setHomingSpeed(double homingSpeed) {
        this.homingSpeed = homingSpeed;
    }

    public void setFuseTicks(int fuseTicks) {
        this.fuseTicks = fuseTicks;
    }

    public void setDamageAmount(float damageAmount) {
        this.damageAmount = damageAmount;
    }

    public void setBlockBreaking(boolean blockBreaking) {
        this.blockBreaking = blockBreaking;
    }

    public void setExplosionPower(float explosionPower) {
        this.explosionPower = explosionPower;
    }

    @Override
    public void method_5773() {
        // Once explodeCustom has run, every later tick returns here at once.
        if (this.exploded) {
            return;
        }
        // With the default fuse of 60, the rocket explodes on the tick after 60 counted ticks;
        // this branch runs only on the server.
        if (this.ticksAlive >= this.fuseTicks && this.method_73183() instanceof class_3218 serverWorld) {
            this.explodeCustom(serverWorld);
            return;
        }
        super.method_5773();
        if (this.target != null && this.target.method_5805()
                && !this.method_73183().method_8608() && this.method_5805()
                && this.ticksAlive >= HOMING_START_DELAY_TICKS) {
            // Aims at the target's position raised by half its height, measured from the rocket's
            // position.
            class_243 toTarget = this.target.method_73189()
                    .method_1031(0.0, this.target.method_17682() * 0.5, 0.0)
                    .method_1020(this.method_73189());
            double dist = toTarget.method_1033();
            // Skips steering within 0.01 blocks, where normalizing the near-zero vector would give
            // no usable direction.
            if (dist > 0.01) {
                class_243 direction = toTarget.method_1029();
                // Capping speed at the remaining distance stops overshoot: with the default 0.55
                // and a target 0.3 away, the speed passed is 0.3.
                float speed = (float) Math.min(this.homingSpeed, dist);
                this.method_7485(direction.field_1352, direction.field_1351, direction.field_1350, speed, 0.0f);
            }
        }
        // Counted on client and server alike for every tick that reaches here; it drives both the
        // four-tick homing delay and the fuse.
        this.ticksAlive++;
    }

    @Override
    protected void method_7454(class_3966 entityHitResult) {
        if (this.method_73183() instanceof class_3218 serverWorld) {
            this.explodeCustom(serverWorld);
        }
    }

    @Override
    protected void method_24920(class_3965 blockHitResult) {
        if (this.method_73183() instanceof class_3218 serverWorld) {
            this.explodeCustom(serverWorld);
        }
    }

    /**
     * Runs at most once per rocket. It sends the entity status and game event, then the optional
     * terrain explosion, then entity damage, and finally removes the rocket.
     */
    private void explodeCustom(class_3218 world) {
        if (this.exploded) {
            return;
        }
        this.exploded = true;
        world.method_8421(this, (byte) 17);
        this.method_32875(class_5712.field_28178, this.method_24921());
        if (this.blockBreaking) {
            class_1927.class_4179 destructionType = world.method_64395()
                    .method_76185(class_1928.field_40882)
                    ? class_1927.class_4179.field_18687
                    : class_1927.class_4179.field_18686;
            class_9892 explosion = new class_9892(world, this, null, TERRAIN_ONLY_BEHAVIOR,
                    this.method_73189(), this.explosionPower, false, destructionType);
            explosion.method_61737();
        }
        if (this.damageAmount > 0.0f) {
            class_243 center = this.method_73189();
            // The query box is the rocket's box grown by 5 on each side, so its corners reach past
            // 5 blocks; the distance check below trims that down to a sphere.
            for (class_1309 living : world.method_18467(class_1309.class,
                    this.method_5829().method_1014(EXPLOSION_RADIUS))) {
                double dist = this.method_5739(living);
                if (dist > EXPLOSION_RADIUS) {
                    continue;
                }
                boolean visible = false;
                // Casts rays from the rocket to two points on the entity, at its base and at half
                // its height; the entity counts as visible if either ray returns field_1333.
                for (int i = 0; i < 2; i++) {
                    class_243 point = new class_243(
                            living.method_23317(),
                            living.method_23323(0.5 * i),
                            living.method_23321());
                    class_239 hit = world.method_17742(new class_3959(center, point,
                            class_3959.class_3960.field_17558,
                            class_3959.class_242.field_1348, this));
                    if (hit.method_17783() == class_239.class_240.field_1333) {
                        visible = true;
                        break;
                    }
                }
                if (visible) {
                    // Damage falls off with the square root of the remaining distance fraction:
                    // the default 7 at 2.5 blocks gives 7 * sqrt(0.5) ≈ 4.95, the full 7 at 0
                    // blocks and 0 at 5 blocks.
                    float falloff = this.damageAmount * (float) Math.sqrt((EXPLOSION_RADIUS - dist) / EXPLOSION_RADIUS);
                    class_1297 owner = this.method_24921();
                    living.method_64397(world,
                            this.method_48923().method_48805(this, owner), falloff);
                }
            }
        }
        this.method_31472();
    }
}
