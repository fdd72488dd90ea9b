// Plain stand-in of the host (DataFixerUpper): Applicative.
package com.mojang.datafixers.kinds;

public interface Applicative<F, Mu> {
}
