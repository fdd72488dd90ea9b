// Plain stand-in of the host (Fabric API): ServerEntityEvents.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1297;
import net.minecraft.class_3218;

/**
 * Only ENTITY_UNLOAD exists; Fabric also has ENTITY_LOAD.
 */
public final class ServerEntityEvents {
    public static final Event<Unload> ENTITY_UNLOAD = new Event<>();

    @FunctionalInterface
    public interface Unload {
        void onUnload(class_1297 entity, class_3218 world);
    }
}
