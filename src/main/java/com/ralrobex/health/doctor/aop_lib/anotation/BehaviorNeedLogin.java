/*
 * Method annotation kept at runtime, so its two flags can be read by reflection.
 */
package com.ralrobex.health.doctor.aop_lib.anotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Description: 条件登录注解
 * isNeedLogin: 是否需要登录
 * isNeedToLoginActivity: 是否需要跳转到登录界面：
 *                              true，没有登录跳转到登录界面；
 *                              false，没有登录则调用方法，不走任何逻辑；
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface BehaviorNeedLogin {
    boolean isNeedLogin() default true;

    boolean isNeedToLoginActivity() default true;
}
