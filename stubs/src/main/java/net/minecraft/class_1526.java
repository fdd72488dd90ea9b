// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.entity.boss.dragon.phase.PhaseManager.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1526 {
    public void method_6863(class_1527 arg0) { type = arg0; } // setPhase
    /**
     * Each call returns a new phase that reports only its type, while the host keeps one phase
     * instance with full behaviour.
     */
    public class_1521 method_6864() { class_1527 current = type; return new class_1521() { @Override public class_1527 method_6849() { return current; } }; } // getCurrent
    private class_1527 type = class_1527.field_7069;
}
