/*
 * Bottom-sheet share menu whose eight buttons send content to WeChat, WeChat Moments, QQ, QZone or
 * Weibo through UMShareUtil, copy a link, or hand poster and refresh actions to an
 * OnShareListener. Each constructor fills one of two sources. A prepared ShareContent is shared as
 * given. A WebShareBean from a web page instead yields a fresh ShareContent on each click, built
 * according to its share type. ButterKnife.bind in initView routes every button to onViewClicked,
 * which dismisses the sheet first. The web path then passes a channel number to
 * BaseActivity.requestShare.
 */
package com.ralrobex.health.doctor.dialogs;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseActivity;
import com.ralrobex.health.doctor.application.MeApplication;
import com.ralrobex.health.doctor.bean.WebShareBean;
import com.ralrobex.health.doctor.net.HostManager;
import com.ralrobex.health.doctor.otherapp.um.UMShareUtil;
import com.ralrobex.health.doctor.utils.ToastUtils;
import com.ralrobex.health.doctor.view.ToWxDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Arrays;
import java.util.List;

public class ShareDialog extends BottomSheetDialog {

    /**
     * Set only by the first constructor. When non-null it takes priority over mWebShareBean in
     * onViewClicked, and its to field is overwritten before each share.
     */
    private UMShareUtil.ShareContent shareContent;
    /**
     * Set only by the second constructor, and read only when shareContent is null.
     */
    private WebShareBean mWebShareBean;

    public ShareDialog(Context context,  UMShareUtil.ShareContent shareContent) {
        super(context);

        // Content view is inflated and bound here, so setDoShareDoctorInfo can be called any time
        // after construction.
        setContentView(initView());
        this.shareContent=shareContent;

    }

    public ShareDialog(Context context, WebShareBean webShareBean) {
        super(context);

        setContentView(initView());
        this.mWebShareBean=webShareBean;
    }

    /**
     * Kept so setDoShareDoctorInfo can find buttons after construction.
     */
    View contentView;

