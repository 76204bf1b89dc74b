/*
 * Hosts the doctor's main screen: a bottom bar with four fragments plus startup checks. onCreate
 * registers the activity in ActivityUtil, builds the tabs, sends the startApp request with the
 * push client id, and subscribes to the event bus; onDestroy undoes the registration and the
 * subscription. A successful startApp or oldStartApp response is cached in preferences and may
 * open an update dialog. A failed startApp falls back once to oldStartApp. A logout event replaces
 * this screen with MainActivity.
 */
package com.ralrobex.health.doctor.activities

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent

import com.igexin.sdk.PushManager
import com.ralrobex.health.doctor.MainActivity
import com.ralrobex.health.doctor.R
import com.ralrobex.health.doctor.bean.UpdateBean
import com.ralrobex.health.doctor.constant.KeyConfig
import com.ralrobex.health.doctor.events.MessageEvent
import com.ralrobex.health.doctor.events.MessageManager
import com.ralrobex.health.doctor.fragments.MainDoctorIndexFragment
import com.ralrobex.health.doctor.fragments.MainDoctorManagerFragment
import com.ralrobex.health.doctor.fragments.MainDoctorMeFragment
import com.ralrobex.health.doctor.fragments.MainDoctorWorkInfoFragment
import com.ralrobex.health.doctor.net.Api
import com.ralrobex.health.doctor.net.RequestData
import com.ralrobex.health.doctor.net.Response
import com.ralrobex.health.doctor.utils.ActivityUtil
import com.ralrobex.health.doctor.utils.EventBusUtil
import com.ralrobex.health.doctor.utils.GsonUtils
import com.ralrobex.health.doctor.utils.SharePreferenceHelp
import com.ralrobex.health.doctor.widget.UpdateAppDialog

import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode

import kotlinx.android.synthetic.main.activity_doctor_main.*

/**
 * @Description:    医生主页
 */

class DoctorMainActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_doctor_main)
        ActivityUtil.setmDoctorMainActivity(this)
        initView()
        // The request's result arrives through onRequestSuccess or onRequestError.
        startAppRequest()
        // Must stay paired with the unregister in onDestroy, or the bus keeps delivering events to
        // a destroyed activity.
        EventBusUtil.register(this)
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onBusMessageEvent(messageEvent: MessageEvent) {
        when (messageEvent.getAction()) {
            // Only the logout action is handled; every other action is ignored.
            MessageManager.ACTION_LOGOUT -> {
                openActivity(MainActivity::class.java)
                finish()
            }
        }
    }
    /**
     * start app
     */
    private fun startAppRequest() {
        // Sends the client id from the Getui PushManager as gtCid.
        request(RequestData(Api.startApp).addNVP("gtCid", PushManager.getInstance().getClientid(this)))
    }

    /**
     * old start app
     */
    private fun oldStartAppRequest() {
        request(RequestData(Api.oldStartApp).addNVP("gtCid", PushManager.getInstance().getClientid(this)))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the reference set in onCreate so ActivityUtil does not keep a destroyed activity.
        ActivityUtil.setmDoctorMainActivity(null)
        EventBusUtil.unregister(this)
    }

    /**
     * 返回键模拟HOME操作
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val home = Intent(Intent.ACTION_MAIN)
            // Back opens the launcher and returns true, so this activity is not finished and stays
            // in the back stack.
            home.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            home.addCategory(Intent.CATEGORY_HOME)
            startActivity(home)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun isUniteBarColor(): Boolean {
        return false
    }

    private fun initView() {
        oneBottomLayout.setMenu(R.menu.menu_bottom_doctor_main)
        // The fragments added below are shown inside mainFragment, and each one is keyed by its
        // menu item id.
        oneBottomLayout.setFragmentManager(supportFragmentManager, mainFragment)
        oneBottomLayout.addFragment(R.id.menu_doctor_index, MainDoctorIndexFragment())
        oneBottomLayout.addFragment(R.id.menu_work_info, MainDoctorWorkInfoFragment())
        oneBottomLayout.addFragment(R.id.menu_doctor_service, MainDoctorManagerFragment())
        oneBottomLayout.addFragment(R.id.menu_doctor_me, MainDoctorMeFragment())
        oneBottomLayout.setItemIconTint(R.drawable.item_check)
        oneBottomLayout.setItemColorStateList(R.drawable.item_check)
    }

    override fun onRequestSuccess(api: Api, response: Response) {
        super.onRequestSuccess(api, response)
        // Other APIs and responses that are not successful fall through with only the base
        // handling.
        if (response.isSuccess() && (api == Api.startApp || api == Api.oldStartApp)) {
            // If the data cannot be parsed, nothing is stored and no dialog is shown.
            val updateBean: UpdateBean = GsonUtils.parseObject(response.data, UpdateBean::class.java) ?: return
            SharePreferenceHelp.getInstance(this).setIntValue("lastedVersion", updateBean.androidVersion)
            // The raw response JSON is cached, not the parsed bean.
            SharePreferenceHelp.getInstance(this).setStringValue(KeyConfig.UPDATEBEAN, response.data)
            SharePreferenceHelp.getInstance(this).setBooleanValue("commentable", updateBean.commentable)
            // The threshold is strict: an androidVersion of 91 opens the dialog and 90 does not.
            if (updateBean != null && updateBean.androidVersion > 90) {
                UpdateAppDialog().apply {
                    isCancelable = updateBean.isAndroidForce != 0//等于0时不可取消
                }.show(supportFragmentManager, "mUpdateAppDialog", updateBean)
            }
        }
    }

    override fun onRequestError(api: Api, response: Response?) {
        super.onRequestError(api, response)
        // The fallback fires only for startApp, so a failing oldStartApp is not retried and the
        // requests cannot loop.
        if (api == Api.startApp) {
            oldStartAppRequest()
        }

    }

}
