// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.entity.LivingEntity.
package net.minecraft;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.server.MinecraftServer;

public class class_1309 extends class_1297 implements class_9460 {
    public void method_5673(class_1304 arg0, class_1799 arg1) { armor.put(arg0, arg1); } // equipStack
    public class_1324 method_5996(class_6880<class_1320> attribute) { return attributes.computeIfAbsent(attribute, a -> new class_1324(a, a.comp_349().method_6169())); } // getAttributeInstance
    public class_1799 method_5998(class_1268 arg0) { return arg0 == class_1268.field_5810 ? method_6079() : method_6047(); } // getStackInHand
    public void method_6005(double arg0, double arg1, double arg2) { // takeKnockback
        // Knockback resistance is not applied here, whereas the game first scales the strength by
        // one minus it.
        if (arg0 <= 0) return;
        class_243 d = new class_243(arg1, 0.0, arg2).method_1029().method_1021(arg0), v = method_18798();
        method_18800(v.field_1352 / 2.0 - d.field_1352, method_24828() ? Math.min(0.4, v.field_1351 / 2.0 + arg0) : v.field_1351, v.field_1350 / 2.0 - d.field_1350);
    }
    public void method_6007() { } // tickMovement
    public void method_6025(float arg0) { if (health > 0) method_6033(health + arg0); } // heal
    public float method_6032() { return health; } // getHealth
    public void method_6033(float arg0) { health = Math.max(0.0F, Math.min(arg0, method_6063())); } // setHealth
    public void method_6040() { } // consumeItem
    public class_1799 method_6047() { return mainHand; } // getMainHandStack
    public class_1268 method_6058() { return class_1268.field_5808; } // getActiveHand
    public boolean method_6059(class_6880<class_1291> effect) { return effects.containsKey(effect); } // hasStatusEffect
    /**
     * Reads only the base value, so attribute modifiers that the game would add are ignored here.
     */
    public float method_6063() { return (float) method_5996(class_5134.field_23716).getBaseValue(); } // getMaxHealth
    public void method_6078(class_1282 arg0) { // onDeath
        System.out.println("[death] " + (this instanceof class_1657 ? arg0.deathMessage(this).getString() : hostName() + " died"));
        if (!(this instanceof class_1657)) method_31472();
    }
    public class_1799 method_6079() { return offHand; } // getOffHandStack
    public boolean method_6082(double arg0, double arg1, double arg2, boolean arg3) { return method_48105((class_3218) method_73183(), arg0, arg1, arg2, java.util.Set.of(), method_36454(), method_36455(), false); } // teleport
    public boolean method_6092(class_1293 arg0) { return method_37222(arg0, null); } // addStatusEffect
    public boolean method_6113() { return false; } // isSleeping
    public class_1799 method_6118(class_1304 arg0) { return armor.getOrDefault(arg0, class_1799.field_8037); } // getEquippedStack
    public class_1309 method_6124() { return lastAttacker; } // getPrimeAdversary
    public void method_16078(class_3218 arg0) { } // dropInventory
    public float method_18802(float arg0) { return (float) method_5996(class_5134.field_23719).getBaseValue(); } // getMovementSpeed
    public boolean method_29504() { return health <= 0.0F; } // isDead
    /**
     * Always replaces any effect of that type and returns true, whereas the game keeps a stronger
     * or longer one and can reject the effect.
     */
    public boolean method_37222(class_1293 arg0, class_1297 arg1) { effects.put(arg0.method_5579(), arg0); return true; } // addStatusEffect
    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) { super(type, world); health = method_6063(); }
    private final java.util.Map<class_6880<class_1320>, class_1324> attributes = new java.util.HashMap<>();
    private final java.util.Map<class_6880<class_1291>, class_1293> effects = new java.util.HashMap<>();
    private final java.util.Map<class_1304, class_1799> armor = new java.util.EnumMap<>(class_1304.class);
    /** Host: the hand stacks (a player's main hand is its selected hotbar slot instead). */
    protected class_1799 mainHand = class_1799.field_8037, offHand = class_1799.field_8037;
    private float health;
    private class_1309 lastAttacker;
    @Override public boolean method_5805() { return super.method_5805() && health > 0.0F; } // isAlive
    /**
     * Health drops by the full amount here, with no armor, resistance or invulnerability ticks,
     * all of which the game applies.
     */
    @Override public boolean method_64397(class_3218 arg0, class_1282 arg1, float arg2) { // damage
        if (method_31481() || method_29504()) return false;
        for (ServerLivingEntityEvents.AllowDamage listener : ServerLivingEntityEvents.ALLOW_DAMAGE.listeners()) {
            if (!listener.allowDamage(this, arg1, arg2)) return false;
        }
        if (arg1.method_5529() instanceof class_1309 attacker && attacker != this) lastAttacker = attacker;
        method_6033(health - arg2);
        System.out.println("[damage] " + hostName() + " took " + arg2 + " from " + arg1.typeId() + ", health " + health);
        if (method_29504()) method_6078(arg1);
        return true;
    }
    @Override protected float scale() { return (float) method_5996(class_5134.field_47760).getBaseValue(); }
    /** Host: the status effect of this type, or null. */
    public class_1293 getStatusEffect(class_6880<class_1291> effect) { return effects.get(effect); }
    /** Host: removes the status effect of this type; true if it was there. */
    public boolean removeStatusEffect(class_6880<class_1291> effect) { return effects.remove(effect) != null; }
}
