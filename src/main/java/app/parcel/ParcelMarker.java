package app.parcel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * An empty Java target forbids use on any Java element, and source retention drops it.
 */
@e6.f_2(allowedTargets = {e6.b_2.PROPERTY})
@e6.e_2(e6.a_2.SOURCE)
@Retention(RetentionPolicy.SOURCE)
@Target({})
public @interface ParcelMarker {}
