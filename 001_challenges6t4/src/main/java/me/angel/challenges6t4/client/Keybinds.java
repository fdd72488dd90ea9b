/*
 * Registers one client-only key binding, defaulting to the K key, during static initialization, so
 * it exists only once this class is loaded.
 */
package me.angel.challenges6t4.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class Keybinds {
    /**
     * Declared before SHOW_CHALLENGES because static fields initialize in order; swapped, the
     * binding would get a null category.
     */
    private static final class_304.class_11900 CATEGORY = class_304.class_11900.method_74698(
            class_2960.method_60655("challenges6t4", "general")
    );

    public static final class_304 SHOW_CHALLENGES = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.challenges6t4.show_challenges",
            class_3675.class_307.field_1668,
            GLFW.GLFW_KEY_K,
            CATEGORY
    ));
}
