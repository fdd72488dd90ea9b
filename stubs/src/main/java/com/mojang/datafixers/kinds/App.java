// Plain stand-in of the host (DataFixerUpper): App.
package com.mojang.datafixers.kinds;

public interface App<F, A> {
}
