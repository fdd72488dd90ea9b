package me.angel.challenges6t4.rain;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1541;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_238;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * A rain TNT that falls and burns its fuse like its sibling, but when the fuse ends it heals the
 * living entities near it instead of exploding. No blocks or entities are harmed.
 */
public class ChallengingRainHealingTntEntity extends ChallengingRainTntEntity {
	private static final double HEAL_RADIUS = 4.0D;
	private static final float HEAL_AMOUNT = 4.0F;
	
	public ChallengingRainHealingTntEntity(class_1299<? extends class_1541> entityType, class_1937 world) {
		super(entityType, world);
	}
	
	/**
	 * Heals every living entity within HEAL_RADIUS of the TNT, with hearts over each one and a
	 * level-up sound at the TNT. Like the explosion it replaces, it runs on the server only.
	 */
	@Override
	protected void explodeNormal() {
		if (!(this.method_73183() instanceof class_3218 serverWorld)) return;
		class_238 box = this.method_5829().method_1014(HEAL_RADIUS);
		for (class_1309 entity : serverWorld.method_8390(class_1309.class, box, e -> true)) {
			if (entity.method_5858(this) > HEAL_RADIUS * HEAL_RADIUS) continue;
			entity.method_6025(HEAL_AMOUNT);
			serverWorld.method_65096(class_2398.field_11201,
					entity.method_23317(), entity.method_23318() + 1.0D, entity.method_23321(), 4, 0.4D, 0.4D, 0.4D, 0.0D);
		}
		serverWorld.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_14709, class_3419.field_15245, 1.0F, 1.6F);
	}
}
