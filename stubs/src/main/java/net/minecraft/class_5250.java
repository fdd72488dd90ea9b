// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.text.MutableText.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_5250 implements class_2561 {
    private final class_7417 content;
    private class_2583 style = class_2583.field_24360;
    /** A text of this content with the empty style (Text.literal / Text.translatable build these). */
    public class_5250(class_7417 content) { this.content = content; }
    @Override public class_7417 method_10851() { return content; } // getContent
    /** The style kept with the text (not rendered). */
    public class_2583 style() { return style; }
    public class_5250 method_10862(class_2583 arg0) { this.style = arg0; return this; } // setStyle
    public class_5250 method_27692(class_124 arg0) { this.style = style.with(arg0); return this; } // formatted
    public class_5250 method_27694(java.util.function.UnaryOperator<class_2583> styleUpdater) { this.style = styleUpdater.apply(style); return this; } // styled
    public class_5250 method_27695(class_124... formattings) { for (class_124 f : formattings) this.style = style.with(f); return this; } // formatted
}
