// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.server.network.ServerPlayNetworkHandler.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3244 extends class_8609 implements class_5629 {
    public class_3222 field_14140; // player 
    public void method_14372() { } // syncWithPlayerPosition
    /** A title prints a [title NAME] line; other packets change nothing the stand-in shows. */
    @Override public void method_14364(class_2596 arg0) { if (arg0 instanceof class_5904 title) System.out.println("[title " + field_14140.hostName() + "] " + title.title.getString()); } // sendPacket
    /** Host: the connection of this player. */
    public class_3244(class_3222 player) { this.field_14140 = player; }
}
