/*
 * Annotation for methods that holds one Spring HttpMethod and is retained at runtime for
 * reflective lookup.
 */
package com.prinezo.cornerstone.web.restproxy.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.http.HttpMethod;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface RestMethod {
    // Required: there is no default, so each use must name a method.
    HttpMethod value();
}
