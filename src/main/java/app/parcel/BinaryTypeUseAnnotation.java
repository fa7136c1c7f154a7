package app.parcel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept in class files only; not visible through reflection at runtime.
 */
@e6.e_2(e6.a_2.BINARY)
@e6.f_2(allowedTargets = e6.b_2.TYPE)
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE_USE)
public @interface BinaryTypeUseAnnotation {}
