// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.client.gui.DrawContext.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_332 {
    /** Each text drawn, as "text @x,y #AARRGGBB" (x is the left edge); textures draw nothing. */
    private final java.util.List<String> drawn = new java.util.ArrayList<>();
    /** Each rectangle filled, as {x1, y1, x2, y2, colour}. */
    private final java.util.List<int[]> fills = new java.util.ArrayList<>();
    private final java.util.ArrayDeque<int[]> scissors = new java.util.ArrayDeque<>();
    /** The text drawn so far, one line per draw call. */
    public java.util.List<String> drawn() { return drawn; }
    /** The rectangles filled so far. */
    public java.util.List<int[]> fills() { return fills; }
    private int text(class_327 renderer, String text, int x, int y, int color) {
        int[] clip = scissors.peekLast();
        boolean inside = clip == null || x < clip[2] && x + renderer.method_1727(text) > clip[0] && y < clip[3] && y + renderer.field_2000 > clip[1];
        // Text with alpha 0 is not drawn (nor is empty text recorded).
        if (color >>> 24 != 0 && inside && !text.isEmpty()) drawn.add(String.format("%s @%d,%d #%08X", text, x, y, color));
        return x + renderer.method_1727(text);
    }
    public void method_25294(int arg0, int arg1, int arg2, int arg3, int arg4) { fills.add(new int[] {arg0, arg1, arg2, arg3, arg4}); } // fill
    public int method_25303(class_327 arg0, java.lang.String arg1, int arg2, int arg3, int arg4) { return text(arg0, arg1, arg2, arg3, arg4); } // drawTextWithShadow
    public void method_27534(class_327 arg0, class_2561 arg1, int arg2, int arg3, int arg4) { text(arg0, arg1.getString(), arg2 - arg0.method_27525(arg1) / 2, arg3, arg4); } // drawCenteredTextWithShadow
    public int method_27535(class_327 arg0, class_2561 arg1, int arg2, int arg3, int arg4) { return text(arg0, arg1.getString(), arg2, arg3, arg4); } // drawTextWithShadow
    public void method_35719(class_327 arg0, class_5481 arg1, int arg2, int arg3, int arg4) { text(arg0, arg1.string(), arg2 - arg0.method_30880(arg1) / 2, arg3, arg4); } // drawCenteredTextWithShadow
    public int method_35720(class_327 arg0, class_5481 arg1, int arg2, int arg3, int arg4) { return text(arg0, arg1.string(), arg2, arg3, arg4); } // drawTextWithShadow
    public void method_44379(int arg0, int arg1, int arg2, int arg3) { scissors.addLast(new int[] {arg0, arg1, arg2, arg3}); } // enableScissor
    public void method_44380() { scissors.pollLast(); } // disableScissor
    public int method_51430(class_327 arg0, class_5481 arg1, int arg2, int arg3, int arg4, boolean arg5) { return text(arg0, arg1.string(), arg2, arg3, arg4); } // drawText
    public int method_51433(class_327 arg0, java.lang.String arg1, int arg2, int arg3, int arg4, boolean arg5) { return text(arg0, arg1, arg2, arg3, arg4); } // drawText
    public int method_51439(class_327 arg0, class_2561 arg1, int arg2, int arg3, int arg4, boolean arg5) { return text(arg0, arg1.getString(), arg2, arg3, arg4); } // drawText
}
