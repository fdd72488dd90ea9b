package me.angel.challenges6t4.rain;

import java.util.Set;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1508;
import net.minecraft.class_1510;
import net.minecraft.class_1685;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_3966;

/**
 * Custom trident entity for challenging rain system
 * Can be configured to break blocks or not based on challenge settings
 */
public class ChallengingRainTridentEntity extends class_1685 {
    
    // Block filter - hitting one of these removes the trident without breaking the block
    // (only the first entry is broken, and only in the Nether)

public static final Set<class_2248> BLOCK_FILTER = Set.of(


class_2246.field_9987,
class_2246.field_10027,
class_2246.field_10398,
class_2246.field_10613,
class_2246.field_10316,
class_2246.field_10201,
class_2246.field_10234,
class_2246.field_22108,
class_2246.field_22109,
class_2246.field_10540,
class_2246.field_22423,
class_2246.field_38420,
class_2246.field_10085,
class_2246.field_10260,
class_2246.field_47336,
class_2246.field_10443,
class_2246.field_10327,
class_2246.field_10485,
class_2246.field_10535,
class_2246.field_10105,
class_2246.field_10414,
class_2246.field_23152


);

/**
 * Checked only after BLOCK_FILTER, so a block listed in both sets is handled as a filter block.
 * Set.of throws on duplicate entries, so adding a block already listed fails when the class loads.
 */
public static final Set<class_2248> STRONG_BLOCKS = Set.of(


class_2246.field_27165,
class_2246.field_10212,
class_2246.field_10571,
class_2246.field_10442,
class_2246.field_10013,
class_2246.field_10418,
class_2246.field_10090,
class_2246.field_10080,
class_2246.field_23077,
class_2246.field_10213,
class_2246.field_10471,
class_2246.field_10104,
class_2246.field_10056,
class_2246.field_28900,
class_2246.field_28896,
class_2246.field_28892,
class_2246.field_10289,
class_2246.field_10346,
class_2246.field_10093,
class_2246.field_10381,
class_2246.field_27119,
class_2246.field_33509,
class_2246.field_33508,
class_2246.field_33510
        
        
);
    // Whether this trident can break blocks
    private boolean shouldBreakBlocks = true;
    
    // Custom damage amount set by challenge
    private double damage = 8.0;

    // Track if trident is stuck in state (in-ground but can't break blocks)
    private int stuckTicks = 0;
    /**
     * Set on a block hit while breaking is off and never cleared again, so from then on tick
     * counts this trident toward removal.
     */
    private boolean isStuck = false;
    private static final int CLEANUP_DELAY = 30; // Cleanup after 30 ticks in stuck state

    // CONFIGURABLE PARAMETERS

    /** Explosion power when hitting the Ender Dragon */
    private static final float DRAGON_EXPLOSION_POWER = 0.5f;

    /** Maximum lifetime of the trident in ticks (30 seconds = 600 ticks) */
    private static final int MAX_LIFETIME_TICKS = 600;
    
    /**
     * Until the setters are called, block breaking is on and damage is 8.0.
     */
    public ChallengingRainTridentEntity(class_1299<? extends class_1685> entityType, 
                                       class_1937 world) {
        super(entityType, world);
        // Start with block breaking enabled by default
    }
    
    /**
     * Set whether this trident should break blocks
     * @param shouldBreak true if the trident can break blocks, false otherwise
     */
    public void setBlockBreaking(boolean shouldBreak) {
        this.shouldBreakBlocks = shouldBreak;
    }
    
    @Override
    public void method_5773() {
        super.method_5773();

      // If we're stuck in a block and can't break blocks, or too old, remove after delay
if ((isStuck && !shouldBreakBlocks()) || this.field_6012 > MAX_LIFETIME_TICKS) {
    // One counter serves both conditions. For a trident that was never stuck, counting starts at
    // age 601 and removal comes at age 630. A stuck trident that ages past 600 keeps the count it
    // already has.
    stuckTicks++;
    if (stuckTicks >= CLEANUP_DELAY) {
        this.method_31472();
    }
}

        // This removal has no delay. It fires as soon as Y leaves -64..320, whether or not the
        // trident is stuck.
        if (this.method_23318() < -64.0 || this.method_23318() > 320.0) {
            this.method_31472();
        }
    }
    
    /**
     * Check if this trident should break blocks
     * @return true if the trident can break blocks, false otherwise
     */
    public boolean shouldBreakBlocks() {
        return shouldBreakBlocks;
    }
    
