// Plain stand-in of the host (Fabric API): WorldRenderContext.
package net.fabricmc.fabric.api.client.rendering.v1.world;

import net.minecraft.class_11659;
import net.minecraft.class_4587;
import net.minecraft.client.render.state.WorldRenderState;

public interface WorldRenderContext {
    class_4587 matrices();

    class_11659 commandQueue();

    WorldRenderState worldState();
}
