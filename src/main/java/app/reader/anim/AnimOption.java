/*
 * Declares a meta-annotation that is kept only in source and can be applied only to annotation
 * types; it carries a float array and two boolean switches, which default to empty and false.
 */
package app.reader.anim;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Animation option values for annotating other annotation types.
 */
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.ANNOTATION_TYPE})
public @interface AnimOption {
    float[] value() default {};
    boolean flag() default false;
    boolean open() default false;
}
