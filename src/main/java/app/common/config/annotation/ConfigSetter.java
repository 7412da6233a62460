/*
 * Run-time marker naming the key a settings setter stores its value under, the counterpart of
 * ConfigGetter.
 */
package app.common.config.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Writes the value under name. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ConfigSetter {
    String name();
}
