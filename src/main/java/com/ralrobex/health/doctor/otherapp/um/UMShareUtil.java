/*
 * Wraps the Umeng social SDK for sharing web cards, images, text and WeChat mini program cards,
 * and adds third-party login and a direct mini program launch through the WeChat OpenSDK.
 * shareInit registers each platform's credentials and the FileProvider authority with
 * PlatformConfig. Callers fill a ShareContent and pass it to a share method, which builds the
 * UMImage or UMWeb media inside ThreadUtil.run. Most methods then start ShareAction.share through
 * the activity's runOnUiThread. The only shared state is the static UM_SHARE_API, which loginOAuth
 * creates on its first call.
 */
package com.ralrobex.health.doctor.otherapp.um;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.application.MeApplication;
import com.ralrobex.health.doctor.utils.BitmapUtil;
import com.ralrobex.health.doctor.utils.LogUtil;
import com.ralrobex.health.doctor.utils.ThreadUtil;
import com.ralrobex.health.doctor.utils.ToastUtils;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import java.io.Serializable;
import java.util.Map;

public class UMShareUtil {

    public static final String UM_APP_KEY = "YOUR_UMENG_APP_KEY";

    /**
     * Filled lazily by loginOAuth and reused after that; isInstallApp does not use this field and
     * fetches its own instance each time.
     */
    public static UMShareAPI UM_SHARE_API;

    /**
     * Sets an app id and secret pair for WeChat, QQ Zone and Sina Weibo, and gives all three the
     * same FileProvider authority so the SDK can hand local files to those apps.
     */
    public static void shareInit() {
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET",
                "微博的后台配置回调地址");

