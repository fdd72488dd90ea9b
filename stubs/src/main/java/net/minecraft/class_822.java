// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.client.render.block.entity.BeaconBlockEntityRenderer.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_822 {
    public static final class_2960 field_4338 = class_2960.method_60654("minecraft:textures/entity/beacon_beam.png"); // BEAM_TEXTURE 
    /**
     * Draws nothing here, while Minecraft queues the beacon beam.
     */
    public static void method_3545(class_4587 matrices, class_11659 queue, class_2960 texture, float heightScale, float rotationDegrees, int yOffset, int maxY, int color, float innerRadius, float outerRadius) { } // renderBeam
}
