/*
 * Reads the type argument of an anonymous subclass when it is constructed, so a generic type
 * survives erasure for JSON parsing.
 */
package com.evveza.common.json;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Captures a generic type for JSON parsing: {@code new YYType<List<Foo>>(){}.getType()}.
 */
public abstract class YYType<T> {

    private final Type type;

    protected YYType() {
        Type superclass = getClass().getGenericSuperclass();
        // A subclass that names no type argument fails here at once.
        if (!(superclass instanceof ParameterizedType)) {
            throw new IllegalStateException("YYType must be created with a type argument");
        }
        type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }
}
