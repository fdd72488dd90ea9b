// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.util.Util.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_156 {
    public static final java.util.UUID field_25140 = new java.util.UUID(0L, 0L); // NIL_UUID 
    private static final class_156.class_158 OPERATING_SYSTEM = new class_158();
    public static class_156.class_158 method_668() { return OPERATING_SYSTEM; } // getOperatingSystem
    public static class class_158 {
        /**
         * Only prints the target, where the host asks the operating system to open it.
         */
        public void method_670(java.lang.String arg0) { System.out.println("[open] " + arg0); } // open
    }
}
