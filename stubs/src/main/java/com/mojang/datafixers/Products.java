// Plain stand-in of the host (DataFixerUpper): Products (one field is all the mod groups).
package com.mojang.datafixers;

import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.kinds.Applicative;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.Function;

public interface Products {
    final class P1<F, T1> {
        private final App<F, T1> t1;

        public P1(App<F, T1> t1) {
            this.t1 = t1;
        }

        @SuppressWarnings("unchecked")
        public <R> App<F, R> apply(Applicative<F, ?> instance, Function<T1, R> function) {
            return (App<F, R>) (App<?, ?>) ((RecordCodecBuilder<Object, T1>) (App<?, ?>) t1).map((Function<T1, Object>) function);
        }
    }
}
