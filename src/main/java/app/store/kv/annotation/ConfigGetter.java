package app.store.kv.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Reads the value stored under name; the defaults apply while nothing is stored. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ConfigGetter {
    String name();

    int defaultInt() default 0;

    String defaultString() default "";

    boolean defaultBoolean() default false;
}
