/*
 * Builds a demo screen that exercises several features. A RecyclerView of ten rows starts
 * TransitAniActivity when a row is tapped, sharing that row's title view in the transition. A
 * WebView shows a fixed HTML snippet, and a label shows toasts on short and long clicks. The
 * screen also logs ANDROID_ID, and a background thread logs the property keys from build.prop.
 * Finally it asks for READ_PHONE_STATE, and onRequestPermissionsResult shows the device id once
 * that permission is granted.
 */
package com.ralrobex.health.test;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hw.ycshareelement.YcShareElement;
import com.hw.ycshareelement.transition.IShareElements;
import com.hw.ycshareelement.transition.ShareElementInfo;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

@SuppressLint("WrongConstant")
public class Test1 extends BaseActivity {
    /**
     * The field tv holds the sample_text view and is what the permission callback writes to. The
     * local tv declared in onCreate shadows it and holds tv_content instead.
     */
    TextView tv,tvMsg;
    TextView tvClick;
    Button mButton;

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The fullscreen flag is set before super.onCreate and setContentView, so the window is
        // full screen from its first layout.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        super.onCreate(savedInstanceState);
        // Content transitions are enabled before the layout is inflated, as TransitAniActivity
        // also does, so the shared-element animation can run between the two screens.
        YcShareElement.enableContentTransition(getApplication());
        setContentView(R.layout.activity_test1);
        mButton = findViewById(R.id.btn_transit);
        tvMsg = findViewById(R.id.tv_msg);

