package app.common.config.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a settings interface (or class) kept in one table of the settings store; its *Imp in
 * com.evveza.data.conf reads and writes the values.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ConfigClass {
    /** The table name. */
    String name();

    /** Loaded on first use rather than at start. */
    boolean lazy() default false;
}
