/*
 * Exposes the private field_17214 of class_3898, a class_3218, through a generated getter.
 */
package me.angel.challenges6t4.mixin;

import net.minecraft.class_3218;
import net.minecraft.class_3898;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_3898.class)
public interface ServerChunkLoadingManagerAccessor {
    @Accessor(value = "field_17214")
    class_3218 challenges6t4$getWorld();
}
