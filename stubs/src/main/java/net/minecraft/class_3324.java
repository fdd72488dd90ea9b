// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.server.PlayerManager.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3324 {
    public int method_14568() { return 10; } // getViewDistance
    /** Gives the player its network handler, puts it in the list and in its world. */
    public void method_14570(class_2535 arg0, class_3222 arg1, class_8792 arg2) { // onPlayerConnect
        arg1.field_13987 = new class_3244(arg1);
        players.add(arg1);
        arg1.method_51469().method_18213(arg1);
    }
    public java.util.List<class_3222> method_14571() { return players; } // getPlayerList
    public class_3222 method_14602(java.util.UUID arg0) { return players.stream().filter(player -> player.method_5667().equals(arg0)).findFirst().orElse(null); } // getPlayer
    private final java.util.List<class_3222> players = new java.util.ArrayList<>();
    /** Host: takes the player out of the list and out of its world. */
    public void remove(class_3222 player) {
        players.remove(player);
        player.method_51469().removeEntity(player);
    }
}
