// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.entity.boss.dragon.phase.PhaseType.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

/**
 * Only four phase types exist here, while the host defines more, each with a numeric id.
 */
public class class_1527<T extends class_1521> {
    public static final class_1527<class_1521> field_7067 = new class_1527<>("landing"); // LANDING? 
    public static final class_1527<class_1521> field_7069 = new class_1527<>("holding_pattern"); // HOLDING_PATTERN? 
    public static final class_1527<class_1521> field_7076 = new class_1527<>("strafe_player"); // STRAFE_PLAYER? 
    public static final class_1527<class_1521> field_7077 = new class_1527<>("landing_approach"); // LANDING_APPROACH? 
    private final String name;
    public class_1527(String name) { this.name = name; }
}
