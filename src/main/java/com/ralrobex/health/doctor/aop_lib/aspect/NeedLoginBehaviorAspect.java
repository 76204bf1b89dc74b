/*
 * Runs methods annotated with BehaviorNeedLogin only when the annotation does not require login or
 * User.isLogin() reports a logged-in user. When the check fails, the method body is skipped, the
 * login screen is optionally opened, and the caller gets null. The single instance is created in
 * the static initializer and handed out by aspectOf.
 */
package com.ralrobex.health.doctor.aop_lib.aspect;

import com.ralrobex.health.doctor.activities.user.LoginActivity;
import com.ralrobex.health.doctor.aop_lib.anotation.BehaviorNeedLogin;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.utils.ActivityUtil;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

import java.lang.reflect.Method;

/**
 * <pre>
 *     desc   : 是否登录处理
 * </pre>
 */
@Aspect
public class NeedLoginBehaviorAspect {
    public static NeedLoginBehaviorAspect ajc$perSingletonInstance;
    private static Throwable ajc$initFailureCause;

    static {
        try {
            ajc$postClinit();
        } catch (Throwable e) {
            ajc$initFailureCause = e;
        }
    }

    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new NeedLoginBehaviorAspect();
    }

    /**
     * Throws NoAspectBoundException, with the initialization failure as cause, when the static
     * initializer could not create the instance.
     */
    public static NeedLoginBehaviorAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.ralrobex.health.doctor.aop_lib.aspect.NeedLoginBehaviorAspect", ajc$initFailureCause);
        } else {
            return ajc$perSingletonInstance;
        }
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    @Pointcut("execution(@com.ralrobex.health.doctor.aop_lib.anotation.BehaviorNeedLogin * *(..))")
    private void loginBehavior() {
    }

    @Around("loginBehavior()")
    public Object loginBehaviorPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        Method method = signature.getMethod();
        BehaviorNeedLogin needLogin = method.getAnnotation(BehaviorNeedLogin.class);
        // Both values are read fresh on each call, so a login that happens between two calls lets
        // the second one run.
        boolean shouldLogin = needLogin.isNeedLogin();
        boolean isLogin = User.isLogin();
        // The method runs when the annotation does not require login or the user is logged in.
        // Otherwise it is skipped and null is returned.
        if (!shouldLogin || isLogin) {
            return joinPoint.proceed();
        }else {
            // For example, with isNeedLogin true, no user logged in and isNeedToLoginActivity
            // true, LoginActivity is opened and the method still does not run; with
            // isNeedToLoginActivity false the call is silently dropped.
            if (needLogin.isNeedToLoginActivity()) {
                ActivityUtil.openActivity(LoginActivity.class);
            }
            return null;
        }
    }
}
