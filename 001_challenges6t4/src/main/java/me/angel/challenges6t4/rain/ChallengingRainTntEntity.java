/*
 * TNT whose tick runs its own movement and fuse countdown, and which can be marked as a dud. When
 * the fuse reaches zero, the entity is removed. On the server it then either explodes with power 4
 * or, for a dud, only plays a sound and shows two particles. Before that, the client shows a
 * particle above it each tick.
 */
package me.angel.challenges6t4.rain;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1313;
import net.minecraft.class_1541;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import org.jspecify.annotations.Nullable;

public class ChallengingRainTntEntity extends class_1541 {
	private boolean isDud = false;
	
	public ChallengingRainTntEntity(class_1299<? extends class_1541> entityType, class_1937 world) {
		super(entityType, world);
	}
	
	/**
	 * Read only when the fuse ends, so it can be set any time before then.
	 */
	public void setDud(boolean dud) {
		this.isDud = dud;
	}
	
	public boolean isDud() {
		return isDud;
	}
	
	@Override
	public void method_5773() {
		this.method_60698();
		this.method_56990();
		this.method_5784(class_1313.field_6308, this.method_18798());
		this.method_61409();
		// Velocity shrinks by 2% per tick. On the ground, the horizontal parts are scaled by 0.7
		// and the vertical part is reversed at half strength, so -0.4 becomes 0.2.
		this.method_18799(this.method_18798().method_1021(0.98D));
		if (this.method_24828()) {
			this.method_18799(this.method_18798().method_18805(0.7D, -0.5D, 0.7D));
		}
		
		// Example: a fuse of 80 detonates on the 80th tick, when i first reaches 0.
		int i = this.method_6969() - 1;
		this.method_6967(i);
		if (i <= 0) {
			this.method_31472();
			// A dud only fizzles instead of exploding
			if (!this.method_73183().method_8608()) {
				if (isDud) {
					createDudExplosionEffects();
				} else {
					explodeNormal();
				}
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
	
	private void createDudExplosionEffects() {
		if (this.method_73183() instanceof class_3218 serverWorld) {
			serverWorld.method_60511(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_15152, class_3419.field_15245, 1.0F, 1.0F);
			
			serverWorld.method_65096(
				class_2398.field_11236,
				this.method_23317(),
				this.method_23323(0.0625D),
				this.method_23321(),
				1,
				0.0D,
				0.0D,
				0.0D,
				0.0D
			);
			
			serverWorld.method_65096(
				class_2398.field_11221,
				this.method_23317(),
				this.method_23323(0.0625D),
				this.method_23321(),
				1,
				0.0D,
				0.0D,
				0.0D,
				0.0D
			);
		}
	}
	
	/**
	 * Explodes at the same point the dud effects use.
	 */
	protected void explodeNormal() {
		if (!this.method_73183().method_8608()) {
			this.method_73183().method_8437(
				this,
				this.method_23317(),
				this.method_23323(0.0625D),
				this.method_23321(),
				4.0F,
				class_1937.class_7867.field_40891
			);
		}
	}

	public @Nullable class_1297 method_24921() {
		return super.method_6970();
	}
}
