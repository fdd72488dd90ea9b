package me.angel.challenges6t4.mixin;

import me.angel.challenges6t4.challenge.Challenges;

import net.minecraft.class_1282;
import net.minecraft.class_1657;
import net.minecraft.class_3218;
import net.minecraft.class_8111;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Cancels selected player damage while Cant Breathe Air is enabled. Air handling is left to
 * tickAir, which onTick below calls once per player tick.
 */
@Mixin(class_1657.class)
public class CantBreatheAirMixin {

	@Inject(method = "method_64397", at = @At("HEAD"), cancellable = true)
	private void onDamage(class_3218 world, class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
		class_1657 player = (class_1657) (Object) this;

		// Server only; the client-side world returns before any damage check.
		if (player.method_73183().method_8608()) return;
		if (!Challenges.CANT_BREATHE_AIR.isEnabled()) return;

		// Block drowning damage while the player's head is under water
		if (source.method_49708(class_8111.field_42342)) {
			// Drowning damage is cancelled only while method_5869 is true; otherwise it passes
			// through.
			if (player.method_5869()) {
				cir.setReturnValue(false);
				return;
			}
		}

		// Block suffocation damage
		if (source.method_49708(class_8111.field_42340)) {
			// Suffocation damage is cancelled with no further condition while the challenge is on.
			cir.setReturnValue(false);
			return;
		}

		// Block lava and fire damage if lava damage is disabled
		if (!Challenges.CANT_BREATHE_AIR.isLavaDamageEnabled() && (
				source.method_49708(class_8111.field_42338)
				|| source.method_49708(class_8111.field_42337)
				|| source.method_49708(class_8111.field_42335)
				|| source.method_49708(class_8111.field_42339)
		)) {
			cir.setReturnValue(false);
			return;
		}
	}

	@Inject(method = "method_5773", at = @At("HEAD"))
	private void onTick(CallbackInfo ci) {
		class_1657 player = (class_1657) (Object) this;

		if (player.method_73183().method_8608()) return;
		// Spectators return before the challenge check, so tickAir is never called for them.
		if (player.method_7325()) return; // Spectators are exempt
		if (!Challenges.CANT_BREATHE_AIR.isEnabled()) return;

		Challenges.CANT_BREATHE_AIR.tickAir(player);
	}
}