    /**
     * Set custom damage for this trident
     * @param damage the damage amount to deal
     */
    public void method_7438(double damage) {
        // Stored as a double but cast to float when dealt, so 8.1 arrives as 8.1f.
        this.damage = damage;
    }
    
    @Override
    protected void method_7488(class_239 hitResult) {
        // No branch calls super.method_7488, so any hit type other than these two does nothing.
        if (hitResult.method_17783() == class_239.class_240.field_1331) {
            class_3966 entityHitResult = (class_3966) hitResult;
            class_1297 entity = entityHitResult.method_17782();

            // The casts to class_3218 below rely on this check. On the other side of it the hit is
            // ignored.
            if (!this.method_73183().method_8608()) {

                // ---------------------------------------------------------
                // SPECIAL: HIT ON ENDER DRAGON
                // ---------------------------------------------------------
                if (entity instanceof class_1510 || entity instanceof class_1508) {

                    // Spawn a small explosion at the dragon
                    this.method_73183().method_8537(
                            this,
                            entity.method_23317(), entity.method_23318(), entity.method_23321(),
                            DRAGON_EXPLOSION_POWER,
                            false,
                            class_1937.class_7867.field_40889
                    );

                    // Play a sound when it explodes
                    this.method_73183().method_43128(
                            null,
                            entity.method_23317(), entity.method_23318(), entity.method_23321(),
                            class_3417.field_15213,
                            class_3419.field_15248,
                            1.0f,
                            1.0f
                    );

                    // Remove trident after exploding
                    this.method_31472();
                    // Returning here skips the damage path, so class_1510 and class_1508 never
                    // take the trident's damage.
                    return;
                }

                // ---------------------------------------------------------
                // NORMAL BEHAVIOR FOR OTHER ENTITIES
                // ---------------------------------------------------------
                class_1297 owner = this.method_24921();
                float damageAmount = (float)this.damage;

                // With no owner, the trident itself is passed as the attacker, so the source never
                // gets a null attacker.
                class_1282 damageSource = this.method_48923().method_48799(this, owner != null ? owner : this);

                if (entity.method_64397((class_3218)this.method_73183(), damageSource, damageAmount)) {
                    // The sound plays only when the damage call returns true. The trident is
                    // removed either way.
                    this.method_5783(class_3417.field_15213, 1.0F, 1.0F);
                }

                this.method_31472();
            }
        } else if (hitResult.method_17783() == class_239.class_240.field_1332) {
            class_3965 blockHitResult = (class_3965) hitResult;
            class_2338 blockPos = blockHitResult.method_17777();
            class_1937 world = this.method_73183();
        
            if (!world.method_8608()) {
                class_3218 serverWorld = (class_3218) world;
                class_2248 hitBlock = serverWorld.method_8320(blockPos).method_26204();
                boolean isNether = world.method_27983() == class_1937.field_25180;
            
                // If the trident shouldn't break blocks, allow it to be stuck in blocks
                if (!shouldBreakBlocks()) {
                    // Mark as stuck and don't call parent behavior - just let it sit in the block
                    isStuck = true;
                    // Without the parent call, the block stays and the trident is neither moved
                    // nor removed here. Tick removes it CLEANUP_DELAY ticks later.
                    return;
                }
            
                // Check if this is one of the filtered blocks
              if (BLOCK_FILTER.contains(hitBlock)) {
        // field_9987 is the only filter block that gets replaced, and only when the world key is
        // field_25180. Every other filter hit just removes the trident.
        if (hitBlock == class_2246.field_9987 && isNether) {
            // Break the block and keep flying
    serverWorld.method_8501(blockPos, class_2246.field_10124.method_9564());
    // The current velocity is passed back unchanged, so the trident keeps its motion through the
    // cleared position.
    this.method_18799(this.method_18798());
    this.field_64356 = true;
        } else {

            this.method_31472();
        }
        return; // cancel all normal bounce behavior
    }


                // Check if this is a strong block (break it and remove the trident)
                else if (STRONG_BLOCKS.contains(hitBlock)) {

                
                    // Break the block
                    serverWorld.method_8501(blockPos, class_2246.field_10124.method_9564());
                
                    // Remove the trident
                    this.method_31472();
                }
        
            
                // For all other blocks, break the block and keep flying
                else {
                    serverWorld.method_8501(blockPos, class_2246.field_10124.method_9564());
                    // Same as the filter case: the block is replaced and the trident keeps its
                    // current velocity.
                    this.method_18799(this.method_18798());
    this.field_64356 = true;
                }
            }
        }
    }

} // end of class
