/*
 * Runtime-retained annotation for methods and constructors that carries a single long,
 * intervalTime, which defaults to 500.
 */
package com.ralrobex.health.doctor.aop_lib.anotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
@Retention(RetentionPolicy.RUNTIME)
public @interface QuickClickBehavior {
    long intervalTime() default 500;
}
