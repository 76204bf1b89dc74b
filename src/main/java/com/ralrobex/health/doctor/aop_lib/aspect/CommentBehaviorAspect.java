/*
 * Gates every method annotated with CommentBehavior on a feature flag read from a cached
 * UpdateBean. The advice loads the bean lazily from shared preferences as JSON. It lets the call
 * proceed only when the flag matching the annotation's commentType is true. In every other case it
 * shows the annotation's toastMsg, if non-empty, and returns null without running the method. The
 * bean is held in one static field shared by all advised calls, so a flag change takes effect only
 * when that field is replaced through its setter.
 */
package com.ralrobex.health.doctor.aop_lib.aspect;

import com.ralrobex.health.doctor.aop_lib.CommentType;
import com.ralrobex.health.doctor.aop_lib.anotation.CommentBehavior;
import com.ralrobex.health.doctor.application.MeApplication;
import com.ralrobex.health.doctor.bean.UpdateBean;
import com.ralrobex.health.doctor.constant.KeyConfig;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.SharePreferenceHelp;
import com.ralrobex.health.doctor.utils.ToastUtils;
import com.ralrobex.health.doctor.utils.Utils;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

import java.lang.reflect.Method;

/**
 * <pre>
 *     desc   : 审核处理
 * </pre>
 */
@Aspect
public class CommentBehaviorAspect {
    public static CommentBehaviorAspect ajc$perSingletonInstance;
    private static Throwable ajc$initFailureCause;

    static {
        try {
            ajc$postClinit();
        } catch (Throwable e) {
            ajc$initFailureCause = e;
        }
    }

    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new CommentBehaviorAspect();
    }

    /**
     * Returns the single instance built during class initialization; if that construction threw,
     * the instance is null and the stored cause is attached to the thrown NoAspectBoundException.
     */
    public static CommentBehaviorAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.ralrobex.health.doctor.aop_lib.aspect.CommentBehaviorAspect", ajc$initFailureCause);
        } else {
            return ajc$perSingletonInstance;
        }
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    /**
     * Cached flags for all advised calls; null means not loaded yet or nothing stored.
     */
    private static UpdateBean UPDATEBEAN = null;

    public static UpdateBean ajc$inlineAccessFieldGet$com_ralrobex_health_doctor_aop_lib_aspect_CommentBehaviorAspect$com_ralrobex_health_doctor_aop_lib_aspect_CommentBehaviorAspect$UPDATEBEAN() {
        return UPDATEBEAN;
    }

    /**
     * Replacing the cached bean here is the only shown way to change the flags after the first
     * successful load.
     */
    public static void ajc$inlineAccessFieldSet$com_ralrobex_health_doctor_aop_lib_aspect_CommentBehaviorAspect$com_ralrobex_health_doctor_aop_lib_aspect_CommentBehaviorAspect$UPDATEBEAN(UpdateBean updateBean) {
        UPDATEBEAN = updateBean;
    }

    @Pointcut("execution(@com.ralrobex.health.doctor.aop_lib.anotation.CommentBehavior * *(..))")
    private void commentBehavior() {
    }

    @Around("commentBehavior()")
    public Object commentBehaviorPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        Method method = signature.getMethod();
        CommentBehavior commentBehavior = method.getAnnotation(CommentBehavior.class);

        // Preferences are read only while no bean is cached; an empty stored string leaves the
        // field null, so the next advised call reads preferences again.
        if (UPDATEBEAN == null) {
            String stringValue = SharePreferenceHelp.getInstance(MeApplication.getApplication().getApplicationContext()).getStringValue(KeyConfig.UPDATEBEAN, "");
            if (!Utils.isEmpty(stringValue)) {
                UPDATEBEAN = GsonUtils.parseObject(stringValue, UpdateBean.class);
            }
        }
        // Each type is allowed only by its own flag: for example, a method annotated UPLOADABLE
        // runs when uploadable is true, even if commentable is false.
        if (UPDATEBEAN != null) {
            CommentType commentType = commentBehavior.commentType();
            if (commentType == CommentType.COMMENTABLE && UPDATEBEAN.commentable) {
                return joinPoint.proceed();
            } else if (commentType == CommentType.UPLOADABLE && UPDATEBEAN.uploadable) {
                return joinPoint.proceed();
            } else if (commentType == CommentType.POSTABLE && UPDATEBEAN.postable) {
                return joinPoint.proceed();
            } else if (commentType == CommentType.QUESTIONABLE && UPDATEBEAN.questionable) {
                return joinPoint.proceed();
            } else if (commentType == CommentType.ENTERABLE && UPDATEBEAN.enterable) {
                return joinPoint.proceed();
            } else if (commentType == CommentType.FEEDBACKABLE && UPDATEBEAN.feedbackable) {
                return joinPoint.proceed();
            }
        }
        // Reached when no bean could be loaded or the matching flag is false; the caller receives
        // null instead of the method's result.
        String toastMsg = commentBehavior.toastMsg();
        if (!Utils.isEmpty(toastMsg)) {
            ToastUtils.showToast(toastMsg);
        }
        return null;
    }
}
