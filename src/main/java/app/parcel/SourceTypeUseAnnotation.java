package app.parcel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Source retention means the compiler discards it; nothing survives in class files.
 */
@e6.e_2(e6.a_2.SOURCE)
@e6.f_2(allowedTargets = e6.b_2.TYPE)
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE_USE)
public @interface SourceTypeUseAnnotation {}
