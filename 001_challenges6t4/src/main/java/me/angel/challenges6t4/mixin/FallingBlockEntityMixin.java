package me.angel.challenges6t4.mixin;

import java.util.List;

import me.angel.challenges6t4.challenge.Challenges;
import me.angel.challenges6t4.rain.AnvilRainSpawner;
import me.angel.challenges6t4.rain.ChallengingRainTridentEntity;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1540;
import net.minecraft.class_1937;
import net.minecraft.class_2199;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3532;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Controls anvil behavior for the Anvil Rain challenge.
 *
 * Anvil lifecycle:
 * - Landing: anvil damages entities below it and is placed as a block (possibly damaged)
 * - Explosive anvils: also explode
 */
@Mixin(class_1540.class)
public class FallingBlockEntityMixin {

	/**
	 * Despawn falling rain anvils after 10 seconds (200 ticks).
	 */
	@Inject(method = "method_5773", at = @At("HEAD"))
	private void challenges6t4$anvilRainFallingLifetime(CallbackInfo ci) {
		// Rain anvils are recognised only by name through isRainAnvilName, for this lifetime check
		// and for landing. Once field_6012 reaches 200 the entity is discarded without being
		// placed, dealing damage or exploding.
		class_1540 fallingBlock = (class_1540) (Object) this;

		if (fallingBlock.method_73183().method_8608()) {
			return;
		}

		// Only handle falling anvils from Anvil Rain
		if (fallingBlock.method_6962().method_27852(class_2246.field_10535)
				&& fallingBlock.method_16914()) {
			// Check if this is an Anvil Rain entity by name
			if (AnvilRainSpawner.isRainAnvilName(fallingBlock.method_5797().getString())) {
				// Despawn after 10 seconds (200 ticks)
				if (fallingBlock.field_6012 >= 200) {
					fallingBlock.method_31472();
				}
			}
		}
	}

