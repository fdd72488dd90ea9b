// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.entity.LivingEntity.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1309 extends class_1297 implements class_9460 {
    public void method_5673(class_1304 arg0, class_1799 arg1) { } // equipStack
    public class_1324 method_5996(class_6880<class_1320> attribute) { return null; } // getAttributeInstance
    public class_1799 method_5998(class_1268 arg0) { return null; } // getStackInHand
    public void method_6005(double arg0, double arg1, double arg2) { } // takeKnockback
    public void method_6007() { } // tickMovement
    public void method_6025(float arg0) { } // heal
    public float method_6032() { return 0.0F; } // getHealth
    public void method_6033(float arg0) { } // setHealth
    public void method_6040() { } // consumeItem
    public class_1799 method_6047() { return null; } // getMainHandStack
    public class_1268 method_6058() { return null; } // getActiveHand
    public boolean method_6059(class_6880<class_1291> effect) { return false; } // hasStatusEffect
    public float method_6063() { return 0.0F; } // getMaxHealth
    public void method_6078(class_1282 arg0) { } // onDeath
    public class_1799 method_6079() { return null; } // getOffHandStack
    public boolean method_6082(double arg0, double arg1, double arg2, boolean arg3) { return false; } // teleport
    public boolean method_6092(class_1293 arg0) { return false; } // addStatusEffect
    public boolean method_6113() { return false; } // isSleeping
    public class_1799 method_6118(class_1304 arg0) { return null; } // getEquippedStack
    public class_1309 method_6124() { return null; } // getPrimeAdversary
    public void method_16078(class_3218 arg0) { } // dropInventory
    public float method_18802(float arg0) { return 0.0F; } // getMovementSpeed
    public boolean method_29504() { return false; } // isDead
    public boolean method_37222(class_1293 arg0, class_1297 arg1) { return false; } // addStatusEffect
    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) { super(type, world); }
}
