/*
 * Annotation for method parameters that carries one name string and is kept at runtime, so
 * reflective code can read it.
 */
package com.prinezo.cornerstone.web.restproxy.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface RestFormParam {
    // Required, since there is no default.
    String value();
}
