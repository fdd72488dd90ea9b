// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.entity.Entity.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1297 implements class_5568, class_1275 {
    public double field_5971; // lastRenderY 
    public double field_5989; // lastRenderZ 
    public int field_6008; // timeUntilRegen 
    public int field_6012; // age 
    public double field_6017; // fallDistance 
    public double field_6038; // lastRenderX 
    public boolean field_64356; // ? 
    public boolean method_5624() { return sprinting; } // isSprinting
    public void method_5639(float arg0) { fireTicks = Math.max(fireTicks, (int) (arg0 * 20)); } // setOnFireFor
    public void method_5665(class_2561 arg0) { customName = arg0; } // setCustomName
    public int method_5669() { return air; } // getAir
    public class_1269 method_5688(class_1657 arg0, class_1268 arg1) { return class_1269.field_5811; } // interact
    public void method_5728(boolean arg0) { sprinting = arg0; } // setSprinting
    public float method_5739(class_1297 arg0) { return (float) Math.sqrt(method_5858(arg0)); } // distanceTo
    /**
     * Always false and deals no damage, unlike the game, which deals fall damage from the distance
     * fallen.
     */
    public boolean method_5747(float arg0, float arg1, class_1282 arg2) { return false; } // handleFallDamage
    public float method_5751() { return type.eyeHeight() * scale(); } // getStandingEyeHeight
    public boolean method_5753() { return false; } // isFireImmune
    public void method_5762(double arg0, double arg1, double arg2) { velocity = velocity.method_1031(arg0, arg1, arg2); } // addVelocity
    public boolean method_5771() { return false; } // isInLava
    /**
     * Every non-player moves by its whole velocity once per tick here, with no gravity, drag or
     * block collision, all of which the game applies.
     */
    public void method_5773() { field_6012++; if (!(this instanceof class_1657)) method_5784(class_1313.field_6308, velocity); } // tick
    public class_1542 method_5775(class_3218 arg0, class_1799 arg1) { if (arg1.method_7960()) return null; class_1542 item = new class_1542(arg0, x, y, z, arg1); arg0.method_8649(item); return item; } // dropStack
    public boolean method_5777(class_6862<class_3611> tag) { return false; } // isSubmergedIn
    /**
     * Plays nothing here, unlike the game.
     */
    public void method_5783(class_3414 arg0, float arg1, float arg2) { } // playSound
    public void method_5784(class_1313 arg0, class_243 arg1) { method_5814(x + arg1.field_1352, y + arg1.field_1351, z + arg1.field_1350); } // move
    public boolean method_5799() { return false; } // isTouchingWater
    public boolean method_5805() { return !removed; } // isAlive
    public boolean method_5809() { return fireTicks > 0; } // isOnFire
    public void method_5814(double arg0, double arg1, double arg2) { x = arg0; y = arg1; z = arg2; } // setPosition
    /**
     * The tick delta is ignored and the current pitch and yaw are used, whereas the game
     * interpolates them with it.
     */
    public class_243 method_5828(float arg0) { double p = Math.toRadians(pitch), w = Math.toRadians(-yaw); return new class_243(Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p)); } // getRotationVec
    public void method_5855(int arg0) { air = arg0; } // setAir
    public double method_5858(class_1297 arg0) { double dx = x - arg0.x, dy = y - arg0.y, dz = z - arg0.z; return dx * dx + dy * dy + dz * dz; } // squaredDistanceTo
    public class_1299<?> method_5864() { return type; } // getType
    public boolean method_5869() { return false; } // isSubmergedInWater
    public boolean method_5876() { return false; } // updateWaterState
    public void method_5880(boolean arg0) { customNameVisible = arg0; } // setCustomNameVisible
    public boolean method_7325() { return false; } // isSpectator
    public float method_17681() { return type.width() * scale(); } // getWidth
    public float method_17682() { return type.height() * scale(); } // getHeight
    /**
     * Null here, whereas the game's entities report the standing pose by default.
     */
    public class_4050 method_18376() { return null; } // getPose
    public float method_18381(class_4050 arg0) { return method_5751(); } // getEyeHeight
    public class_243 method_18798() { return velocity; } // getVelocity
    public void method_18799(class_243 arg0) { velocity = arg0; } // setVelocity
    public void method_18800(double arg0, double arg1, double arg2) { velocity = new class_243(arg0, arg1, arg2); } // setVelocity
    public class_243 method_19538() { return new class_243(x, y, z); } // getPos
    public double method_23317() { return x; } // getX
    public double method_23318() { return y; } // getY
    public double method_23320() { return y + method_5751(); } // getEyeY
    public double method_23321() { return z; } // getZ
    public double method_23323(double arg0) { return y + method_17682() * arg0; } // getBodyY
    public boolean method_24828() { return false; } // isOnGround
    /**
     * Returns the current position and ignores the delta, whereas the game interpolates from the
     * last position.
     */
    public class_243 method_30950(float arg0) { return method_19538(); } // getLerpedPos
    public void method_31472() { if (removed) return; removed = true; if (!(this instanceof class_1657)) System.out.println("[remove] " + hostName()); } // discard
    public class_1923 method_31476() { return new class_1923(method_24515()); } // getChunkPos
    public boolean method_31481() { return removed; } // isRemoved
    public void method_32317(int arg0) { frozenTicks = arg0; } // setFrozenTicks
    public void method_32875(class_6880<class_5712> event, class_1297 entity) { } // emitGameEvent
    public class_243 method_33571() { return new class_243(x, method_23320(), z); } // getEyePos
    public float method_36454() { return yaw; } // getYaw
    public float method_36455() { return pitch; } // getPitch
    public void method_36456(float arg0) { yaw = arg0; } // setYaw
    public void method_36457(float arg0) { pitch = arg0; } // setPitch
    public class_243 method_45321(float arg0) { return new class_243(0.0, method_5751(), method_17681() * 0.4); } // getLeashOffset
    /**
     * The flags and camera argument are ignored, so coordinates and angles are always absolute,
     * unlike the game, where flags mark them as relative.
     */
    public boolean method_48105(class_3218 world, double x, double y, double z, java.util.Set<class_2709> flags, float yaw, float pitch, boolean resetCamera) { // teleport
        if (world != this.world) { this.world.removeEntity(this); this.world = world; world.addEntity(this); }
        method_5814(x, y, z);
        this.yaw = yaw;
        this.pitch = pitch;
        System.out.println(String.format(java.util.Locale.ROOT, "[teleport] %s to (%.1f, %.1f, %.1f) in %s", hostName(), x, y, z, world.method_27983().value()));
        return true;
    }
    public class_8109 method_48923() { return world.method_48963(); } // getDamageSources
    public void method_56990() { } // applyGravity
    public class_5819 method_59922() { return random; } // getRandom
    public void method_60698() { } // tickPortalTeleportation
    public void method_61409() { } // tickBlockCollision
    public boolean method_64397(class_3218 arg0, class_1282 arg1, float arg2) { return false; } // damage
    public class_1937 method_73183() { return world; } // getEntityWorld?
    public class_243 method_73189() { return method_19538(); } // getEntityPos?
    private final java.util.UUID uuid = java.util.UUID.randomUUID();
    private final class_1299<?> type;
    private class_1937 world;
    private final class_5819 random = class_5819.create();
    private double x, y, z;
    private class_243 velocity = class_243.field_1353;
    private float yaw, pitch;
    private int fireTicks, air = 300, frozenTicks;
    private boolean sprinting, customNameVisible, removed;
    private class_2561 customName;
    public class_1297(class_1299<?> type, class_1937 world) { this.type = type; this.world = world; }
    @Override public java.util.UUID method_5667() { return uuid; } // getUuid
    @Override public class_238 method_5829() { double w = method_17681() / 2.0; return new class_238(x - w, y, z - w, x + w, y + method_17682(), z + w); } // getBoundingBox
    @Override public class_2338 method_24515() { return class_2338.method_49637(x, y, z); } // getBlockPos
    @Override public class_2561 method_5477() { return customName != null ? customName : class_2561.method_43471("entity." + type.toString().replace(':', '.')); } // getName
    @Override public class_2561 method_5797() { return customName; } // getCustomName
    @Override public boolean method_16914() { return customName != null; } // hasCustomName
    /** Host: the size factor of the entity (the scale attribute for living entities). */
    protected float scale() { return 1.0F; }
    /** Host: the name printed in the host's lines: a player's name, otherwise the entity type id. */
    public String hostName() { return type.toString(); }
}
