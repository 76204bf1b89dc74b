/*
 * Lets the user pick an age, a sex and at least one disease before opening the main screen. In
 * onCreate, the seek bar's raw 1–100 position is mapped to an age by getRealProgress, and
 * followDiseases loads the disease options. onRequestSuccess groups them by pname into one
 * TagDisease row per group. The chosen diseases live in seletedAdapter's data list, which
 * TagDiseaseComponent and the add-other-tag dialog also receive. onChanged and onItemChildClick
 * edit that list and then sync the component's currentSeletedSize. Confirming stores the choices
 * locally, uploads them only when logged in, then opens the main screen.
 */
package com.ralrobex.health.doctor.activities

import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.appbar.AppBarLayout
import com.ralrobex.health.doctor.R
import com.ralrobex.health.doctor.adapters.BaseAdapter
import com.ralrobex.health.doctor.adapters.component.TagDiseaseComponent
import com.ralrobex.health.doctor.adapters.component.TagDiseaseSeletedComponent
import com.ralrobex.health.doctor.bean.BaseListBean
import com.ralrobex.health.doctor.bean.User
import com.ralrobex.health.doctor.bean.health.DiseaseData
import com.ralrobex.health.doctor.bean.health.TagDisease
import com.ralrobex.health.doctor.behavior.AppbarOffsetLisener
import com.ralrobex.health.doctor.constant.KeyConfig
import com.ralrobex.health.doctor.net.Api
import com.ralrobex.health.doctor.net.RequestData
import com.ralrobex.health.doctor.net.Response
import com.ralrobex.health.doctor.utils.CachUtil
import com.ralrobex.health.doctor.utils.GsonUtils
import com.ralrobex.health.doctor.utils.SharePreferenceHelp
import com.ralrobex.health.doctor.view.AddOtherTagAlertFragment
import com.ralrobex.health.doctor.view.BaseRecyclerView
import com.ralrobex.health.doctor.widget.FontTextview
import com.warkiz.widget.IndicatorSeekBar
import java.io.FileOutputStream

class SetTagActivity : BaseActivity(), BaseQuickAdapter.OnItemChildClickListener, AddOtherTagAlertFragment.OnTagChangedListener {


    /**
     * Lazily built with one TagDisease row type. Creating it touches seletedAdapter, so the
     * component gets the same list object that backs the selected strip, because a Kotlin cast
     * does not copy.
     */
    val baseAdapter: BaseAdapter<BaseListBean, BaseViewHolder> by lazy {
        object : BaseAdapter<BaseListBean, BaseViewHolder>() {}.apply {
            addItemType(TagDisease::class.java, R.layout.component_tag_disease, TagDiseaseComponent(this@SetTagActivity, seletedAdapter.data as MutableList<DiseaseData>))
        }
    }

    /**
     * Created once and reused; because the activity is its listener, additions and removals made
     * in the dialog come back through onChanged.
     */
    val mAddOtherTagAlert: AddOtherTagAlertFragment by lazy {
        AddOtherTagAlertFragment().apply { setOnTagChangedListener(this@SetTagActivity) }
    }

