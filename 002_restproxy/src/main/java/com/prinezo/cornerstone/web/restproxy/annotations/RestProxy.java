/*
 * Class-level annotation retained at runtime; @Inherited makes subclasses of an annotated class
 * report it too, though interfaces do not.
 */
package com.prinezo.cornerstone.web.restproxy.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface RestProxy {
    // Required string.
    String value();
    // Defaults to empty, so it may be omitted.
    String[] interceptors() default {};
}
