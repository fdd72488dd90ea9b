// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.client.network.ClientPlayerEntity.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_746 extends class_1657 {
    private final class_3222 server;
    /** The client's player mirroring a server player: same name, uuid and permissions; the client copies its position each tick. */
    public class_746(class_638 world, class_3222 server) { super(world, server.method_5477().getString()); this.server = server; }
    @Override public java.util.UUID method_5667() { return server.method_5667(); } // getUuid
    @Override public class_12096 method_75004() { return server.method_75004(); } // getPermissions?
    /** Messages the client shows itself go straight to the chat (or the action bar). */
    @Override public void method_7353(class_2561 arg0, boolean arg1) { // sendMessage
        class_310.showMessage(this, arg0, arg1);
    }
}
