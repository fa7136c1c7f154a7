/*
 * Member-less annotation allowed on types, fields, methods and constructors.
 */
package app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({
    ElementType.TYPE,
    ElementType.FIELD,
    ElementType.METHOD,
    ElementType.CONSTRUCTOR,
})
@m3.a_2
public @interface ApiMarker {}
