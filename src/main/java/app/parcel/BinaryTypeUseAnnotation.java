/*
 * Type-use annotation recorded in class files but not visible through reflection; its Kotlin
 * meta-annotations give the same binary retention and type target.
 */
package app.parcel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@kotlin.annotation.Retention(kotlin.annotation.AnnotationRetention.BINARY)
@kotlin.annotation.Target(allowedTargets = kotlin.annotation.AnnotationTarget.TYPE)
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE_USE)
public @interface BinaryTypeUseAnnotation {}