	/**
	 * Called when a falling block entity hits the ground.
	 * We check if this is an anvil from Anvil Rain and convert it to a block.
	 */
	@Inject(method = "method_5747", at = @At("HEAD"), cancellable = true)
	private void challenges6t4$anvilRainLand(double fallDistance, float damageMultiplier, class_1282 damageSource, CallbackInfoReturnable<Boolean> cir) {
		class_1540 fallingBlock = (class_1540) (Object) this;
		class_1937 world = fallingBlock.method_73183();

		// Server only; on the client the original landing logic runs.
		if (world.method_8608()) return;

		// Check if this is an anvil from Anvil Rain
		if (!(fallingBlock.method_6962().method_27852(class_2246.field_10535)
				&& fallingBlock.method_16914())) {
			return;
		}

		// Verify this is actually an Anvil Rain entity (by name)
		String entityName = fallingBlock.method_5797().getString();
		if (!AnvilRainSpawner.isRainAnvilName(entityName)) {
			return;
		}

		// Get the position where the anvil landed
		class_2338 landingPos = fallingBlock.method_24515();
		class_2680 blockAtLanding = world.method_8320(landingPos);
		class_2338 blockBelowPos = landingPos.method_10074();
		class_2680 blockBelow = world.method_8320(blockBelowPos);

		// Skip if the landing position holds a fluid
		if (!blockAtLanding.method_26227().method_15769()) {
			return;
		}

		// Get the block state to place (with damage if applicable)
		class_2680 stateToPlace = fallingBlock.method_6962();
		// Example: fallTicks 4 gives dmg 8 and a 0.05 + 4 * 0.05 = 0.25 chance to damage the
		// anvil. From fallTicks 19 upward the chance reaches 1. dmg only gates whether a roll
		// happens.
		int fallTicks = class_3532.method_15384(fallDistance - 1.0);
		if (fallTicks >= 0) {
			int dmg = Math.min(class_3532.method_15375(fallTicks * 2.0F), 40);
			if (dmg > 0) {
				// Randomly damage the anvil based on fall distance
				if (world.method_8409().method_43057() < 0.05F + fallTicks * 0.05F) {
					// A null result is treated below as a broken anvil: nothing is placed.
					stateToPlace = class_2199.method_9346(stateToPlace);
				}
			}
		}

		// Damage entities in the landing area
		class_238 damageBox = new class_238(landingPos);
		// Only entities inside the single block box at landingPos are hit. Other falling blocks
		// are excluded, so anvils never damage each other.
		List<class_1297> entities = world.method_8390(class_1297.class, damageBox,
				e -> !(e instanceof class_1540));
		if (!entities.isEmpty() && world instanceof class_3218 serverWorld) {
			// Example: fallDistance 5 gives 2 + 5 * 2 = 12. From fallDistance 19 upward the damage
			// stays at 40.
			float damage = Math.min(40.0f, 2.0f + (float)fallDistance * 2.0f);
			for (class_1297 entity : entities) {
				entity.method_64397(serverWorld, world.method_48963().method_48798(fallingBlock), damage);
			}
		}

		// Check if block breaking is enabled
		boolean blockBreaking = Challenges.ANVIL_RAIN.isEnabled()
				&& Challenges.ANVIL_RAIN.isLandingBlockBreakingEnabled();

		// A null state means the anvil broke
		if (stateToPlace == null) {
			world.method_20290(1029, landingPos, 0);
		} else {
			world.method_20290(1031, landingPos, 0);

			// If the landing position isn't air, try to replace it
			if (!blockAtLanding.method_26215()) {
				// Check if block is in protected filter (unbreakable)
				boolean isProtected = ChallengingRainTridentEntity.BLOCK_FILTER.contains(blockAtLanding.method_26204());

				// If breaking enabled and block not protected, break it and place anvil there
				if (blockBreaking && !isProtected) {
					// The anvil replaces the block at landingPos only when breaking is on and the
					// block is not in BLOCK_FILTER. Every placement is passed to trackPlacedAnvil
					// with the position actually used.
					world.method_8650(landingPos, false);
					world.method_8652(landingPos, stateToPlace, 3);
					AnvilRainSpawner.trackPlacedAnvil((class_3218) world, landingPos);
				} else {
					// Place anvil in block above (even if it's a solid block)
					class_2338 abovePos = landingPos.method_10084();
					world.method_8652(abovePos, stateToPlace, 3);
					AnvilRainSpawner.trackPlacedAnvil((class_3218) world, abovePos);
				}
			} else {
				// Block at landing is air - check blockBelow for replacement

				// Skip if the block below holds a fluid
				if (!blockBelow.method_26227().method_15769()) {
					// This return comes after entity damage and leaves the entity alive and the
					// result unset. The original landing logic then still runs, and no explosion
					// happens.
					return;
				}
				// When both landingPos and the block below are air, nothing is placed. The entity
				// is still discarded, and an explosive anvil still explodes.
				if (!blockBelow.method_26215()) {
					// Check if block is in protected filter (unbreakable)
					boolean isProtected = ChallengingRainTridentEntity.BLOCK_FILTER.contains(blockBelow.method_26204());

					// If breaking enabled and block not protected, break it and place anvil there
					if (blockBreaking && !isProtected) {
						world.method_8650(blockBelowPos, false);
						world.method_8652(blockBelowPos, stateToPlace, 3);
						AnvilRainSpawner.trackPlacedAnvil((class_3218) world, blockBelowPos);
					} else {
						// Normal behavior - place anvil at landing position (on top of blockBelow)
						world.method_8652(landingPos, stateToPlace, 3);
						AnvilRainSpawner.trackPlacedAnvil((class_3218) world, landingPos);
					}
				}
			}
		}

		// If this was an explosive anvil, create a large explosion
		if (AnvilRainSpawner.isExplosiveRainAnvilName(entityName)) {
			// The explosion comes after placement and entity damage, at the falling entity's
			// position, with power 5.
			world.method_8537(null, fallingBlock.method_23317(), fallingBlock.method_23318(), fallingBlock.method_23321(),
					5.0f, true, class_1937.class_7867.field_40889);
		}

		// Remove the falling block entity (it's now a placed block)
		fallingBlock.method_31472();
		cir.setReturnValue(false); // Prevent vanilla anvil placement logic
	}
}
