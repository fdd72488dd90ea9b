// Plain stand-in of the host (DataFixerUpper): Codec, writing to and reading from JSON (gson).
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public interface Codec<A> {
    Codec<Boolean> BOOL = json(JsonPrimitive::new, JsonElement::getAsBoolean);

    JsonElement encodeJson(A value);

    A decodeJson(JsonElement json);

    static <A> Codec<A> json(Function<A, JsonElement> encoder, Function<JsonElement, A> decoder) {
        return new Codec<>() {
            @Override
            public JsonElement encodeJson(A value) {
                return encoder.apply(value);
            }

            @Override
            public A decodeJson(JsonElement json) {
                // Bad input throws from gson here, where a DataFixerUpper codec returns a failed
                // DataResult instead.
                return decoder.apply(json);
            }
        };
    }

    default Codec<List<A>> listOf() {
        return json(list -> {
            JsonArray array = new JsonArray();
            for (A a : list) array.add(encodeJson(a));
            return array;
        }, json -> {
            List<A> list = new ArrayList<>();
            for (JsonElement e : json.getAsJsonArray()) list.add(decodeJson(e));
            return list;
        });
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return new MapCodec<>(name, this, defaultValue);
    }
}
