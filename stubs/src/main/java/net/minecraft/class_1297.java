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
    public boolean method_5624() { return false; } // isSprinting
    public void method_5639(float arg0) { } // setOnFireFor
    public void method_5665(class_2561 arg0) { } // setCustomName
    public int method_5669() { return 0; } // getAir
    public class_1269 method_5688(class_1657 arg0, class_1268 arg1) { return null; } // interact
    public void method_5728(boolean arg0) { } // setSprinting
    public float method_5739(class_1297 arg0) { return 0.0F; } // distanceTo
    public boolean method_5747(float arg0, float arg1, class_1282 arg2) { return false; } // handleFallDamage
    public float method_5751() { return 0.0F; } // getStandingEyeHeight
    public boolean method_5753() { return false; } // isFireImmune
    public void method_5762(double arg0, double arg1, double arg2) { } // addVelocity
    public boolean method_5771() { return false; } // isInLava
    public void method_5773() { } // tick
    public class_1542 method_5775(class_3218 arg0, class_1799 arg1) { return null; } // dropStack
    public boolean method_5777(class_6862<class_3611> tag) { return false; } // isSubmergedIn
    public void method_5783(class_3414 arg0, float arg1, float arg2) { } // playSound
    public void method_5784(class_1313 arg0, class_243 arg1) { } // move
    public boolean method_5799() { return false; } // isTouchingWater
    public boolean method_5805() { return false; } // isAlive
    public boolean method_5809() { return false; } // isOnFire
    public void method_5814(double arg0, double arg1, double arg2) { } // setPosition
    public class_243 method_5828(float arg0) { return null; } // getRotationVec
    public void method_5855(int arg0) { } // setAir
    public double method_5858(class_1297 arg0) { return 0.0; } // squaredDistanceTo
    public class_1299<?> method_5864() { return null; } // getType
    public boolean method_5869() { return false; } // isSubmergedInWater
    public boolean method_5876() { return false; } // updateWaterState
    public void method_5880(boolean arg0) { } // setCustomNameVisible
    public boolean method_7325() { return false; } // isSpectator
    public float method_17681() { return 0.0F; } // getWidth
    public float method_17682() { return 0.0F; } // getHeight
    public class_4050 method_18376() { return null; } // getPose
    public float method_18381(class_4050 arg0) { return 0.0F; } // getEyeHeight
    public class_243 method_18798() { return null; } // getVelocity
    public void method_18799(class_243 arg0) { } // setVelocity
    public void method_18800(double arg0, double arg1, double arg2) { } // setVelocity
    public class_243 method_19538() { return null; } // getPos
    public double method_23317() { return 0.0; } // getX
    public double method_23318() { return 0.0; } // getY
    public double method_23320() { return 0.0; } // getEyeY
    public double method_23321() { return 0.0; } // getZ
    public double method_23323(double arg0) { return 0.0; } // getBodyY
    public boolean method_24828() { return false; } // isOnGround
    public class_243 method_30950(float arg0) { return null; } // getLerpedPos
    public void method_31472() { } // discard
    public class_1923 method_31476() { return null; } // getChunkPos
    public boolean method_31481() { return false; } // isRemoved
    public void method_32317(int arg0) { } // setFrozenTicks
    public void method_32875(class_6880<class_5712> event, class_1297 entity) { } // emitGameEvent
    public class_243 method_33571() { return null; } // getEyePos
    public float method_36454() { return 0.0F; } // getYaw
    public float method_36455() { return 0.0F; } // getPitch
    public void method_36456(float arg0) { } // setYaw
    public void method_36457(float arg0) { } // setPitch
    public class_243 method_45321(float arg0) { return null; } // getLeashOffset
    public boolean method_48105(class_3218 world, double x, double y, double z, java.util.Set<class_2709> flags, float yaw, float pitch, boolean resetCamera) { return false; } // teleport
    public class_8109 method_48923() { return null; } // getDamageSources
    public void method_56990() { } // applyGravity
    public class_5819 method_59922() { return null; } // getRandom
    public void method_60698() { } // tickPortalTeleportation
    public void method_61409() { } // tickBlockCollision
    public boolean method_64397(class_3218 arg0, class_1282 arg1, float arg2) { return false; } // damage
    public class_1937 method_73183() { return null; } // getEntityWorld?
    public class_243 method_73189() { return null; } // getEntityPos?
    public class_1297(class_1299<?> type, class_1937 world) { }
}
