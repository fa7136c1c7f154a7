/*
 * Source-only annotation that Java code cannot place anywhere because its target list is empty;
 * Kotlin code may put it on properties.
 */
package app.parcel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@kotlin.annotation.Target(allowedTargets = {kotlin.annotation.AnnotationTarget.PROPERTY})
@kotlin.annotation.Retention(kotlin.annotation.AnnotationRetention.SOURCE)
@Retention(RetentionPolicy.SOURCE)
@Target({})
public @interface ParcelMarker {}