        PlatformConfig.setQQFileProvider("com.ralrobex.health.doctor.provider");
        PlatformConfig.setWXFileProvider("com.ralrobex.health.doctor.provider");
        PlatformConfig.setSinaFileProvider("com.ralrobex.health.doctor.provider");
    }


    /**
     * The check passes when at least one of link and shareBitmap is non-null; shareContentType
     * later decides which of the two is actually used.
     */
    public static void doShare(ShareContent content) {
        if (content == null) {
            throw new IllegalArgumentException("ShareContent is null");
        }
        if (content.link == null && content.shareBitmap == null) {
            throw new IllegalArgumentException("ShareContent.link is null or ShareContent.shareBitmap is null");
        }
        // The thumbnail work, including the GlideUtils download, runs inside ThreadUtil.run; each
        // share is then posted back with runOnUiThread.
        ThreadUtil.run(() -> {
            LogUtil.d("content.link", content.link);
            UMImage image = null;
            //设置缩略图
            if (content.shareContentType == ShareContentType.WEB) {
                LogUtil.d("share_imgurl", content.imageUrl == null ? "分享图片地址为null" : content.imageUrl);
                MeApplication application = MeApplication.getApplication();

                // A blank imageUrl skips the download and uses the app_logo resource drawn on a
                // white background.
                if (Utils.isBlank(content.imageUrl)) {
                    image = new UMImage(content.activity, BitmapUtil.drawableBitmapOnWhiteBg(application, BitmapUtil.loadBitmapFromLocal(application, R.mipmap.app_logo)));

                } else {
                    // The downloaded bitmap is drawn on a white background; if the result is null,
                    // the bare app_logo resource is used without that background.
                    Bitmap bitmap = BitmapUtil.drawableBitmapOnWhiteBg(application, GlideUtils.loadBitmapFromUrl(application, content.imageUrl));
                    if (bitmap == null) {
                        bitmap = BitmapUtil.loadBitmapFromLocal(application, R.mipmap.app_logo);
                        image = new UMImage(content.activity, bitmap);
                    } else {
                        image = new UMImage(content.activity, bitmap);
                    }
                }

            } else if (content.shareContentType == ShareContentType.IMAGE) {
                // shareBitmap serves both as the shared media and as its own thumbnail.
                image = new UMImage(content.activity, content.shareBitmap);
                image.setThumb(new UMImage(content.activity, content.shareBitmap));
            } else {
                return;
            }

            // A null activity ends the task here, after the thumbnail work above, so nothing is
            // shared and the listener is not called.
            if (content.activity == null) {
                return;
            }
            if (content.shareContentType == ShareContentType.WEB) {
                // SINA receives text plus the thumbnail as plain image media rather than a UMWeb
                // card.
                if (content.to == SHARE_MEDIA.SINA) {
                    // A lambda can only capture effectively final locals, and image is assigned in
                    // several branches, so it is copied here first.
                    UMImage finalImage = image;
                    content.activity.runOnUiThread(() -> {
                        UMImage linkImage = new UMImage(content.activity, content.link);
                        linkImage.setThumb(new UMImage(content.activity, content.link));
                        new ShareAction(content.activity)
                                .withText(content.text)
                                .withMedia(finalImage)
                                .setPlatform(SHARE_MEDIA.SINA)
                                .setCallback(content.listener)
                                .share();
                    });

                } else {
                    // Every platform other than SINA gets a web card: link as the URL, title, text
                    // as the description, and the thumbnail built above.
                    final UMWeb web = new UMWeb(content.link);
                    web.setTitle(content.title);
                    web.setThumb(image);
                    web.setDescription(content.text);
                    content.activity.runOnUiThread(() -> new ShareAction(content.activity)
                            .setPlatform(content.to)
                            .withMedia(web)
                            .setCallback(content.listener)
                            .share());
                }
            } else if (content.shareContentType == ShareContentType.IMAGE) {
                // This overload adds no install check and wraps the share in a second
                // ThreadUtil.run.
                doShareOnlyImage(content, image);
            }
        });
    }

    /**
     * This always targets WEIXIN and ignores content.to; content.activity must be non-null because
     * runOnUiThread is called on it directly.
     */
    public static void shareText(ShareContent content) {
        content.activity.runOnUiThread(() -> new ShareAction(content.activity)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .withText(content.text)
                .setCallback(content.listener)
                .share());
    }

    /**
     * Same as shareText, but it sends to content.to.
     */
    public static void shareText2(ShareContent content) {
        content.activity.runOnUiThread(() -> new ShareAction(content.activity)
                .setPlatform(content.to)
                .withText(content.text)
                .setCallback(content.listener)
                .share());
    }

    /**
     * Checks that the target app is installed before doing any work. QQ and QZONE are both checked
     * against QQ, and WEIXIN and WEIXIN_CIRCLE against WEIXIN; if the app is missing, a toast is
     * shown and the method returns. Other platforms skip the check, and a null shareMedia throws
     * NullPointerException at the switch.
     */
    public static void doShareOnlyImage(Activity activity, Bitmap shareBitmap, SHARE_MEDIA shareMedia, UMShareListener umShareListener) {
        switch (shareMedia) {
            case SINA:
                if (!isInstallApp(activity, SHARE_MEDIA.SINA)) {
                    ToastUtils.showToast("您没有安装微博");
                    return;
                }
                break;
            case QQ:
            case QZONE:
                if (!isInstallApp(activity, SHARE_MEDIA.QQ)) {
                    ToastUtils.showToast("您没有安装QQ");
                    return;
                }
                break;
            case WEIXIN:
            case WEIXIN_CIRCLE:
                if (!isInstallApp(activity, SHARE_MEDIA.WEIXIN)) {
                    ToastUtils.showToast("您没有安装微信");
                    return;
                }
                break;
        }
        // The UMImage and its thumbnail are built inside ThreadUtil.run, and only
        // ShareAction.share is posted to the UI thread.
        ThreadUtil.run(() -> {
            UMImage image = new UMImage(activity, shareBitmap);
            image.setThumb(new UMImage(activity, shareBitmap));
            activity.runOnUiThread(() -> new ShareAction(activity)
                    .setPlatform(shareMedia)
                    .withMedia(image)
                    .setCallback(umShareListener)
                    .share());
        });

    }

    /**
     * 分享图片
     */
    public static void doShareOnlyImage(ShareContent shareContent, UMImage image) {
        // Unlike the Bitmap overload, this one runs no install check; the UMImage is shared as
        // given, so the caller must already have set its thumbnail.
        Activity activity = shareContent.activity;
        ThreadUtil.run(() -> activity.runOnUiThread(() -> new ShareAction(activity)
                .setPlatform(shareContent.to)
                .withMedia(image)
                .setCallback(shareContent.listener)
                .share()));
    }

    /**
     * 微信第三方小程序分享
     */
    public static void shareUMMin(ShareContent shareContent) {
        // Builds a mini program card and always sends it to WEIXIN, whatever shareContent.to
        // holds.
        ThreadUtil.run(() -> {
            UMMin umMin = new UMMin(shareContent.link);
            //显示图片
            LogUtil.d("share_imgurl", shareContent.imageUrl == null ? "分享图片地址为null" : shareContent.imageUrl);
            // A non-blank imageUrl is handed to UMImage as a URL for the SDK to load, with no
            // download here. A blank one falls back to share_logo, whereas doShare falls back to
            // app_logo.
            UMImage image = Utils.isBlank(shareContent.imageUrl) ? new UMImage(shareContent.activity, R.mipmap.share_logo) : new UMImage(shareContent.activity, shareContent.imageUrl);
            umMin.setThumb(image);
            umMin.setTitle(shareContent.title);
            umMin.setDescription(shareContent.text);
            // content.link serves as the UMMin URL, and as the mini program page path when
            // ShareContent.path is blank. ShareContent.userName is not read here.
            umMin.setPath(Utils.isBlank(shareContent.path) ? shareContent.link : shareContent.path);
            //小程序原始id
            umMin.setUserName("YOUR_MINI_PROGRAM_ID");
            new ShareAction(shareContent.activity)
                    .withMedia(umMin)
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .setCallback(shareContent.listener)
                    .share();

        });
    }

    /**
     * 直接启动微信小程序 若小程序不存在 微信会提示
     */
    public static void openUMMin(Context context) {
        // A new IWXAPI is created on every call, and the request always asks for the release type
        // of the mini program.
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WEIXIN_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        req.path = "";
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    /**
     * 判断某个应用是否安装
     *
     * @return false:未安装
     */
    public static boolean isInstallApp(Activity context, SHARE_MEDIA platform) {
        // The UMShareAPI instance comes from the application context, but the install check itself
        // is given the caller's activity.
        return UMShareAPI.get(MeApplication.getApplication()).isInstall(context, platform);
    }

    /**
     * 授权获取第三方用户信息
     */
    public static void loginOAuth(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
        // The instance is created from the first activity passed in and is kept for later calls,
        // including calls from other activities.
        if (UM_SHARE_API == null) {
            UM_SHARE_API = UMShareAPI.get(activity);
        }
        // Every callback is logged first and then forwarded to listener only when listener is
        // non-null, so passing null is allowed.
        UM_SHARE_API.getPlatformInfo(activity, media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                LogUtil.d("onLoginOAuth", "onStart....");
                if (listener != null) {
                    listener.onStart(platform);
                }
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                LogUtil.d("onLoginOAuth", data.toString());
                if (listener != null) {
                    listener.onComplete(platform, action, data);
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                LogUtil.d("onLoginOAuth", "onError:\n" + t.toString());
                if (listener != null) {
                    listener.onError(platform, action, t);
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                LogUtil.d("onLoginOAuth", "onCancel....");
                if (listener != null) {
                    listener.onCancel(platform, action);
                }
            }
        });
    }


    /**
     * A plain mutable holder that callers fill. Each share method reads a different subset of it:
     * doShare reads the display fields, link, shareBitmap and shareContentType, and shareUMMin
     * also reads path.
     */
    public static class ShareContent implements Serializable {
        //分享回调需要activity的上下文
        public Activity activity;
        /**
         * Read by doShare, shareText2 and doShareOnlyImage(ShareContent, UMImage); shareText and
         * shareUMMin use a fixed WEIXIN instead.
         */
        public SHARE_MEDIA to;
        //分享的标题title
        public String title;
        //分享的描述
        public String text;
        /**
         * When blank, doShare and shareUMMin fall back to a bundled logo resource.
         */
        public String imageUrl;
        /**
         * Read only when shareContentType is IMAGE, where it is both the media and its thumbnail.
         */
        public Bitmap shareBitmap;
        //分享的链接
        public String link;
        //分享的回调监听 如果不需要为null
        public UMShareListener listener;

        //无需处理
        public int shareType = -1;
        //微信小程序所需参数
        public String userName;
        //微信小程序所需参数
        public String path;
        //微信小程序所需参数
        public String dataId;
        //微信小程序所需参数
        public int dataType;
        //默认分享网页
        public int shareContentType = ShareContentType.WEB;

        /**
         * The output leaves out shareBitmap and shareContentType.
         */
        @Override
        public String toString() {
            return "ShareContent{" +
                    "activity=" + activity +
                    ", to=" + to +
                    ", title='" + title + '\'' +
                    ", text='" + text + '\'' +
                    ", imageUrl='" + imageUrl + '\'' +
                    ", link='" + link + '\'' +
                    ", listener=" + listener +
                    ", shareType=" + shareType +
                    ", userName='" + userName + '\'' +
                    ", path='" + path + '\'' +
                    ", dataId='" + dataId + '\'' +
                    ", dataType=" + dataType +
                    '}';
        }
    }

    /**
     * 分享的类型 默认 网页
     */
    public static class ShareContentType {
        /**
         * WEB is the default for ShareContent.shareContentType; a value that is neither WEB nor
         * IMAGE makes doShare return without sharing.
         */
        public static final int WEB = 0x1;
        public static final int IMAGE = 0x0;

    }

}
