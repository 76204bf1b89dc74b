/*
 * Drops calls to methods annotated with QuickClickBehavior that come too soon after the last
 * accepted call. One static timestamp is shared by every annotated method. An accepted call on one
 * method therefore also suppresses calls on any other annotated method within that method's
 * interval. Suppressed calls return null without running the body.
 */
package com.ralrobex.health.doctor.aop_lib.aspect;

import android.util.Log;

import com.ralrobex.health.doctor.aop_lib.anotation.QuickClickBehavior;
import com.ralrobex.health.doctor.utils.LogUtil;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

import java.lang.reflect.Method;

/**
 * <pre>
 *     desc   : 点击防抖
 * </pre>
 */
@Aspect
public class QuickClickBehaviorAspect {
    public static QuickClickBehaviorAspect ajc$perSingletonInstance;
    private static Throwable ajc$initFailureCause;

    static {
        try {
            ajc$postClinit();
        } catch (Throwable e) {
            ajc$initFailureCause = e;
        }
    }

    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new QuickClickBehaviorAspect();
    }

    /**
     * Fails with the stored initialization cause when no instance was created.
     */
    public static QuickClickBehaviorAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.ralrobex.health.doctor.aop_lib.aspect.QuickClickBehaviorAspect", ajc$initFailureCause);
        } else {
            return ajc$perSingletonInstance;
        }
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    /**
     * Wall-clock time in milliseconds of the last accepted call; starting at zero lets the first
     * call pass.
     */
    private static long lastClickTime = 0L;

    // Accessors the AspectJ weaver generates for the advice that was inlined into woven classes.
    public static long ajc$inlineAccessFieldGet$com_ralrobex_health_doctor_aop_lib_aspect_QuickClickBehaviorAspect$com_ralrobex_health_doctor_aop_lib_aspect_QuickClickBehaviorAspect$lastClickTime() {
        return lastClickTime;
    }

    public static void ajc$inlineAccessFieldSet$com_ralrobex_health_doctor_aop_lib_aspect_QuickClickBehaviorAspect$com_ralrobex_health_doctor_aop_lib_aspect_QuickClickBehaviorAspect$lastClickTime(long time) {
        lastClickTime = time;
    }

    @Pointcut("execution(@com.ralrobex.health.doctor.aop_lib.anotation.QuickClickBehavior * *(..))")
    public void quickClickBehavior() {
    }

    @Around("quickClickBehavior()")
    public Object quickClickPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        Method method = signature.getMethod();
        QuickClickBehavior clickBehavior = method.getAnnotation(QuickClickBehavior.class);
        long intervalTime = clickBehavior.intervalTime();
        long curClickTime = System.currentTimeMillis();
        LogUtil.d(String.format("curClickTime - lastClickTime=%d",curClickTime - lastClickTime));
        // The gap must be strictly greater than intervalTime: with an interval of 500 and a last
        // accepted call at 1000, a call at 1400 (gap 400) or 1500 (gap 500) is dropped and leaves
        // lastClickTime at 1000, while a call at 1501 proceeds and sets it to 1501.
        if (curClickTime - lastClickTime > intervalTime) {
            // Updated only on accepted calls and before the body runs, so rapid repeated taps do
            // not extend the blocking window, and a body that throws still counts as accepted.
            lastClickTime = curClickTime;
            Log.d("",String.format("%s%s", "quickClickPoint" , "点击方法执行了..."));
            return joinPoint.proceed();
        } else {
            Log.d("",String.format("%s%s", "quickClickPoint" , "快速双击了..."));
            return null;
        }
    }

}
