// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.world.EntityView.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_1924 {
    /**
     * These defaults give empty lists or null here; in the game these are abstract or search the
     * world's entities.
     */
    default java.util.List<class_1297> method_8335(class_1297 except, class_238 box) { return new java.util.ArrayList<>(); } // getOtherEntities
    default <T extends class_1297> java.util.List<T> method_8390(Class<T> type, class_238 box, java.util.function.Predicate<? super T> predicate) { return new java.util.ArrayList<>(); } // getEntitiesByClass
    default java.util.List<? extends class_1657> method_18456() { return new java.util.ArrayList<>(); } // getPlayers
    default <T extends class_1297> java.util.List<T> method_18467(Class<T> type, class_238 box) { return new java.util.ArrayList<>(); } // getNonSpectatingEntities
    public default class_1657 method_18470(java.util.UUID arg0) { return null; } // getPlayerByUuid
}
