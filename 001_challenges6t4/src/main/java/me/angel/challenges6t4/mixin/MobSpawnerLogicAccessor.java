package me.angel.challenges6t4.mixin;

import net.minecraft.class_1917;
import net.minecraft.class_1937;
import net.minecraft.class_1952;
import net.minecraft.class_2338;
import net.minecraft.class_5819;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Accessor mixin to expose private spawn entry logic from the vanilla spawner code.
 */
@Mixin(class_1917.class)
public interface MobSpawnerLogicAccessor {

    /**
     * Mixin generates the implementation, so a class_1917 instance can be cast to this interface
     * to call the private method.
     */
    @Invoker("method_46404")
    class_1952 invokeGetSpawnEntry(class_1937 world, class_5819 random, class_2338 pos);
}
