// Plain stand-in of the host (Fabric API): HudElementRegistry, layers drawn in order.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.class_2960;

public final class HudElementRegistry {
    /** The layers in drawing order; the host draws them when no screen hides the HUD. */
    public static final Map<class_2960, HudElement> LAYERS = new LinkedHashMap<>();

    public static void addLast(class_2960 id, HudElement element) {
        LAYERS.put(id, element);
    }
}
