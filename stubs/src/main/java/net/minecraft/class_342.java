// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.client.gui.widget.TextFieldWidget.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

/**
 * No cursor or selection is kept, so typing always appends at the end and backspace removes the
 * last character, unlike Minecraft's TextFieldWidget, which edits at the cursor.
 */
public class class_342 extends class_339 {
    private String text = "";
    private int maxLength = 32;
    private java.util.function.Consumer<String> changedListener;
    private class_2561 placeholder;
    public void method_1852(java.lang.String arg0) { text = arg0.length() > maxLength ? arg0.substring(0, maxLength) : arg0; onChanged(); } // setText
    public void method_1863(java.util.function.Consumer<String> listener) { this.changedListener = listener; } // setChangedListener
    public void method_1880(int arg0) { maxLength = arg0; if (text.length() > arg0) { text = text.substring(0, arg0); onChanged(); } } // setMaxLength
    public java.lang.String method_1882() { return text; } // getText
    public void method_47404(class_2561 arg0) { this.placeholder = arg0; } // setPlaceholder
    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 text) { super(x, y, width, height, text); }
    @Override public String label() { return !text.isEmpty() ? text : placeholder != null ? placeholder.getString() : super.label(); }
    private void onChanged() { if (changedListener != null) changedListener.accept(text); }
    /** Typing needs the field visible and focused; a printable character is appended while there is room. */
    @Override public boolean method_25400(class_11905 input) { // charTyped
        if (!field_22764 || !method_25370()) return false;
        int cp = input.comp_4793();
        if (cp < 32 || cp == 127 || cp == '§') return false;
        String typed = Character.toString(cp);
        if (text.length() + typed.length() <= maxLength) { text += typed; onChanged(); }
        return true;
    }
    /** Backspace deletes the last character; the cursor keys are taken and do nothing here. */
    @Override public boolean method_25404(class_11908 input) { // keyPressed
        if (!field_22764 || !method_25370()) return false;
        int key = input.comp_4795();
        if (key == org.lwjgl.glfw.GLFW.GLFW_KEY_BACKSPACE) {
            if (!text.isEmpty()) { text = text.substring(0, text.offsetByCodePoints(text.length(), -1)); onChanged(); }
            return true;
        }
        // Delete is taken but deletes nothing, unlike Minecraft, where it removes the character
        // after the cursor.
        return key >= org.lwjgl.glfw.GLFW.GLFW_KEY_DELETE && key <= org.lwjgl.glfw.GLFW.GLFW_KEY_LEFT || key == org.lwjgl.glfw.GLFW.GLFW_KEY_HOME || key == org.lwjgl.glfw.GLFW.GLFW_KEY_END;
    }
    /** Draws the text, or the placeholder while empty and unfocused. */
    @Override protected void renderWidget(class_332 context) {
        class_327 renderer = class_310.method_1551().field_1772;
        int x = method_46426() + 4, y = method_46427() + (method_25364() - 8) / 2;
        if (text.isEmpty() && !method_25370() && placeholder != null) context.method_27535(renderer, placeholder, x, y, 0xFF808080);
        else context.method_25303(renderer, text, x, y, 0xFFE0E0E0);
    }
}
