/*
 * Declares a single-method mapping from a value of type T to R.
 */
package app.animation.callback;

public interface Converter<T, R> {
    R convert(T input);
}
