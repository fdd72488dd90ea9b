// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.world.World.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1937 implements class_1936, class_1924, class_4538, class_1945, class_1941, class_1920, class_1922, class_5539 {
    public static final class_5321<class_1937> field_25179 = class_5321.key("minecraft:dimension", "minecraft:overworld"); // OVERWORLD 
    public static final class_5321<class_1937> field_25180 = class_5321.key("minecraft:dimension", "minecraft:the_nether"); // NETHER 
    public static final class_5321<class_1937> field_25181 = class_5321.key("minecraft:dimension", "minecraft:the_end"); // END 
    public boolean method_8419() { return false; } // isRaining
    public void method_8421(class_1297 arg0, byte arg1) { } // sendEntityStatus
    public void method_8437(class_1297 arg0, double arg1, double arg2, double arg3, float arg4, class_1937.class_7867 arg5) { } // createExplosion
    public class_2818 method_8497(int arg0, int arg1) { return null; } // getChunk
    public boolean method_8501(class_2338 arg0, class_2680 arg1) { return false; } // setBlockState
    public boolean method_8520(class_2338 arg0) { return false; } // hasRain
    public void method_8537(class_1297 arg0, double arg1, double arg2, double arg3, float arg4, boolean arg5, class_1937.class_7867 arg6) { } // createExplosion
    public class_5321<class_1937> method_27983() { return null; } // getRegistryKey
    public void method_43128(class_1657 arg0, double arg1, double arg2, double arg3, class_3414 arg4, class_3419 arg5, float arg6, float arg7) { } // playSound
    public class_8109 method_48963() { return null; } // getDamageSources
    public void method_60511(class_1657 source, double x, double y, double z, class_6880<class_3414> sound, class_3419 category, float volume, float pitch) { } // playSound
    public class_5217.class_12064 method_74854() { return null; } // getSpawnPoint
    public long method_75260() { return 0; } // getTime?
    public static enum class_7867 {
        field_40889, field_40890, field_40891;
    }
}
