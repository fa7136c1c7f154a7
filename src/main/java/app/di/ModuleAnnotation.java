/*
 * Runtime-visible, documented type annotation with two class arrays, includes and subcomponents,
 * both empty when omitted.
 */
package app.di;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Documented
public @interface ModuleAnnotation {
    Class<?>[] includes() default {};

    Class<?>[] subcomponents() default {};
}
