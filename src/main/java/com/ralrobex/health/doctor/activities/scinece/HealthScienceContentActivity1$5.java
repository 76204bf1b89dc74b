/*
 * Applies the same click pipeline for another tag listener of HealthScienceContentActivity1.
 * onTagClick wraps the call in a JoinPoint and hands it to quickClickAdvice, which throttles
 * clicks against a shared last-click time. Only a click that passes that check reaches
 * needLoginAdvice, which sends the captured tag, opens LoginActivity or drops the click, depending
 * on BehaviorNeedLogin and User.isLogin(). What gets sent is val$tag.tagName, whatever Tag the
 * click delivers.
 */
package com.ralrobex.health.doctor.activities.scinece;

import android.util.Log;
import android.view.View;

import com.ralrobex.health.doctor.activities.user.LoginActivity;
import com.ralrobex.health.doctor.adapters.VideoTagAdapter;
import com.ralrobex.health.doctor.aop_lib.anotation.BehaviorNeedLogin;
import com.ralrobex.health.doctor.aop_lib.anotation.QuickClickBehavior;
import com.ralrobex.health.doctor.aop_lib.aspect.NeedLoginBehaviorAspect;
import com.ralrobex.health.doctor.aop_lib.aspect.QuickClickBehaviorAspect;
import com.ralrobex.health.doctor.bean.Tag;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.utils.ActivityUtil;
import com.ralrobex.health.doctor.utils.LogUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

class HealthScienceContentActivity1$5 implements VideoTagAdapter.OnTagClickListener<Tag> {
    /**
     * Created in the static initializer before any instance exists; each call to onTagClick builds
     * its JoinPoint from it.
     */
    private static JoinPoint.StaticPart onTagClickStaticPart;
    final HealthScienceContentActivity1 this$0;
    /**
     * Fixed when the listener is built; sendTag uses this tag rather than the clicked one.
     */
    final Tag val$tag;

    static {
        onTagClickPreClinit();
    }

    private static void onTagClickPreClinit() {
        Factory factory = new Factory("HealthScienceContentActivity1.java", HealthScienceContentActivity1$5.class);
        // The signature names onTagClick with its Tag and View parameters, so getMethod() on it
        // returns this method and its annotations.
        onTagClickStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onTagClick", "com.ralrobex.health.doctor.activities.scinece.HealthScienceContentActivity1$5", "com.ralrobex.health.doctor.bean.Tag:android.view.View", "data:view", "", "void"), 935);
    }

    /**
     * Hands the join point on from the throttle stage to the login stage unchanged.
     */
    private static final void checkLogin( HealthScienceContentActivity1$5 _this, Tag data, View view,  JoinPoint joinPoint) {
        needLoginAdvice(_this, data, view,  joinPoint, NeedLoginBehaviorAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    @BehaviorNeedLogin
    @QuickClickBehavior(intervalTime = 1000)
    public void onTagClick(Tag data, View view) {
        // Keep @BehaviorNeedLogin and @QuickClickBehavior on this method, because the advice reads
        // both through the join point's Method. A missing one makes getAnnotation return null.
        JoinPoint makeJP =  Factory.makeJP(onTagClickStaticPart, this, this, data, view);
        quickClickAdvice(this, data, view, makeJP, QuickClickBehaviorAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    /**
     * The tag is sent if the annotation does not require login or User.isLogin() is true. Any other
     * case opens LoginActivity when isNeedToLoginActivity is set, and does nothing when it is not.
     */
    private static final Object needLoginAdvice( HealthScienceContentActivity1$5 _this, Tag data, View view,  JoinPoint joinPoint, NeedLoginBehaviorAspect needLoginBehaviorAspect, ProceedingJoinPoint proceedingJoinPoint) {
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        BehaviorNeedLogin behaviorNeedLogin = methodSignature.getMethod().getAnnotation(BehaviorNeedLogin.class);
        boolean isNeedLogin = behaviorNeedLogin.isNeedLogin();
        boolean isLogin = User.isLogin();
        if (!isNeedLogin || isLogin) {
            sendTag(_this, data, view, proceedingJoinPoint);
            return null;
        } else if (!behaviorNeedLogin.isNeedToLoginActivity()) {
            return null;
        } else {
            ActivityUtil.openActivity(LoginActivity.class);
            return null;
        }
    }

    /**
     * The interval comes from the annotation (1000 ms here). The last click time is held in
     * QuickClickBehaviorAspect through static accessors, so it is shared with the other listeners
     * that use them.
     */
    private static final Object quickClickAdvice( HealthScienceContentActivity1$5 _this, Tag data, View view,  JoinPoint joinPoint, QuickClickBehaviorAspect _aspect, ProceedingJoinPoint proceedingJoinPoint) {
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        QuickClickBehavior quickClickBehavior = methodSignature.getMethod().getAnnotation(QuickClickBehavior.class);
        long intervalTime = quickClickBehavior.intervalTime();
        long currentTimeMillis = System.currentTimeMillis();
        LogUtil.d(String.format("curClickTime - lastClickTime=%d", Long.valueOf(currentTimeMillis - QuickClickBehaviorAspect.ajc$inlineAccessFieldGet$com_ralrobex_health_doctor_aop_lib_aspect_QuickClickBehaviorAspect$com_ralrobex_health_doctor_aop_lib_aspect_QuickClickBehaviorAspect$lastClickTime())));
        // Example: last accepted click at 10000 ms with an interval of 1000. A click at 10999 or
        // 11000 is dropped, because the test is <=. A click at 11001 is accepted.
        if (currentTimeMillis - QuickClickBehaviorAspect.ajc$inlineAccessFieldGet$com_ralrobex_health_doctor_aop_lib_aspect_QuickClickBehaviorAspect$com_ralrobex_health_doctor_aop_lib_aspect_QuickClickBehaviorAspect$lastClickTime() <= intervalTime) {
            Log.d("", String.format("%s%s", "quickClickPoint", "快速双击了..."));
            return null;
        }
        // Recorded only for accepted clicks and before the login check. A click later refused for
        // login still resets the interval.
        QuickClickBehaviorAspect.ajc$inlineAccessFieldSet$com_ralrobex_health_doctor_aop_lib_aspect_QuickClickBehaviorAspect$com_ralrobex_health_doctor_aop_lib_aspect_QuickClickBehaviorAspect$lastClickTime(currentTimeMillis);
        Log.d("", String.format("%s%s", "quickClickPoint", "点击方法执行了..."));
        checkLogin(_this, data, view, proceedingJoinPoint);
        return null;
    }

    HealthScienceContentActivity1$5( HealthScienceContentActivity1 healthScienceContentActivity1, Tag tag) {
        this.this$0 = healthScienceContentActivity1;
        this.val$tag = tag;
    }

    private static final void sendTag( HealthScienceContentActivity1$5 healthScienceContentActivity1_5, Tag data, View view,  JoinPoint joinPoint) {
        // The text sent is the captured tag's tagName, and the second argument is always empty.
        healthScienceContentActivity1_5.this$0.sendMsg(healthScienceContentActivity1_5.val$tag.tagName, "");
    }
}
