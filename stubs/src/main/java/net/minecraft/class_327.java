// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.client.font.TextRenderer.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

/**
 * Every character counts as 6 px, and lines wrap by character count, unlike Minecraft's
 * TextRenderer, which measures each glyph's width from the font.
 */
public class class_327 {
    /** Every character is drawn 6 px wide. */
    private static final int CHAR_WIDTH = 6;
    public int field_2000 = 9; // fontHeight 
    public int method_1727(java.lang.String arg0) { return arg0.codePointCount(0, arg0.length()) * CHAR_WIDTH; } // getWidth
    public java.util.List<class_5481> method_1728(class_5348 text, int width) { // wrapLines
        java.util.List<class_5481> lines = new java.util.ArrayList<>();
        int max = Math.max(1, width / CHAR_WIDTH);
        for (String paragraph : text.getString().split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ", -1)) {
                if (line.length() > 0 && line.length() + 1 + word.length() > max) { lines.add(line(line.toString())); line.setLength(0); }
                if (line.length() > 0) line.append(' ');
                line.append(word);
                while (line.length() > max) { lines.add(line(line.substring(0, max))); line.delete(0, max); }
            }
            lines.add(line(line.toString()));
        }
        return lines;
    }
    public int method_27525(class_5348 arg0) { return method_1727(arg0.getString()); } // getWidth
    public int method_30880(class_5481 arg0) { return method_1727(arg0.string()); } // getWidth
    private static class_5481 line(String text) { return () -> text; }
}
