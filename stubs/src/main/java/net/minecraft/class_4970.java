// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.block.AbstractBlock.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_4970 {
    public float method_36555() { return 0.0F; } // getHardness
    public static class class_4971 extends class_2688<class_2248, class_2680> {
        public boolean method_26164(class_6862<class_2248> tag) { return false; } // isIn
        public class_2248 method_26204() { return null; } // getBlock
        public boolean method_26212(class_1922 arg0, class_2338 arg1) { return false; } // isSolidBlock
        public float method_26214(class_1922 arg0, class_2338 arg1) { return 0.0F; } // getHardness
        public boolean method_26215() { return false; } // isAir
        public class_265 method_26220(class_1922 arg0, class_2338 arg1) { return null; } // getCollisionShape
        public class_3610 method_26227() { return null; } // getFluidState
        public boolean method_26234(class_1922 arg0, class_2338 arg1) { return false; } // isFullCube
        public boolean method_27852(class_2248 arg0) { return false; } // isOf
        public boolean method_51176() { return false; } // isLiquid
    }
}
