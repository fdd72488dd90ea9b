// Plain stand-in of the host (Minecraft 1.21.11): the world render state that WorldRenderContext.worldState() returns.
package net.minecraft.client.render.state;

import net.minecraft.class_12075;

public class WorldRenderState {
    public class_12075 field_63082 = new class_12075(); // cameraRenderState
}
