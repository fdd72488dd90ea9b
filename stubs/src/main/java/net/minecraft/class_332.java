// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.client.gui.DrawContext.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_332 {
    public void method_25294(int arg0, int arg1, int arg2, int arg3, int arg4) { } // fill
    public int method_25303(class_327 arg0, java.lang.String arg1, int arg2, int arg3, int arg4) { return 0; } // drawTextWithShadow
    public void method_27534(class_327 arg0, class_2561 arg1, int arg2, int arg3, int arg4) { } // drawCenteredTextWithShadow
    public int method_27535(class_327 arg0, class_2561 arg1, int arg2, int arg3, int arg4) { return 0; } // drawTextWithShadow
    public void method_35719(class_327 arg0, class_5481 arg1, int arg2, int arg3, int arg4) { } // drawCenteredTextWithShadow
    public int method_35720(class_327 arg0, class_5481 arg1, int arg2, int arg3, int arg4) { return 0; } // drawTextWithShadow
    public void method_44379(int arg0, int arg1, int arg2, int arg3) { } // enableScissor
    public void method_44380() { } // disableScissor
    public int method_51430(class_327 arg0, class_5481 arg1, int arg2, int arg3, int arg4, boolean arg5) { return 0; } // drawText
    public int method_51433(class_327 arg0, java.lang.String arg1, int arg2, int arg3, int arg4, boolean arg5) { return 0; } // drawText
    public int method_51439(class_327 arg0, class_2561 arg1, int arg2, int arg3, int arg4, boolean arg5) { return 0; } // drawText
}
