/*
 * Handles a tag click for HealthScienceContentActivity1 by putting two checks in front of sending
 * the tag. onTagClick builds a JoinPoint and passes it to quickClickAdvice, which drops a click
 * that comes within intervalTime of the last accepted one. An accepted click goes on to
 * checkLogin, whose needLoginAdvice reads the BehaviorNeedLogin annotation and then calls sendTag,
 * opens LoginActivity or does nothing. sendTag sends the tag captured in the constructor, not the
 * data argument, through the activity's sendMsg.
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

class HealthScienceContentActivity1$2 implements VideoTagAdapter.OnTagClickListener<Tag> {
    /**
     * Built once in the static initializer and reused for each JoinPoint that onTagClick creates,
     * so it must be set before the first click.
     */
    private static JoinPoint.StaticPart onTagClickStaticPart;
    final HealthScienceContentActivity1 this$0;
    /**
     * The tag that sendTag actually sends; the clicked data passed to onTagClick is ignored when
     * sending.
     */
    final Tag val$tag;

    static {
        onTagClickPreClinit();
    }

    private static void onTagClickPreClinit() {
        Factory factory = new Factory("HealthScienceContentActivity1.java", HealthScienceContentActivity1$2.class);
        // Records onTagClick's name, declaring class, Tag and View parameters and void return.
        // Both advice methods later resolve the Method from this signature to read its
        // annotations.
        onTagClickStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onTagClick", "com.ralrobex.health.doctor.activities.scinece.HealthScienceContentActivity1$2", "com.ralrobex.health.doctor.bean.Tag:android.view.View", "data:view", "", "void"), 545);
    }

    /**
     * Passes the same join point, cast to ProceedingJoinPoint, into the login stage.
     */
    private static final void checkLogin( HealthScienceContentActivity1$2 _this, Tag data, View view,  JoinPoint joinPoint) {
        needLoginAdvice(_this, data, view,  joinPoint, NeedLoginBehaviorAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    @BehaviorNeedLogin
    @QuickClickBehavior(intervalTime = 1000)
    public void onTagClick(Tag data, View view) {
        // Both advice methods read their settings with getAnnotation on onTagClick, so both
        // annotations must stay on this method. If either is removed, the lookup returns null and
        // the advice throws.
        JoinPoint makeJP =  Factory.makeJP(onTagClickStaticPart, this, this, data, view);
        quickClickAdvice(this, data, view, makeJP, QuickClickBehaviorAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    /**
     * sendTag runs when isNeedLogin is false or User.isLogin() is true. Otherwise the click
     * opens LoginActivity if isNeedToLoginActivity is set, and is dropped if not. Every branch
     * returns null.
     */
    private static final Object needLoginAdvice( HealthScienceContentActivity1$2 _this, Tag data, View view,  JoinPoint joinPoint, NeedLoginBehaviorAspect needLoginBehaviorAspect, ProceedingJoinPoint proceedingJoinPoint) {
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
     * lastClickTime is read and written through QuickClickBehaviorAspect's static accessors. It is
     * therefore shared by every listener that uses them, so a click on one can block a click on
     * another within the interval.
     */
    private static final Object quickClickAdvice( HealthScienceContentActivity1$2 _this, Tag data, View view,  JoinPoint joinPoint, QuickClickBehaviorAspect _aspect, ProceedingJoinPoint proceedingJoinPoint) {
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        QuickClickBehavior quickClickBehavior = methodSignature.getMethod().getAnnotation(QuickClickBehavior.class);
        long intervalTime = quickClickBehavior.intervalTime();
        long currentTimeMillis = System.currentTimeMillis();
        LogUtil.d(String.format("curClickTime - lastClickTime=%d", Long.valueOf(currentTimeMillis - QuickClickBehaviorAspect.ajc$inlineAccessFieldGet$com_ralrobex_health_doctor_aop_lib_aspect_QuickClickBehaviorAspect$com_ralrobex_health_doctor_aop_lib_aspect_QuickClickBehaviorAspect$lastClickTime())));
        // With intervalTime 1000 and the last accepted click at 5000 ms, a click at 5800 gives 800
        // and is dropped. A click at 6000 gives 1000 and is also dropped, because the test uses
        // <=. A click at 6001 passes.
        if (currentTimeMillis - QuickClickBehaviorAspect.ajc$inlineAccessFieldGet$com_ralrobex_health_doctor_aop_lib_aspect_QuickClickBehaviorAspect$com_ralrobex_health_doctor_aop_lib_aspect_QuickClickBehaviorAspect$lastClickTime() <= intervalTime) {
            Log.d("", String.format("%s%s", "quickClickPoint", "快速双击了..."));
            return null;
        }
        // The timestamp is updated before the login check. A click that then opens LoginActivity
        // or is refused for login still starts a new interval.
        QuickClickBehaviorAspect.ajc$inlineAccessFieldSet$com_ralrobex_health_doctor_aop_lib_aspect_QuickClickBehaviorAspect$com_ralrobex_health_doctor_aop_lib_aspect_QuickClickBehaviorAspect$lastClickTime(currentTimeMillis);
        Log.d("", String.format("%s%s", "quickClickPoint", "点击方法执行了..."));
        checkLogin(_this, data, view, proceedingJoinPoint);
        return null;
    }

    HealthScienceContentActivity1$2( HealthScienceContentActivity1 healthScienceContentActivity1, Tag tag) {
        this.this$0 = healthScienceContentActivity1;
        this.val$tag = tag;
    }

    private static final void sendTag( HealthScienceContentActivity1$2 healthScienceContentActivity1_2, Tag data, View view,  JoinPoint joinPoint) {
        // Sends the tag's tagName with an empty second argument to the owning activity.
        healthScienceContentActivity1_2.this$0.sendMsg(healthScienceContentActivity1_2.val$tag.tagName, "");
    }
}
