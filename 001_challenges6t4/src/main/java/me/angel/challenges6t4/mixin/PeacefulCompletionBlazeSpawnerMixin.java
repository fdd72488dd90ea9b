package me.angel.challenges6t4.mixin;

import java.util.ArrayList;
import java.util.List;

import me.angel.challenges6t4.modifier.Modifiers;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1917;
import net.minecraft.class_1952;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2636;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_7924;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin for Peaceful Completion modifier.
 * 
 * Blaze spawners additionally drop a random amount (4-8) of blaze rods
 * when the Peaceful Completion modifier is active.
 */
@Mixin(class_2248.class)
public class PeacefulCompletionBlazeSpawnerMixin {

    /**
     * Inject into getDroppedStacks to modify blaze spawner drops.
     * For blaze spawners, we add a random amount of blaze rods (4-8).
     */
    @Inject(method = "method_9609", at = @At("RETURN"), cancellable = true)
    private static void onSpawnerDrops(
            class_2680 state,
            class_3218 world,
            class_2338 pos,
            class_2586 blockEntity,
            class_1297 entity,
            class_1799 stack,
            CallbackInfoReturnable<List<class_1799>> cir) {

        // Only apply when Peaceful Completion modifier is enabled
        if (!Modifiers.PEACEFUL_COMPLETION.isEnabled()) {
            // With the modifier off, the original list is returned untouched.
            return;
        }

        // Check if this is a spawner block
        if (state.method_26204() == class_2246.field_10260) {
            // Get the entity type from the spawner's block entity
            if (blockEntity instanceof class_2636 spawner) {
                // Try to get the entity type being spawned by accessing the spawner logic
                class_1299<?> spawnType = getSpawnerEntityType(spawner, world, pos);
                
                // Only apply for blaze spawners
                if (spawnType == class_1299.field_6099) {
                    // Copy the drops so blaze rods can be added
                    List<class_1799> drops = new ArrayList<>(cir.getReturnValue());
                    
                    // Random number of blaze rods between 4 and 8
                    int count = 4 + world.method_8409().method_43048(5);
                    
                    // Add the blaze rods to the drops
                    drops.add(new class_1799(class_1802.field_8894, count));
                    
                    // A new list replaces the original, so the returned list itself is never
                    // changed. The count is 4 plus a value from 0 to 4, giving 4 to 8 rods.
                    cir.setReturnValue(drops);
                }
            }
        }
    }
    
    /**
     * Attempt to get the entity type from a spawner block entity.
     * Returns null if the entity type cannot be determined.
     */
    private static class_1299<?> getSpawnerEntityType(class_2636 spawner, class_3218 world, class_2338 pos) {
        // The world's random is passed into the spawn entry lookup. Any missing link, whether
        // entry, NBT, id tag, id string or parsed id, ends in null and no rods.
        class_1917 logic = spawner.method_11390();
        
        // Use the accessor mixin to get the current spawn entry
        class_1952 currentEntry = ((MobSpawnerLogicAccessor) logic).invokeGetSpawnEntry(world, world.method_8409(), pos);
        if (currentEntry == null) {
            return null;
        }
        
        // Entity NBT of the spawn entry
        class_2487 nbt = currentEntry.comp_64();
        // Without an id tag no type can be found.
        if (nbt == null || !nbt.method_10545("id")) {
            return null;
        }
        
        String idStr = nbt.method_10558("id").orElse(null);
        if (idStr == null) {
            return null;
        }
        
        // An id string that does not parse gives null here.
        class_2960 id = class_2960.method_12829(idStr);
        if (id == null) {
            return null;
        }
        
        // Whatever this lookup returns is compared by identity with the blaze type in the caller.
        return (class_1299<?>) world.method_30349()
            .method_30530(class_7924.field_41266)
            .method_63535(id);
    }

}