    private View initView() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_share, null);
        // Binds the @OnClick method below to the eight buttons inside contentView.
        ButterKnife.bind(this, contentView);
        return contentView;
    }


    @OnClick({R.id.dialog_share_wx, R.id.dialog_share_wx_p, R.id.dialog_share_wx_qq, R.id.dialog_share_refresh, R.id.dialog_share_haibao, R.id.dialog_share_wx_k, R.id.dialog_share_wx_sin, R.id.dialog_share_wx_copy})
    public void onViewClicked(View view) {
        // Every button dismisses the sheet first, before any install check, permission request or
        // share.
        dismiss();
        if (shareContent != null) {
            switch (view.getId()) {
                case R.id.dialog_share_wx_copy:
                    // Prepared-content path: copy puts shareContent.link on the clipboard. No
                    // share or report follows on this path for any button.
                    copyTextToWindow(shareContent.link);
                    break;
                case R.id.dialog_share_haibao:
                    if (mOnShareListener != null) {
                        mOnShareListener.onShareGenarateHaiBao();
                    }
                    break;
                case R.id.dialog_share_refresh:
                    if (mOnShareListener != null) {
                        mOnShareListener.onShareRefresh();
                    }
                    break;
                case R.id.dialog_share_wx_p:
                    shareToWX_Circle();
                    break;
                case R.id.dialog_share_wx:
                    shareToWX();
                    break;
                case R.id.dialog_share_wx_qq:
                    // QQ needs both the QQ app and write-storage permission.
                    if (!UMShareUtil.isInstallApp(shareContent.activity, SHARE_MEDIA.QQ)) {
                        dismiss();
                        ToastUtils.showToast("您没有安装QQ");
                        return;
                    }
                    //申请写存储权限
                    List<String> permissionList = Arrays.asList(Permission.WRITE_EXTERNAL_STORAGE);
                    // Asynchronous: the share happens later in the callback, not before this case
                    // breaks.
                    XXPermissions.with(shareContent.activity).permission(permissionList).request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // Shares only when every requested permission was granted (all is
                            // true).
                            if (all) {
                                shareContent.to=SHARE_MEDIA.QQ;
                                UMShareUtil.doShare(shareContent);
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // never means permanently denied, so the user is sent to the settings
                            // page for those permissions. Otherwise only a toast is shown.
                            if (never) {
                                ToastUtils.showToast("被永久拒绝授权，请手动授予读写文件权限");
                                XXPermissions.startPermissionActivity(shareContent.activity, permissions);
                            } else {
                                ToastUtils.showToast("获取读取文件权限失败");
                            }
                        }
                    });
                    break;
                case R.id.dialog_share_wx_sin:
                    shareToSin();
                    break;
                case R.id.dialog_share_wx_k:
                    // QZone is gated on the QQ app being installed, but unlike the QQ button it
                    // asks for no permission.
                    if (!UMShareUtil.isInstallApp(shareContent.activity, SHARE_MEDIA.QQ)) {
                        dismiss();
                        ToastUtils.showToast("您没有安装QQ");
                        return;
                    }
                    shareContent.to=SHARE_MEDIA.QZONE;
                    UMShareUtil.doShare(shareContent);
                    break;
            }
        } else if (mWebShareBean != null) {
            //h5自定义 业务内容
            final UMShareUtil.ShareContent content = new UMShareUtil.ShareContent();
            // Plain concatenation of the image host prefix and the bean's image path.
            content.imageUrl= HostManager.HostList.ImageBaseUrl+mWebShareBean.getImgs();
            content.activity = mWebShareBean.activity;
            content.listener = mWebShareBean.listener;
            content.dataId=mWebShareBean.getDataId();
            // Only share types 1, 4 and 7 start an action. Any other type performs no share or
            // copy.
            switch (mWebShareBean.getShareType()){
                case 4:
                case 7:
                    // Types 4 and 7 share plain text: the share link becomes the text, and link
                    // points at a landing page. Example: dataId 12 gives BASE_HOST followed by
                    // "m/#/pages/vote/game/yourPrize/index?dataId=12".
                    content.text=mWebShareBean.getShareLink();
                    //落地页连接 h5 页
                    content.link=new StringBuffer().append(HostManager.HostList.BASE_HOST)
                            .append("m/#/pages/vote/game/yourPrize/index?dataId=")
                            .append(mWebShareBean.getDataId()).toString();
                    switch (view.getId()) {
                    case R.id.dialog_share_wx_copy:
                        // The copy button copies the raw share link. to is set to LINKEDIN, which
                        // the report below maps to channel 0.
                        content.to=SHARE_MEDIA.LINKEDIN;
                        copyTextToWindow(mWebShareBean.getShareLink());
                        break;
                    case R.id.dialog_share_haibao:
                        if (mOnShareListener != null) {
                            mOnShareListener.onShareGenarateHaiBao();
                        }
                        break;
                    case R.id.dialog_share_refresh:
                        if (mOnShareListener != null) {
                            mOnShareListener.onShareRefresh();
                        }
                        break;
                    case R.id.dialog_share_wx_p:
                        // Each share button checks its own target app first, and the early return
                        // also skips the report below.
                        if (!UMShareUtil.isInstallApp(content.activity, SHARE_MEDIA.WEIXIN)) {
                            dismiss();
                            ToastUtils.showToast("您没有安装微信");
                            return;
                        }
                        content.to=SHARE_MEDIA.WEIXIN_CIRCLE;
                        // Text shares on this path go through shareText2 rather than doShare.
                        UMShareUtil.shareText2(content);
                        break;
                    case R.id.dialog_share_wx_qq:
                        if (!UMShareUtil.isInstallApp(content.activity, SHARE_MEDIA.QQ)) {
                            dismiss();
                            ToastUtils.showToast("您没有安QQ");
                            return;
                        }
                        // No break: after the QQ check, control falls into the WeChat case. That
                        // case also requires WeChat, resets to to WEIXIN, and opens the text
                        // dialog with platform_id set to the QQ button id.
                        content.to=SHARE_MEDIA.QQ;
                        // 继续走微信的文本弹窗流程，platform_id 区分来源
                    case R.id.dialog_share_wx:
                        if (!UMShareUtil.isInstallApp(content.activity, SHARE_MEDIA.WEIXIN)) {
                            dismiss();
                            ToastUtils.showToast("您没有安装微信");
                            return;
                        }
                        content.to=SHARE_MEDIA.WEIXIN;
                        // WeChat text goes through ToWxDialog on the bean's activity, which must
                        // be a FragmentActivity for the cast to hold. The clicked button id
                        // travels as platform_id.
                        ToWxDialog toWxDialog=new ToWxDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("text",mWebShareBean.getShareLink());
                        bundle.putInt("platform_id",view.getId());
                        toWxDialog.setArguments(bundle);
                        toWxDialog.show(((FragmentActivity) mWebShareBean.activity).getSupportFragmentManager(),"articlePopDialog");
                        break;

                    case R.id.dialog_share_wx_k:
                        if (!UMShareUtil.isInstallApp(content.activity, SHARE_MEDIA.QQ)) {
                            dismiss();
                            ToastUtils.showToast("您没有安装QQ");
                            return;
                        }
                        content.to=SHARE_MEDIA.QZONE;
                        UMShareUtil.shareText2(content);
                        break;
                    case R.id.dialog_share_wx_sin:
                        // Weibo is gated on its own app, and its share sets SINA (channel 5).
                        if (!UMShareUtil.isInstallApp(content.activity, SHARE_MEDIA.SINA)) {
                            dismiss();
                            ToastUtils.showToast("您没有安装微博");
                            return;
                        }
                        content.to=SHARE_MEDIA.SINA;
                        UMShareUtil.shareText2(content);
                        break;
                }
                   break;
                case 1:
                    // Type 1 shares a web link with a title and a text, and every share button
                    // here uses doShare.
                    content.link =mWebShareBean.getShareLink();
                    content.text = mWebShareBean.getText();
                    content.title = mWebShareBean.getTitle();
                    switch (view.getId()) {
                        case R.id.dialog_share_wx_copy:
                            content.to=SHARE_MEDIA.LINKEDIN;
                            copyTextToWindow(mWebShareBean.getShareLink());
                            break;
                        case R.id.dialog_share_wx_p:
                            if (!UMShareUtil.isInstallApp(content.activity, SHARE_MEDIA.WEIXIN)) {
                                dismiss();
                                ToastUtils.showToast("您没有安装微信");
                                return;
                            }
                            content.to=SHARE_MEDIA.WEIXIN_CIRCLE;
                            // doShare here receives the full link content, whereas types 4 and 7
                            // send only text.
                            UMShareUtil.doShare(content);
                            break;
                        case R.id.dialog_share_wx:
                            if (!UMShareUtil.isInstallApp(content.activity, SHARE_MEDIA.WEIXIN)) {
                                dismiss();
                                ToastUtils.showToast("您没有安装微信");
                                return;
                            }
                            content.to=SHARE_MEDIA.WEIXIN;
                            UMShareUtil.doShare(content);
                            break;
                        case R.id.dialog_share_wx_qq:
                            if (!UMShareUtil.isInstallApp(content.activity, SHARE_MEDIA.QQ)) {
                                dismiss();
                                ToastUtils.showToast("您没有安QQ");
                                return;
                            }
                            content.to=SHARE_MEDIA.QQ;
                            UMShareUtil.doShare(content);
                            break;

                        case R.id.dialog_share_wx_k:
                            if (!UMShareUtil.isInstallApp(content.activity, SHARE_MEDIA.QQ)) {
                                dismiss();
                                ToastUtils.showToast("您没有安装QQ");
                                return;
                            }
                            content.to=SHARE_MEDIA.QZONE;
                            UMShareUtil.doShare(content);
                            break;
                        case R.id.dialog_share_wx_sin:
                            if (!UMShareUtil.isInstallApp(content.activity, SHARE_MEDIA.SINA)) {
                                dismiss();
                                ToastUtils.showToast("您没有安装微博");
                                return;
                            }
                            content.to=SHARE_MEDIA.SINA;
                            UMShareUtil.doShare(content);
                            break;
                    }
                    break;
            }
            // Reports only on the web path and only when the activity is a BaseActivity. It runs
            // right after a share is started, whatever its outcome. Channels are WEIXIN 1,
            // WEIXIN_CIRCLE 2, QQ 3, QZONE 4, SINA 5, anything else 0. Example: the QZone button
            // on a type 1 bean reports 4.
            if(content.activity!=null&&content.activity instanceof BaseActivity){
                int shareMedia;
                switch (content.to){
                    //其他渠道
                    default:
                        shareMedia=0;
                        break;
                    case WEIXIN:
                        shareMedia=1;
                        break;
                    case WEIXIN_CIRCLE:
                        shareMedia=2;
                        break;
                    case QQ:
                        shareMedia=3;
                        break;
                    case QZONE:
                        shareMedia=4;
                        break;
                    case SINA:
                        shareMedia=5;
                        break;
                }
                BaseActivity activity=(BaseActivity) content.activity;
                // Sends the bean's dataId, the fixed value 15 and the channel number worked out
                // above.
                activity.requestShare(mWebShareBean.getDataId(),15,shareMedia);
            }
        }
    }

    /**
     * 复制文本到剪贴板
     */
    public static void copyTextToWindow(String content) {
        // Static and based on the application context, so it needs no dialog instance and works
        // after the sheet is dismissed.
        ClipboardManager clipboard = (ClipboardManager) MeApplication.getApplication().getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // With no clipboard service, nothing is copied and no toast appears.
        if (clipboard == null) return;
        // Stored as a plain-text clip.
        ClipData clipData = ClipData.newPlainText("Label", content);
        clipboard.setPrimaryClip(clipData);
        ToastUtils.showToast("复制成功");
    }

    /**
     * Switches the sheet to its doctor-info form: it makes the poster and refresh buttons visible
     * and gives the copy button a copy-link icon on top.
     */
    public void setDoShareDoctorInfo() {
        //生成海报
        contentView.findViewById(R.id.dialog_share_haibao).setVisibility(View.VISIBLE);
        //刷新页面
        contentView.findViewById(R.id.dialog_share_refresh).setVisibility(View.VISIBLE);

        TextView textView = contentView.findViewById(R.id.dialog_share_wx_copy);
        Drawable top = getContext().getDrawable(R.mipmap.icon_copy_link);
        // setCompoundDrawables draws with the drawable's current bounds, so they are set to its
        // intrinsic size first. Without this the icon has empty bounds and does not show.
        top.setBounds(0, 0, top.getIntrinsicWidth(), top.getIntrinsicHeight());
        textView.setCompoundDrawables(null, top, null, null);
    }

    /**
     * These three helpers use only the prepared shareContent and need it to be non-null. Each
     * checks the target app, sets to, and calls doShare.
     */
    public void shareToSin() {
        if (!UMShareUtil.isInstallApp(shareContent.activity, SHARE_MEDIA.SINA)) {
            dismiss();
            ToastUtils.showToast("您没有安装微博");
            return;
        }
        shareContent.to=SHARE_MEDIA.SINA;
        UMShareUtil.doShare(shareContent);
    }

    public void shareToWX() {
        // WeChat and Moments are both gated on the WeChat app.
        if (!UMShareUtil.isInstallApp(shareContent.activity, SHARE_MEDIA.WEIXIN)) {
            dismiss();
            ToastUtils.showToast("您没有安装微信");
            return;
        }
        shareContent.to=SHARE_MEDIA.WEIXIN;
        UMShareUtil.doShare(shareContent);
    }

    public void shareToWX_Circle() {
        if (!UMShareUtil.isInstallApp(shareContent.activity, SHARE_MEDIA.WEIXIN)) {
            dismiss();
            ToastUtils.showToast("您没有安装微信");
            return;
        }
        shareContent.to=SHARE_MEDIA.WEIXIN_CIRCLE;
        UMShareUtil.doShare(shareContent);
    }

    /**
     * Optional: with no listener, poster and refresh clicks only dismiss the sheet.
     */
    OnShareListener mOnShareListener;

    public void setOnShareListener(OnShareListener onShareListener) {
        mOnShareListener = onShareListener;
    }

    public interface OnShareListener {

        /**
         * 刷新
         */
        void onShareRefresh();

        /**
         * 生成海报
         */
        void onShareGenarateHaiBao();
    }
}
