/*
 * Handles a click on the owning CardDetailsActivity2 by toggling its collected state, but only
 * after a login check. The static initializer builds one join-point description for onClick. Each
 * click wraps that description, the listener and the view into a join point and passes it to the
 * login advice. The advice runs the body only when login is not needed or the user is logged in.
 * The body calls requestUnCollect when isCollected is true and requestCollect when it is false.
 */
package com.ralrobex.health.doctor.activities.sick_friends;

import android.view.View;

import com.ralrobex.health.doctor.activities.user.LoginActivity;
import com.ralrobex.health.doctor.aop_lib.anotation.BehaviorNeedLogin;
import com.ralrobex.health.doctor.aop_lib.aspect.NeedLoginBehaviorAspect;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.utils.ActivityUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

class CardDetailsActivity2$5 implements View.OnClickListener {
    /**
     * Describes the execution of onClick; it is set once during class initialization and shared by
     * every instance.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    final CardDetailsActivity2 this$0;

    static {
        // Must run before any click, because onClick builds its join point from ajc$tjp_0.
        CardDetailsActivity2$5.ajc$preClinit();
    }

    CardDetailsActivity2$5(CardDetailsActivity2 this$0) {
        super();
        this.this$0 = this$0;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("CardDetailsActivity2.java", CardDetailsActivity2$5.class);
        CardDetailsActivity2$5.ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ralrobex.health.doctor.activities.sick_friends.CardDetailsActivity2$5", "android.view.View", "v", "", "void"), 518);
    }

    @Override
    @BehaviorNeedLogin
    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(CardDetailsActivity2$5.ajc$tjp_0, this, this, v);
        CardDetailsActivity2$5.onClick_aroundBody1$advice(this, v, point, NeedLoginBehaviorAspect.aspectOf(), ((ProceedingJoinPoint) point));
    }

    // Login check woven around the click body; opens the login screen when required
    private static final Object onClick_aroundBody1$advice(CardDetailsActivity2$5 listener, View v, JoinPoint point, NeedLoginBehaviorAspect aspect, ProceedingJoinPoint jp) {
        // The annotation is read by reflection from the join point's method, so its settings are
        // the ones declared on onClick.
        BehaviorNeedLogin annotation = ((MethodSignature) jp.getSignature()).getMethod().getAnnotation(BehaviorNeedLogin.class);
        // If isNeedLogin is false, the body runs whatever the login state; if it is true, a
        // logged-out user falls to the else branch and the toggle is skipped.
        if(!annotation.isNeedLogin() || User.isLogin()) {
            CardDetailsActivity2$5.onClick_aroundBody0(listener, v, jp);
        } else if(annotation.isNeedToLoginActivity()) {
            ActivityUtil.openActivity(LoginActivity.class);
        }
        return null;
    }

    private static final void onClick_aroundBody0(CardDetailsActivity2$5 listener, View v, JoinPoint point) {
        // isCollected is read at click time, so the branch follows the activity's current state.
        if(listener.this$0.isCollected) {
            listener.this$0.requestUnCollect();
        }
        else {
            listener.this$0.requestCollect();
        }
    }
}