    /**
     * Its data is the only record of the user's selection, read by isContainDisease and by the
     * confirm button. Delete taps on its items go to onItemChildClick.
     */
    val seletedAdapter: BaseAdapter<BaseListBean, BaseViewHolder> by lazy {
        object : BaseAdapter<BaseListBean, BaseViewHolder>() {}.apply {
            addItemType(DiseaseData::class.java, R.layout.item_tag_disease_selected, TagDiseaseSeletedComponent())
            setOnItemChildClickListener(this@SetTagActivity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_tag)
        // These labels are fixed text; only the floating indicator uses getRealProgress.
        val tickTexts: Array<String> = arrayOf("", "25岁", "35岁", "45岁", "60岁", "")
        val seekBar = findViewById<IndicatorSeekBar>(R.id.indicator_seek_bar)
        seekBar.customTickTexts(tickTexts)
        seekBar.setMin(1f)
        seekBar.setMax(100f)
        // Shows the mapped age rather than the raw position, e.g. raw 70 gives 45 + 15 * (10 / 20)
        // = 52.5, truncated to "52岁".
        seekBar.setOnSeekIndicatorTextListener {
            "${getRealProgress(it)}岁"
        }

        findViewById<FontTextview>(R.id.tv_jump).setOnClickListener { toMainActivity() }
        findViewById<FontTextview>(R.id.tv_jump2).setOnClickListener { toMainActivity() }
        // Keeps exactly one of the two skip buttons visible: tv_jump2 when the app bar is
        // collapsed, tv_jump otherwise.
        findViewById<AppBarLayout>(R.id.app_bar_layout).addOnOffsetChangedListener(object : AppbarOffsetLisener() {
            override fun onChangeStatusChanged(appBarLayout: AppBarLayout?, verticalOffset: Int, status: OnChangeStatus?) {
                if (status == OnChangeStatus.COLLAPSED) {
                    findViewById<FontTextview>(R.id.tv_jump2).visibility = View.VISIBLE
                    findViewById<FontTextview>(R.id.tv_jump).visibility = View.GONE

                } else {

                    findViewById<FontTextview>(R.id.tv_jump2).visibility = View.GONE
                    findViewById<FontTextview>(R.id.tv_jump).visibility = View.VISIBLE
                }
            }

        })
        findViewById<FontTextview>(R.id.tv_select_over).setOnClickListener {
            // Checks run in order, sex first and then at least one disease; a failure shows a
            // toast and returns before anything is saved or sent.
            if (!findViewById<RadioButton>(R.id.rb_female).isChecked && !findViewById<RadioButton>(R.id.rb_male).isChecked) {
                showToast("请选择性别")
                return@setOnClickListener
            }
            //历史疾病数据
            if (seletedAdapter.data.size == 0) {
                showToast("请选择一个疾病")
                return@setOnClickListener
            }
            // The raw position is read again and mapped the same way as the indicator, so the
            // saved age matches what the user saw.
            var age = findViewById<IndicatorSeekBar>(R.id.indicator_seek_bar).progress
            val realAge = getRealProgress(age.toFloat())
            // Both radio buttons were checked above, so female gives 0 and anything else gives 1.
            val sex = if (findViewById<RadioButton>(R.id.rb_female).isChecked) 0 else 1
            val list: MutableList<String> = mutableListOf()
            // Disease ids are sent as strings in the order they were selected.
            seletedAdapter.data.forEach {
                list.add("${(it as DiseaseData).disId}")
            }
            // Only the upload depends on login; the local saves below run for every user.
            if (User.isLogin())
                request(RequestData.newInstance(Api.userPref).addNVP("age", realAge).addNVP("sex", sex).addNVP("dids", list))
            val userPrefParamsMap = mutableMapOf<String, Any?>()
            userPrefParamsMap["age"] = realAge
            userPrefParamsMap["sex"] = sex
            userPrefParamsMap["dids"] = list
            // The same age, sex and dids map is stored as JSON under USER_PREF and also written to
            // doctor_tag.json at the external storage root.
            val userPrefParamsStr = GsonUtils.formatObject(userPrefParamsMap)
            SharePreferenceHelp.getInstance(this@SetTagActivity).setStringValue("USER_PREF", userPrefParamsStr)
            val filePath: String = Environment.getExternalStorageDirectory().canonicalPath + "/doctor_tag.json"
            CachUtil.writeFileToSdcard(filePath, object : CachUtil.OnFileLoadListener {
                override fun onLoadSuccess(fileOutputStream: FileOutputStream?) {
                    // The bytes are written only if the helper supplies a stream; a failure is
                    // only printed, and the navigation below does not wait on either callback.
                    fileOutputStream?.write(userPrefParamsStr.toByteArray())
                }

                override fun onLoadFailed(t: Throwable?) {
                    println("writeFileFromSdcard, onLoadFailed... $t")
                }

            })
            toMainActivity()

        }
        // The selected strip may be absent from the layout, so the adapter is attached only when
        // the view is found.
        if (findViewById<BaseRecyclerView>(R.id.tag_disease_selected_flowlayout) != null) {
            findViewById<BaseRecyclerView>(R.id.tag_disease_selected_flowlayout).setAdapter(seletedAdapter)
        }
        findViewById<RecyclerView>(R.id.tagDatasContainer)?.run {
            adapter = baseAdapter
            // Cleared before followDiseases appends the grouped rows, so rows are not stacked on
            // top of existing ones.
            baseAdapter.clear()
        }
        findViewById<FontTextview>(R.id.tv_add_other_disease)?.run {
            setOnClickListener {
                with(mAddOtherTagAlert) {
                    // The isAdded check stops repeated taps from showing the same fragment twice;
                    // the dialog gets the shared selection list.
                    if (!isAdded) {
                        show(supportFragmentManager, "mAddOtherTagAlert", seletedAdapter.data as MutableList<DiseaseData>)
                    }
                }
            }
        }

        followDiseases()
    }

    /**
     * Sets IS_FIRST_OPEN_APP to true for the main screen; skipping and confirming both go through
     * here.
     */
    private fun toMainActivity() {
        val bundle = Bundle()
        bundle.putBoolean(KeyConfig.IS_FIRST_OPEN_APP, true)
        openMain(bundle)
    }

    fun followDiseases() {
        // The result arrives in onRequestSuccess; responses from other calls, such as userPref,
        // are ignored there.
        requestWithProgress(RequestData(Api.followDiseases))
    }

    override fun onRequestSuccess(api: Api, response: Response) {
        if (response.isSuccess() && api === Api.followDiseases) {
            val diseaseDatas = GsonUtils.parseList(response.data, DiseaseData::class.java)
            pareseDiseaseDatas(diseaseDatas)
        }

    }

    /**
     * mutableMapOf keeps insertion order, so groups appear in the order their pname is first seen,
     * and items keep server order within a group. Example: A1(X), B1(Y), A2(X) becomes rows X[A1,
     * A2] and Y[B1]. Each call appends rows and never clears.
     */
    private fun pareseDiseaseDatas(diseaseDatas: List<DiseaseData>) {
        val map = mutableMapOf<String, MutableList<DiseaseData>>()
        diseaseDatas?.forEach {
            if (map.containsKey(it?.pname)) {
                val list = map[it?.pname]
                list?.add(it)
            } else {
                val list = mutableListOf<DiseaseData>()
                list.add(it)
                map[it.pname] = list
            }
        }
        map?.forEach { (t, u) ->
            baseAdapter?.addData(TagDisease(t, u))
        }
    }


    // Back navigation is disabled on this screen
    override fun onBackPressed() {
    }

    /**
     * position indexes the clicked adapter's data. After the item is removed from the shared list,
     * the disease rows are refreshed and the same item is passed to the dialog's remove.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val data = adapter?.data?.get(position)
        when (view?.id) {
            R.id.img_delete_disease_name_seleted -> {
                seletedAdapter.remove(position)
                baseAdapter.notifyDataSetChanged()
                with(mAddOtherTagAlert) {

                    //查询是否去修改component中为显示的疾病数据
                    if (data is DiseaseData) {
                        remove(data)
                    }
                }
                // Keeps the component's count equal to the current selection size.
                tagDiseaseComponent.currentSeletedSize = seletedAdapter.size()

            }
        }

    }

    /**
     * Matching is by disId. Adding a disease that is already selected, or removing one that is
     * not, changes nothing, but the count is synced either way.
     */
    override fun onChanged(diseaseData: DiseaseData, isAdd: Boolean) {
        val containDisease = isContainDisease(diseaseData)
        if (isAdd) {
            if (containDisease == -1) {
                seletedAdapter.addData(diseaseData)
                baseAdapter.notifyDataSetChanged()
            }
        } else {
            if (containDisease != -1) {
                seletedAdapter.remove(containDisease)
                baseAdapter.notifyDataSetChanged()
            }
        }
        tagDiseaseComponent.currentSeletedSize = seletedAdapter.size()
    }

    /**
     * Scans in order and returns the first index with the same disId, or -1. An empty list gives
     * the empty range 0..-1 and returns -1.
     */
    fun isContainDisease(diseaseData: DiseaseData): Int {
        for (i in 0..(seletedAdapter.data.size - 1)) {
            val t = seletedAdapter.data[i] as? DiseaseData
            if (t?.disId == diseaseData.disId) {
                return i
            }
        }
        return -1
    }

    val tagDiseaseComponent: TagDiseaseComponent
        get() {
            // Looked up again on each access by its layout id; the cast relies on the registration
            // made when baseAdapter was built.
            val component = baseAdapter.getComponent<TagDiseaseComponent>(R.layout.component_tag_disease)
            return component as TagDiseaseComponent
        }


    /**
     * Maps the raw position piecewise so the tick ages line up: 0–20 becomes 0–25, 20–40 becomes
     * 25–35, 40–60 becomes 35–45, 60–80 becomes 45–60, and 80–100 becomes 60–100. Shared ends
     * match the first range, so raw 20 gives 25; raw 90 gives 60 + 40 * 0.5 = 80.
     */
    fun getRealProgress(progress: Float): Int {
        var realProgress = 0f;
        when (progress) {
            in 0f..20f -> {
                realProgress = 25 * (progress / 20)
            }
            in 20f..41f -> {
                realProgress = 25 + 10 * ((progress - 20) / 20)
            }
            in 41f..61f -> {
                realProgress = 35f + 10 * ((progress - 40) / 20)
            }
            in 61f..81f -> {
                realProgress = 45f + 15 * ((progress - 60) / 20)
            }
            in 81f..100f -> {
                realProgress = 60f + 40 * ((progress - 80) / 20)
            }
        }
        // A position outside 0–100 matches no branch and stays 0; the clamp keeps the result
        // non-negative before it is truncated to Int.
        if (realProgress <= 0f) {
            realProgress = 0f
        }
        return realProgress.toInt()
    }


}
