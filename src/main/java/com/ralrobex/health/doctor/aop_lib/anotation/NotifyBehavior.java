/*
 * Marker annotation with no members for methods and constructors, retained at runtime so its
 * presence can be checked by reflection.
 */
package com.ralrobex.health.doctor.aop_lib.anotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
@Retention(RetentionPolicy.RUNTIME)
public @interface NotifyBehavior {
}
