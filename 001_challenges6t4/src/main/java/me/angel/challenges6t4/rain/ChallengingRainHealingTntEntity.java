package me.angel.challenges6t4.rain;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1313;
import net.minecraft.class_1541;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_238;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * A TNT entity with its own tick, so that when its fuse ends it heals the living entities near it
 * instead of exploding. No blocks or entities are harmed.
 */
public class ChallengingRainHealingTntEntity extends class_1541 {
	private static final double HEAL_RADIUS = 4.0D;
	private static final float HEAL_AMOUNT = 4.0F;
	
	public ChallengingRainHealingTntEntity(class_1299<? extends class_1541> entityType, class_1937 world) {
		super(entityType, world);
	}
	
	/**
	 * The inherited tick is not called, so all fuse and movement steps for this entity live here.
	 */
	@Override
	public void method_5773() {
		this.method_60698();
		this.method_56990();
		this.method_5784(class_1313.field_6308, this.method_18798());
		this.method_61409();
		this.method_18799(this.method_18798().method_1021(0.98D));
		if (this.method_24828()) {
			this.method_18799(this.method_18798().method_18805(0.7D, -0.5D, 0.7D));
		}
		
		int i = this.method_6969() - 1;
		this.method_6967(i);
		if (i <= 0) {
			this.method_31472();
			// Heals instead of exploding, on the server only
			if (this.method_73183() instanceof class_3218 serverWorld) {
				healNearby(serverWorld);
			}
		} else {
			this.method_5876();
			if (this.method_73183().method_8608()) {
				this.method_73183().method_8406(
					class_2398.field_11251, 
					this.method_23317(), 
					this.method_23318() + 0.5D, 
					this.method_23321(), 
					0.0D, 
					0.0D, 
					0.0D
				);
			}
		}
	}
	
	/**
	 * Heals every living entity within HEAL_RADIUS of the TNT, with hearts over each one and a
	 * level-up sound at the TNT.
	 */
	private void healNearby(class_3218 serverWorld) {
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
