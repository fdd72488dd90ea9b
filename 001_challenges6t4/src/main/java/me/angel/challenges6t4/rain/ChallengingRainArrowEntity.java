/*
 * Arrow that can delete the block it hits instead of sticking in it. Both constructors forbid
 * picking it up. On a server-side block hit with breaking enabled, tryBreakBlock rolls against
 * breakChance, which defaults to 0.25. Success turns the block to air and removes the arrow;
 * otherwise the normal hit logic runs.
 */
package me.angel.challenges6t4.rain;

import net.minecraft.class_1299;
import net.minecraft.class_1665;
import net.minecraft.class_1667;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3965;

public class ChallengingRainArrowEntity extends class_1667 {
	private boolean blockBreaking;
	private float breakChance = 0.25F;

	public ChallengingRainArrowEntity(class_1299<? extends class_1667> entityType, class_1937 world) {
		super(entityType, world);
		this.field_7572 = class_1665.class_1666.field_7592;
	}

	public ChallengingRainArrowEntity(class_1937 world, double x, double y, double z, class_1799 stack, class_1799 shotFrom) {
		super(world, x, y, z, stack, shotFrom);
		this.field_7572 = class_1665.class_1666.field_7592;
	}

	public void setBlockBreaking(boolean enabled) {
		this.blockBreaking = enabled;
	}

	public void setBreakChance(float chance) {
		this.breakChance = chance;
	}

	@Override
	protected void method_24920(class_3965 blockHitResult) {
		// The client check comes first, so the cast to the server world is only reached
		// server-side.
		if (!this.method_73183().method_8608() && blockBreaking && tryBreakBlock((class_3218) this.method_73183(), blockHitResult.method_17777(), breakChance)) {
			this.method_31472();
			return;
		}
		super.method_24920(blockHitResult);
	}

	/**
	 * Shared with the spectral arrow. Blocks in either trident set are never broken. Example: a
	 * chance of 0.25 breaks the block on a draw of 0.1 but not on 0.3.
	 */
	static boolean tryBreakBlock(class_3218 world, class_2338 pos, float chance) {
		class_2248 block = world.method_8320(pos).method_26204();
		boolean exempt = ChallengingRainTridentEntity.BLOCK_FILTER.contains(block)
				|| ChallengingRainTridentEntity.STRONG_BLOCKS.contains(block);
		if (!exempt && world.method_8409().method_43057() < chance) {
			world.method_8501(pos, class_2246.field_10124.method_9564());
			return true;
		}
		return false;
	}
}