        RecyclerView recyclerView = findViewById(R.id.rv_list);
        // Ten labels, item0 to item9, give the adapter ten rows.
        List<String> list =new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            list.add("item"+i);
        }
        recyclerView.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_short_video,list) {
            @Override
            protected void convert(final BaseViewHolder helper, String item) {
                // titleView is a final local per bind, so each row's listener shares the title view it was
                // bound with.
                final TextView titleView = helper.getView(R.id.tv_article_title);
                // Every row's title gets the same transition name. The element that is actually
                // shared is whichever title view the clicked row captured.
                titleView.setTransitionName("ttt");
                helper.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Test1.this , TransitAniActivity.class);
                        // The options bundle is built at click time, so getShareElements returns
                        // the tapped row's title view.
                        Bundle bundle = YcShareElement.buildOptionsBundle(Test1.this, new IShareElements() {
                            @Override
                            public ShareElementInfo[] getShareElements() {
                                return new ShareElementInfo[] { new ShareElementInfo<View>(titleView) };
                            }
                        });
                        ActivityCompat.startActivity(Test1.this,intent,bundle);
                    }
                });
            }
        });

        WebView webView=findViewById(R.id.webview);
        String newData="<p>\n" +
                "\t<span style=\"font-size:16px;\">有些子女工作忙，让父母帮带娃。老人疼爱孙辈，愿意付出，但带孙很累，儿女该给钱“表示”吗？</span> \n" +
                "</p >\n" +
                "<p>\n" +
                "\t<span style=\"font-size:16px;\">6成老人在带娃。老人带孙辈在我国是一种普遍现象。数据显示，我国2岁半以下儿童中，由祖辈照顾的比例达60%~70%，3岁以上占40%。</span> \n" +
                "</p >\n" +
                "<p>\n" +
                "\t<span style=\"font-size:16px;\">老人带娃吃苦又心酸。对老人来说，帮带孙子不仅意味着放弃自己原有的工作与生活，更意味着一定程度上被“剥夺”了自由，牺牲了自我。尤其二孩政策全面放开后，许多老人不得不背井离乡到子女居住的城市帮带孩子。国家卫健委的数据显示，我国现有随迁老人近1800万，占全国2.47亿流动人口的7.2%，其中专程去照顾晚辈的比例高达43%。离开故土，很多老人有孤独感，缺乏朋友，很多甚至产生了心理问题。</span> \n" +
                "</p >\n" +
                "<p>\n" +
                "\t<span style=\"font-size:16px;\">带娃给钱无可厚非。父母帮子女带孩子，带了是情分，不带是本分。面对父母的付出，有的儿女心安理得，“变相啃老”，甚至“亲情绑架”，导致老人又出力又出钱还“不讨好”。给父母“带娃钱”，无可厚非。第一，带孙辈挤占大量自由支配时间，耗损体力与精力，儿女给予老人一定的物质补偿实属应当。第二，一些子女把孩子扔给老人，不负责任，不知感恩，令老人寒心。老人索要带孙费，不但是捍卫自己的正常权益，也有助于培养子女的责任感和担当意识。当然，对父母的感激未必是以金钱的形式，老人更需要的是一份心意。</span> \n" +
                "</p >\n" +
                "<p>\n" +
                "\t<span style=\"font-size:16px;\">隔代抚养不如自己带娃。其实，老人带娃存在弊端，由于育儿观念陈旧以及知识更新不及时，不少人对孙儿过于溺爱，易导致孩子在婴幼儿期无法得到正确教育，养成不良习惯。孩子成长过程中，最需要的是父母的陪伴。</span> \n" +
                "</p >";
        // Default zoom is chosen by screen density. 240 dpi gives FAR and 160 gives MEDIUM; any
        // other value, such as 320 or 480, falls to CLOSE.
        int densityDpi = getResources().getDisplayMetrics().densityDpi;
        if (densityDpi == 240) {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (densityDpi == 160) {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        }
        // The HTML is loaded from a string with no base URL, so it is treated as UTF-8 text/html.
        webView.loadDataWithBaseURL(null, newData, "text/html", "utf-8", null);
        WebSettings settings = webView.getSettings();
        // This is the same settings object as above; JavaScript is turned on after the load call
        // has been issued.
        settings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        TextView tv = findViewById(R.id.tv_content);
        String data = "附件阿拉基法拉盛解放啦附件奥斯卡龙卷风拉丝机福利卡设计费房间爱上开了房间了卡萨发多少家乐福建安是登录";
        tv.setText(data);
        this.tv = findViewById(R.id.sample_text);

        tvClick = findViewById(R.id.tv_click);
        tvClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(Test1.this, "短点击事件", 0).show();
            }
        });

        // Returning true consumes the long press, so the short-click toast is not shown as well.
        tvClick.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Toast.makeText(Test1.this, "长点击事件", 0).show();
                return true;
            }
        });
        // Reads the device's ANDROID_ID from the settings provider and logs it.
        String androidId = android.provider.Settings.System.getString(this.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        Log.d("andoridId", "andoridId==> " + androidId);

        // build.prop is read on a background thread. Only the property names are logged, never
        // their values.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Properties prop = new Properties();
                FileInputStream is = null;
                try {
                    // Environment.getRootDirectory() is the system partition root, so the file
                    // read is the system build.prop.
                    File file = new File(Environment.getRootDirectory(), "build.prop");
                    is = new FileInputStream(file);
                    prop.load(is);
                } catch (IOException e) {
                    // an unreadable build.prop leaves the properties empty
                } finally {
                    // The stream is closed whether or not load succeeded. A failure while closing
                    // is ignored.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                        }
                    }
                }
                // propertyNames gives no defined order, so the logged key order can vary from run
                // to run.
                Enumeration<?> keys = prop.propertyNames();
                while (keys.hasMoreElements()) {
                    Log.d("buidlProp", "buidlProp==> " + keys.nextElement().toString());
                }
            }
        }).start();

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // Asks for READ_PHONE_STATE with request code 272. The result handler does not check
            // this code, so any result whose first entry is a grant shows the device id.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 272);
        }
    }

    /**
     * getDeviceId needs READ_PHONE_STATE. This method is only called from the result handler after
     * a grant.
     */
    private String getPhoneDeviceId() {
        TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
        return telephonyManager.getDeviceId();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // An empty grantResults array, as from an interrupted request, falls through to the denial
        // toast.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            tv.setText(getPhoneDeviceId());
        } else {
            Toast.makeText(this, "权限被拒绝了...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shares both mButton and tvMsg, but the target activity registers only its tv_msg view as an
     * entering element.
     */
    public void onTransitAni(View view) {
        Intent intent=new Intent(Test1.this, TransitAniActivity.class);

        ActivityCompat.startActivity(this,intent,YcShareElement.buildOptionsBundle(this, new IShareElements() {
            @Override
            public ShareElementInfo[] getShareElements() {
                return new ShareElementInfo[] {
                        new ShareElementInfo<View>(mButton),
                        new ShareElementInfo<View>(tvMsg),};
            }
        }));
    }


    public void toSecondActivity(View view) {
    }
}
