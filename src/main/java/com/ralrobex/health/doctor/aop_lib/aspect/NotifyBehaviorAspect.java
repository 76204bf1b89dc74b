/*
 * Runs methods annotated with NotifyBehavior only while the app's notifications are enabled in the
 * system. When they are off, the advised method is skipped and returns null. In that case, if the
 * call's target object resolves to an AppCompatActivity, a confirm dialog offers to open the
 * system settings. Confirming only opens settings and does not call the original method again, so
 * the user must trigger it anew once notifications are on.
 */
package com.ralrobex.health.doctor.aop_lib.aspect;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;

import com.ralrobex.health.doctor.aop_lib.AspectUtil;
import com.ralrobex.health.doctor.application.MeApplication;
import com.ralrobex.health.doctor.interfaces.OnConfirmClickListener;
import com.ralrobex.health.doctor.widget.ConfirmDialog;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

/**
 * <pre>
 *     desc   : 系统通知处理，检测是否已开启系统通知
 * </pre>
 */
@Aspect
public class NotifyBehaviorAspect {
    public static NotifyBehaviorAspect ajc$perSingletonInstance;
    private static Throwable ajc$initFailureCause;

    static {
        try {
            ajc$postClinit();
        } catch (Throwable e) {
            ajc$initFailureCause = e;
        }
    }

    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new NotifyBehaviorAspect();
    }

    /**
     * Fails with the stored initialization cause when the static initializer did not produce the
     * instance.
     */
    public static NotifyBehaviorAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.ralrobex.health.doctor.aop_lib.aspect.NotifyBehaviorAspect", ajc$initFailureCause);
        } else {
            return ajc$perSingletonInstance;
        }
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    @Pointcut("execution(@com.ralrobex.health.doctor.aop_lib.anotation.NotifyBehavior * *(..))")
    public void notifyBehavior() {
    }

    @Around("notifyBehavior()")
    public Object permissionPoint(final ProceedingJoinPoint joinPoint) throws Throwable {
        // Checked on every call against the application context, so turning notifications on in
        // settings takes effect on the next call.
        boolean isNotify = NotificationManagerCompat.from(MeApplication.getApplication()).areNotificationsEnabled();
        if (isNotify) {
            return joinPoint.proceed();
        } else {
            // The activity comes from the object the advised method runs on; when AspectUtil
            // returns null, no dialog is shown and the call is just dropped.
            AppCompatActivity activity = AspectUtil.getActivity(joinPoint.getThis());
            if (activity != null) {
                new ConfirmDialog()
                        .setTitle("检测到您没有打开通知权限，是否去打开")
                        .setNoMsg("取消")
                        .setYesMsg("确定")
                        .setOnConfirmClickListener(new OnConfirmClickListener() {
                            @Override
                            public void onConfirm(View dialog, View v) {
                                //一般手机跳转到系统通知设置
                                try {
                                    // Aims at this app's notification settings screen, passing the
                                    // package name and uid under several extra keys.
                                    Intent intent = new Intent();
                                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                                    intent.putExtra("android.provider.extra.APP_PACKAGE", MeApplication.getApplication().getPackageName());
                                    intent.putExtra("android.intent.extra.CHANNEL_ID", MeApplication.getApplication().getApplicationInfo().uid);
                                    intent.putExtra("app_package", MeApplication.getApplication().getPackageName());
                                    intent.putExtra("app_uid", MeApplication.getApplication().getApplicationInfo().uid);
                                    activity.startActivity(intent);
                                } catch (Exception e) {
                                    // 打不开通知设置时改为打开应用详情页
                                    Intent intent = new Intent();
                                    // Any exception from the first launch, including no activity
                                    // handling that action, leads here to the app's details page,
                                    // built from a package URI.
                                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    intent.setData(Uri.fromParts("package", MeApplication.getApplication().getPackageName(), null));
                                    activity.startActivity(intent);
                                }
                            }

                            // Cancelling takes no action; the advised call has already returned
                            // null.
                            @Override
                            public void onCancel(View v) {
                            }
                        })
                        .show(activity.getSupportFragmentManager(), "ConfirmDialog");
            }
        }
        // Reached in both the dialog and no-activity cases; the dialog is shown without waiting,
        // so null is returned before the user chooses.
        return null;
    }

}
