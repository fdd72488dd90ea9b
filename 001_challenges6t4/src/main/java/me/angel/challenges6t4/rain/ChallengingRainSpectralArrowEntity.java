/*
 * Spectral version of ChallengingRainArrowEntity, with the same unpickable setup, per-arrow
 * breaking settings and block-hit override; the break roll itself is delegated to
 * ChallengingRainArrowEntity.tryBreakBlock.
 */
package me.angel.challenges6t4.rain;

import net.minecraft.class_1299;
import net.minecraft.class_1665;
import net.minecraft.class_1679;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3965;

public class ChallengingRainSpectralArrowEntity extends class_1679 {
	private boolean blockBreaking;
	private float breakChance = 0.25F;

	public ChallengingRainSpectralArrowEntity(class_1299<? extends class_1679> entityType, class_1937 world) {
		super(entityType, world);
		this.field_7572 = class_1665.class_1666.field_7592;
	}

	public ChallengingRainSpectralArrowEntity(class_1937 world, double x, double y, double z, class_1799 stack, class_1799 shotFrom) {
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
		// On a successful break the arrow is removed and the normal spectral hit handling is
		// skipped. With breaking off, or on the client, that handling runs every time.
		if (!this.method_73183().method_8608() && blockBreaking
				&& ChallengingRainArrowEntity.tryBreakBlock((class_3218) this.method_73183(), blockHitResult.method_17777(), breakChance)) {
			this.method_31472();
			return;
		}
		super.method_24920(blockHitResult);
	}
}
