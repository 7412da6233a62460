package com.evveza.common.lambda;

/**
 * A supplier of one value.
 */
public interface FunctionGet<T> {
    T get();
}
