// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.server.network.ServerPlayerEntity.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public class_3244 field_13987; // networkHandler 
    public void method_14203(class_3222 arg0, boolean arg1) { permissions = arg0.permissions; } // copyFrom
    public void method_34225() { } // onSpawn
    public class_3218 method_51469() { return (class_3218) method_73183(); } // getServerWorld
    public class_8589 method_52374(class_3218 arg0) { return new class_8589(); } // createCommonPlayerSpawnInfo
    /** Moves the player to the target (between worlds' lists when the world changes), then sets its velocity and runs the target's callback. */
    public class_3222 method_61275(class_5454 arg0) { // teleportTo
        method_48105(arg0.world, arg0.pos.field_1352, arg0.pos.field_1351, arg0.pos.field_1350, java.util.Set.of(), arg0.yaw, arg0.pitch, true);
        method_18799(arg0.velocity);
        arg0.postTeleport.onTransition(this);
        return this;
    }
    public class_3222(MinecraftServer server, class_3218 world, String name) { super(world, name); uuid = java.util.UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8)); }
    /** Prints [chat NAME] text, or [actionbar NAME] text for an overlay. */
    @Override public void method_7353(class_2561 arg0, boolean arg1) { class_310.method_1551().gameMessage(this, arg0, arg1); } // sendMessage
    @Override public class_12096 method_75004() { return permissions; } // getPermissions?
    /** The offline-mode UUID of the player's name, so a respawned player keeps it. */
    @Override public java.util.UUID method_5667() { return uuid; } // getUuid
    private final java.util.UUID uuid;
    private class_12096 permissions = class_12096.NONE;
    /** Host: an operator gets the GAMEMASTERS level; others get no level. */
    public void setOperator(boolean operator) { permissions = operator ? class_12096.leveled(class_12094.field_63198) : class_12096.NONE; }
}
