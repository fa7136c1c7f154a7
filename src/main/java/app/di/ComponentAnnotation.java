/*
 * Runtime-visible, documented type annotations: the outer one carries class arrays for modules and
 * dependencies, each empty when omitted, and nests two member-less markers with the same retention
 * and target.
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
public @interface ComponentAnnotation {
    Class<?>[] modules() default {};

    Class<?>[] dependencies() default {};

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    @Documented
    public @interface ScopeMarker {}

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    @Documented
    public @interface ModuleMarker {}
}
