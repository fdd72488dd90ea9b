package me.angel.challenges6t4.mixin;

import me.angel.challenges6t4.challenge.Challenges;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_9817;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/**
 * Implements {@link class_9817} on {@link class_1657} so players can be held by leads.
 */
@Mixin(class_1657.class)
public abstract class PlayerLeashableMixin implements class_9817 {
    /** Vanilla leash snap distance. */
    private static final double VANILLA_SNAP_BLOCKS = 12.0;
    /** Vanilla leash elastic distance. */
    private static final double VANILLA_ELASTIC_BLOCKS = 6.0;

    /**
     * Null means no leash data. The getter and setter below are the only access to this field.
     */
    @Unique
    private class_9817.class_9818 challenges6t4$leashData = null;

    public class_9817.class_9818 method_60955() {
        return challenges6t4$leashData;
    }

    public void method_60960(class_9817.class_9818 leashData) {
        challenges6t4$leashData = leashData;
    }

    /**
     * Players accept leads only while Chained Together is enabled.
     */
    public boolean method_5931() {
        return Challenges.CHAINED_TOGETHER.isEnabled();
    }

    /**
     * With the challenge on, this value and the next are both 200, so they no longer differ the
     * way 12 and 6 do.
     */
    public double method_70989() {
        // Chained Together raises the distance to 200; otherwise keep the vanilla value.
        if (!Challenges.CHAINED_TOGETHER.isEnabled()) {
            return VANILLA_SNAP_BLOCKS;
        }
        return 200.0;
    }

    public double method_70990() {
        // Chained Together raises the distance to 200; otherwise keep the vanilla value.
        if (!Challenges.CHAINED_TOGETHER.isEnabled()) {
            return VANILLA_ELASTIC_BLOCKS;
        }
        return 200.0;
    }

    /**
     * While the challenge is enabled, this path never reaches method_65894. method_5932 below
     * calls it unconditionally.
     */
    public void method_60970() {
        // Skip the break while Chained Together is enabled.
        if (Challenges.CHAINED_TOGETHER.isEnabled()) {
            return;
        }
        this.method_65894();
    }

    @Override
    public void method_5932() {
        this.method_65894();
    }

    public class_243 method_45321(float tickDelta) {
        if (!Challenges.CHAINED_TOGETHER.isEnabled()) {
            class_1297 e = (class_1297) (Object) this;
            // Worked example: if method_17681 returns 0.6, the z offset is 0.6 × 0.4 = 0.24.
            return new class_243(0.0, e.method_5751(), e.method_17681() * 0.4F);
        }
        // Chained Together: fixed offset one block up.
        return new class_243(0.0, 1.0, 0.0);
    }

    public class_243 method_30951(float tickDelta) {
        class_1297 e = (class_1297) (Object) this;
        if (!Challenges.CHAINED_TOGETHER.isEnabled()) {
            // Worked example: if method_5751 returns 1.62, the point sits 1.134 above the
            // interpolated position.
            return e.method_30950(tickDelta).method_1031(0.0, e.method_5751() * 0.7, 0.0);
        }
        // Chained Together: fixed offset one block up.
        return e.method_30950(tickDelta).method_1031(0.0, 1.0, 0.0);
    }
}
