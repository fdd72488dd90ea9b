// Plain stand-in of the host (DataFixerUpper): RecordCodecBuilder, for records of one field.
package com.mojang.serialization.codecs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.datafixers.Products;
import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.kinds.Applicative;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.function.Function;

/**
 * Handles one field only and writes it straight to a JSON object, where DataFixerUpper builds a
 * MapCodec over any DynamicOps with up to sixteen fields; a missing key decodes to the field's
 * default.
 */
public final class RecordCodecBuilder<O, F> implements App<RecordCodecBuilder.Mu<O>, F> {
    private final MapCodec<?> field;
    private final Function<O, ?> getter;
    private final Function<Object, ?> constructor;

    public RecordCodecBuilder(MapCodec<?> field, Function<O, ?> getter, Function<Object, ?> constructor) {
        this.field = field;
        this.getter = getter;
        this.constructor = constructor;
    }

    /** The record built from this builder's field value. */
    @SuppressWarnings("unchecked")
    public RecordCodecBuilder<O, Object> map(Function<F, Object> function) {
        return new RecordCodecBuilder<>(field, getter, value -> function.apply((F) value));
    }

    @SuppressWarnings("unchecked")
    public static <O> Codec<O> create(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) {
        RecordCodecBuilder<O, O> record = (RecordCodecBuilder<O, O>) builder.apply(new Instance<>());
        MapCodec<Object> field = (MapCodec<Object>) record.field;
        return Codec.json(value -> {
            JsonObject json = new JsonObject();
            json.add(field.name, field.codec.encodeJson(((Function<O, Object>) record.getter).apply(value)));
            return json;
        }, json -> {
            JsonElement element = json.getAsJsonObject().get(field.name);
            Object value = element == null ? field.defaultValue : field.codec.decodeJson(element);
            return (O) record.constructor.apply(value);
        });
    }

    public static final class Mu<O> {
    }

    public static final class Instance<O> implements Applicative<Mu<O>, Mu<O>> {
        public <T1> Products.P1<Mu<O>, T1> group(App<Mu<O>, T1> t1) {
            return new Products.P1<>(t1);
        }
    }
}
