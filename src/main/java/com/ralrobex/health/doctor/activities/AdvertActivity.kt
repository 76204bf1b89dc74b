/*
 * Shows one full-screen advert from a list cached as JSON in preferences and rotates that list so
 * each launch shows the next entry. onCreate reads the cached string, parses it into Ad objects,
 * moves the first ad to the end, saves the list back and then binds the moved ad's image, badge
 * and click. Tapping the skip text opens the main screen, while tapping the image routes by the
 * ad's urlscheme, logs a click event and finishes.
 */
package com.ralrobex.health.doctor.activities

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralrobex.health.doctor.R
import com.ralrobex.health.doctor.aop_lib.anotation.QuickClickBehavior
import com.ralrobex.health.doctor.bean.Ad
import com.ralrobex.health.doctor.constant.KeyConfig
import com.ralrobex.health.doctor.controler.ArouterControler
import com.ralrobex.health.doctor.utils.DataPreferenceManager
import com.ralrobex.health.doctor.utils.GsonUtils
import com.ralrobex.health.doctor.utils.UMUtil
import com.ralrobex.health.doctor.utils.glide.GlideUtils

/**
 * 广告页
 */
class AdvertActivity : BaseActivity() {
    override fun isDarkFont(): Boolean = false

    override fun isUniteBarColor(): Boolean = false

    /**
     * Both flags start false and are only set to true here, by the skip click and the image click
     * respectively.
     */
    var clickJumpUpFinish: Boolean = false
    var clickJumpToFinish: Boolean = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_advert)
        val value = DataPreferenceManager.getString(KeyConfig.ADVERT,null)

        // The skip listener is attached before the cache is checked, so it works even when no ad
        // is cached or the list is empty.
        findViewById<TextView>(R.id.tv_second)?.setOnClickListener(object :View.OnClickListener{
            @QuickClickBehavior
            override fun onClick(v: View) {
                openMain()
                clickJumpUpFinish = true
            }
        })

        if (value != null) {
            val ads = GsonUtils.parseList(value,Ad::class.java)
            // An empty cached list returns early, leaving the layout with no image, badge or image
            // click.
            if (ads.size <= 0) return
            // Rotation example: a cached list [A, B, C] shows A now and is saved as [B, C, A], so
            // the next launch shows B.
            val ad = ads.removeAt(0)
            ads.add(ad!!)

            DataPreferenceManager.putString(KeyConfig.ADVERT,GsonUtils.formatObject(ads))
            // The badge is hidden only when isAd is 0; any other value shows it.
            findViewById<ImageView>(R.id.img_advert_mark).visibility = if(ad.isAd == 0) View.GONE else View.VISIBLE
            GlideUtils.loadCommenImage(this,ad!!.picUrl,R.mipmap.place_logo,R.mipmap.place_logo,findViewById<ImageView>(R.id.img_advert))
            findViewById<ImageView>(R.id.img_advert).setOnClickListener { v ->
                ArouterControler.arouterStringByRoule(
                    this@AdvertActivity.applicationContext,
                    ad.urlscheme, null
                )
                UMUtil.onEvent(
                    this@AdvertActivity.applicationContext,
                    "LAUNCH_FULL_SCREEN_AD_CLICK_COUNT",
                    HashMap<String, String>().apply {
                        put("ad_name", ad.name)
                        put("ad_id", ad.id.toString());
                    }
                )
                clickJumpToFinish = true
                finish()
            }
        }
    }

}
