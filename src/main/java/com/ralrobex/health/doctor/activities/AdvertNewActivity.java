/*
 * Shows a launch ad stored as a JSON list in preferences, then opens the main screen. Each launch
 * shows the list's first ad and saves the list rotated by one. A background thread counts down on
 * the skip label and opens main when it ends. Tapping the ad runs its route and closes this
 * screen. Tapping skip opens main. Either tap sets a flag that stops the countdown.
 */
package com.ralrobex.health.doctor.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.bean.Ad;
import com.ralrobex.health.doctor.constant.KeyConfig;
import com.ralrobex.health.doctor.controler.ArouterControler;
import com.ralrobex.health.doctor.utils.DataPreferenceManager;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.ThreadUtil;
import com.ralrobex.health.doctor.utils.UMUtil;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdvertNewActivity extends BaseActivity {

    /**
     * Read by the countdown thread. An ad tap or a skip tap makes it return without opening main,
     * since both handlers leave this screen themselves.
     */
    boolean clickJumpToFinish = false;
    boolean clickJumpUpFinish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advert);
        TextView tv_skip = findViewById(R.id.tv_skip);
        View tv_ad_device = findViewById(R.id.tv_ad_device);

        // With no saved JSON or an empty list, no ad, click handler or countdown is set up, so
        // only the skip button leaves this screen.
        ImageView imageView = findViewById(R.id.image_advert);

        String json = DataPreferenceManager.getString(KeyConfig.ADVERT, null);
        tv_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMUtil.onEvent(AdvertNewActivity.this, "LAUNCH_FULL_SCREEN_AD_CLICK_COUNT_CLOSE");
                openMain();
                clickJumpUpFinish = true;
            }
        });

        if(!Utils.isEmpty(json)) {
            List<Ad> adInfos = GsonUtils.parseList(json, Ad.class);
            if(adInfos.size() <= 0) return;
            // Rotate the shown ad to the end so the next launch shows the following one
            Ad ad = adInfos.remove(0);
            adInfos.add(ad);
            DataPreferenceManager.putString(KeyConfig.ADVERT, GsonUtils.formatObject(adInfos));

            // An isAd of 0 hides the ad marker view. Any other value shows it.
            tv_ad_device.setVisibility(ad.isAd == 0 ? View.GONE : View.VISIBLE);

            GlideUtils.loadImage(this, ad.picUrl, imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, Object> extras = new HashMap<>();
                    extras.put("EVENT_TRACKING_FROM", "launchAd");
                    // The route string comes from the ad's urlscheme, tagged with "launchAd" as
                    // the tracking source.
                    ArouterControler.arouterStringByRoule(getApplicationContext(), ad.urlscheme,extras);

                    Map<String, String> map = new HashMap<>();
                    map.put("ad_name", ad.name);
                    map.put("ad_id", ad.id + "");
                    UMUtil.onEvent(getApplicationContext(), "LAUNCH_FULL_SCREEN_AD_CLICK_COUNT", map);

                    clickJumpToFinish = true;
                    finish();
                }
            });

            ThreadUtil.run(() -> {
                // Counts 3, 2, 1, 0: four labels one second apart, so main opens about four
                // seconds after start unless a tap sets a flag first.
                for (int s = 3; s >= 0; s--) {
                    if(clickJumpToFinish) {
                        return;
                    }
                    if(clickJumpUpFinish) {
                       return;
                    }
                    // Copied into a local so the UI lambda captures this tick's value and not the
                    // changing loop variable.
                    int i = s;
                    runOnUiThread(() -> {
                        tv_skip.setText(String.format("跳过广告(%ds)", i));
                    });
                    ThreadUtil.sleep(1000);
                }
                openMain();
            });
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected boolean isUniteBarColor() {
        return false;
    }

}
