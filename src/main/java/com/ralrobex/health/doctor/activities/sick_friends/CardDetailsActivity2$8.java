/*
 * Handles a tag click on the owning CardDetailsActivity2 by calling sendMsg with the captured
 * tag's name and an empty second argument. The click first passes the quick-click advice, which
 * compares the current time with the last accepted click time held by QuickClickBehaviorAspect.
 * Only an accepted click goes on through onTagClick_aroundBody2 to the login advice and then to
 * the body. Every click needs ajc$tjp_0, built in the static initializer, to form its join point.
 */
package com.ralrobex.health.doctor.activities.sick_friends;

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

class CardDetailsActivity2$8 implements VideoTagAdapter.OnTagClickListener<Tag> {
    private static JoinPoint.StaticPart ajc$tjp_0;
    final CardDetailsActivity2 this$0;
    /**
     * The body uses this captured tag; the data argument of onTagClick is passed along but never
     * read.
     */
    final Tag tag;

    static {
        CardDetailsActivity2$8.ajc$preClinit();
    }

    CardDetailsActivity2$8(CardDetailsActivity2 this$0, Tag tag) {
        super();
        this.this$0 = this$0;
        this.tag = tag;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("CardDetailsActivity2.java", CardDetailsActivity2$8.class);
        // The parameter types Tag and View let the advices find onTagClick and read its
        // annotations.
        CardDetailsActivity2$8.ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onTagClick", "com.ralrobex.health.doctor.activities.sick_friends.CardDetailsActivity2$8", "com.ralrobex.health.doctor.bean.Tag:android.view.View", "data:view", "", "void"), 706);
    }

    // Login check woven around the tag click body; opens the login screen when required
    private static final Object onTagClick_aroundBody1$advice(CardDetailsActivity2$8 listener, Tag t, View v, JoinPoint point, NeedLoginBehaviorAspect aspect, ProceedingJoinPoint jp) {
        BehaviorNeedLogin annotation = ((MethodSignature) jp.getSignature()).getMethod().getAnnotation(BehaviorNeedLogin.class);
        // The body runs when login is not required or User.isLogin() reports a logged-in user;
        // otherwise nothing is sent.
        if(!annotation.isNeedLogin() || User.isLogin()) {
            CardDetailsActivity2$8.onTagClick_aroundBody0(listener, t, v, jp);
        } else if(annotation.isNeedToLoginActivity()) {
            // Opens the login screen only when the annotation asks for it; otherwise a logged-out
            // click is silently dropped.
            ActivityUtil.openActivity(LoginActivity.class);
        }
        return null;
    }

    private static final void onTagClick_aroundBody2(CardDetailsActivity2$8 listener, Tag t, View v, JoinPoint point) {
        // Called only from the quick-click advice, which places the login check inside the
        // interval check.
        CardDetailsActivity2$8.onTagClick_aroundBody1$advice(listener, t, v, point, NeedLoginBehaviorAspect.aspectOf(), ((ProceedingJoinPoint) point));
    }

    @Override
    @BehaviorNeedLogin
    @QuickClickBehavior(intervalTime=1000)
    public void onTagClick(Tag data, View view) {
        JoinPoint point = Factory.makeJP(CardDetailsActivity2$8.ajc$tjp_0, this, this, data, view);
        // Enters the outer quick-click advice with a join point holding this listener, the tag and
        // the view.
        CardDetailsActivity2$8.onTagClick_aroundBody3$advice(this, data, view, point, QuickClickBehaviorAspect.aspectOf(), ((ProceedingJoinPoint) point));
    }

    private static final void onTagClick_aroundBody0(CardDetailsActivity2$8 listener, Tag t, View v, JoinPoint point) {
        // Unlike the other tag listener, this one passes an empty string instead of an upload URL.
        listener.this$0.sendMsg(listener.tag.tagName, "");
    }

    // Ignores clicks that come within the annotated interval of the previous one
    private static final Object onTagClick_aroundBody3$advice(CardDetailsActivity2$8 listener, Tag data, View view, JoinPoint joinPoint, QuickClickBehaviorAspect aspect, ProceedingJoinPoint pjp) {
        // Reads the 1000 ms interval declared on onTagClick.
        long intervalTime = ((MethodSignature) pjp.getSignature()).getMethod().getAnnotation(QuickClickBehavior.class).intervalTime();
        long currentTime = System.currentTimeMillis();
        // The gap is logged before the decision, so it also appears for clicks that are then
        // dropped.
        LogUtil.d(String.format("curClickTime - lastClickTime=%d", currentTime - QuickClickBehaviorAspect.ajc$inlineAccessFieldGet$com_ralrobex_health_doctor_aop_lib_aspect_QuickClickBehaviorAspect$com_ralrobex_health_doctor_aop_lib_aspect_QuickClickBehaviorAspect$lastClickTime()));
        String quickClickPoint;
        // Example: if the last accepted click was at 10000, clicks at 10999 and 11000 are dropped,
        // and a click at 11001 runs and becomes the new reference time.
        if(currentTime - QuickClickBehaviorAspect.ajc$inlineAccessFieldGet$com_ralrobex_health_doctor_aop_lib_aspect_QuickClickBehaviorAspect$com_ralrobex_health_doctor_aop_lib_aspect_QuickClickBehaviorAspect$lastClickTime() > intervalTime) {
            // The time is recorded before the login advice runs, so a click refused by the login
            // check still blocks the next 1000 ms.
            QuickClickBehaviorAspect.ajc$inlineAccessFieldSet$com_ralrobex_health_doctor_aop_lib_aspect_QuickClickBehaviorAspect$com_ralrobex_health_doctor_aop_lib_aspect_QuickClickBehaviorAspect$lastClickTime(currentTime);
            quickClickPoint = "quickClickPoint";
            Log.d("", String.format("%s%s", quickClickPoint, "点击方法执行了..."));
            CardDetailsActivity2$8.onTagClick_aroundBody2(listener, data, view, pjp);
        }
        else {
            // A dropped click does not move lastClickTime forward.
            quickClickPoint = "quickClickPoint";
            Log.d("", String.format("%s%s", quickClickPoint, "快速双击了..."));
        }
        return null;
    }
}
