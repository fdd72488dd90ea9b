/*
 * Abstract Challenge subclass that passes every constructor argument unchanged to Challenge and
 * always reports the game as beatable.
 */
package me.angel.challenges6t4.challenge.categories;

import me.angel.challenges6t4.challenge.Challenge;
import me.angel.challenges6t4.challenge.ChallengeCategory;

import net.minecraft.class_2561;

public abstract class BlockInteractionChallenge extends Challenge {
	protected BlockInteractionChallenge(String name, class_2561 displayName, class_2561 description, boolean optionsEnabled, ChallengeCategory category) {
		super(name, displayName, description, optionsEnabled, category);
	}

	@Override
	public boolean isGameBeatable() {
		// Subclasses inherit this constant true unless they override the method again.
		return true;
	}
}
