package app.parcel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Class retention keeps it in class files but hides it from runtime reflection.
 */
@e6.e_2(e6.a_2.BINARY)
@e6.f_2(allowedTargets = e6.b_2.CLASS)
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface BinaryClassAnnotation {}
