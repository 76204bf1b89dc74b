/*
 * Runs a two-pane department browser, with top-level departments on one side and the selected
 * department's sub-departments on the other. onCreate sets both adapters to use this activity's
 * click handler and requests pdid "0". onRequestSuccess tells the replies apart by the pdid that
 * was sent: top-level items are marked as parents, the first is selected, and a request for its
 * children follows at once. Child lists are stored in DataCacheUtil under their parent id, so a
 * later tap on a parent reuses them instead of asking again. Tapping a child department opens
 * AllQuickFindDoctorsActivity with that Dept attached.
 */
package com.ralrobex.health.doctor.activities.doctor

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrobex.health.doctor.R
import com.ralrobex.health.doctor.activities.BaseActivity
import com.ralrobex.health.doctor.adapters.BaseAdapter
import com.ralrobex.health.doctor.adapters.BaseComponent
import com.ralrobex.health.doctor.bean.BaseListBean
import com.ralrobex.health.doctor.bean.doctor.Dept
import com.ralrobex.health.doctor.net.Api
import com.ralrobex.health.doctor.net.RequestData
import com.ralrobex.health.doctor.net.Response
import com.ralrobex.health.doctor.utils.DataCacheUtil
import com.ralrobex.health.doctor.utils.GsonUtils
import com.ralrobex.health.doctor.utils.glide.GlideUtils

class AllDeptsActivity : BaseActivity(),
    BaseQuickAdapter.OnItemClickListener {
    /**
     * Left-hand list, where ItemParentDeptComponent renders every item and colours the one whose
     * isSelected flag is set.
     */
    private val parentAdapter by lazy {
        BaseAdapter<BaseListBean, BaseViewHolder>()
            .addItemType(Dept::class.java, R.layout.item_parent_dept, ItemParentDeptComponent())
    }

    private val childrenAdapter by lazy {
        BaseAdapter<BaseListBean, BaseViewHolder>()
            .addItemType(Dept::class.java, R.layout.item_child_dept, ItemChildrenDeptComponent())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_depts)

        parentAdapter.onItemClickListener = this
        childrenAdapter.onItemClickListener = this

        findViewById<RecyclerView>(R.id.keptParent).adapter = parentAdapter
        findViewById<RecyclerView>(R.id.keptChildren).adapter = childrenAdapter

        // "0" requests the top-level departments
        docDeptList("0")
    }

    /**
     * Sends the department-list request for parent id pdid. The reply arrives in onRequestSuccess,
     * which reads pdid back from the request to decide which list to fill.
     */
    fun docDeptList(pdid: String) {
        request(
            RequestData.newInstance(Api.docDeptList)
                .addNVP("pdid", pdid)
        )
    }

    override fun onRequestSuccess(api: Api, response: Response) {
        val reqPdId: String
        val list: MutableList<Dept>
        if (!response.isSuccess)
            return
        if (api === Api.docDeptList) {
            // The pdid comes from the request kept on api, not from the response, so it is exactly
            // the value that was passed to docDeptList.
            reqPdId = api.requestData.getNVP("pdid") as String
            list = GsonUtils.parseList(response.data, Dept::class.java)
            if ("0" == reqPdId) {
                for (dept in list) {
                    dept.isParent = true
                }
                // select the first top-level department and load its children
                list[0].isSelected = true
                parentAdapter.addData(list)
                docDeptList(list[0].did)
                parentAdapter.notifyDataSetChanged()
            } else {
                // The list is replaced rather than appended to, so the right pane shows only the
                // latest parent's children. It is also cached under the requested id, so for pdid
                // "12" the call is setKept("12", list).
                childrenAdapter.clear()
                childrenAdapter.addData(list)
                DataCacheUtil.setKept(reqPdId, list)
            }
        }
    }


    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        // Both adapters send their clicks here. isParent is set only on top-level items, so it
        // tells which pane was tapped.
        val dept = adapter.data[position]
        if (dept is Dept) {
            if (dept.isParent) {
                // use cached children if present, otherwise request them
                DataCacheUtil.getKept(dept.did).let { kept ->
                    if (kept == null) {
                        docDeptList(dept.did)
                    } else {
                        childrenAdapter.clear()
                        childrenAdapter.addData(kept)
                    }
                }
                // Every flag is cleared before the tapped item is marked, so after
                // notifyDataSetChanged only one parent is highlighted.
                parentAdapter.data.forEach {
                    if (it is Dept) {
                        it.isSelected = false
                    }
                }
                dept.isSelected = true
                parentAdapter.notifyDataSetChanged()
            } else {
                // This getIntent takes a class argument; when it returns null, nothing is started.
                val intent = getIntent(AllQuickFindDoctorsActivity::class.java)
                if (intent != null) {
                    // The cast makes putExtra pick its Parcelable overload, and the extra is
                    // stored under the key "DEPT".
                    intent.putExtra("DEPT", dept as Parcelable)
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * Shows a top-level department's name in main_color when it is selected and c_3 otherwise. The
     * colour is set in both branches because a recycled holder would otherwise keep its previous
     * colour.
     */
    class ItemParentDeptComponent : BaseComponent<BaseViewHolder, Dept>() {
        override fun showDatas(holder: BaseViewHolder, dept: Dept) {
            holder.setText(R.id.tv_dept_parent, dept.dname)
            val res = holder.itemView.resources
            if (dept.isSelected) {
                holder.setTextColor(R.id.tv_dept_parent, res.getColor(R.color.main_color))
            } else {
                holder.setTextColor(R.id.tv_dept_parent, res.getColor(R.color.c_3))
            }
        }
    }

    /**
     * Shows a child department's name, its remark and a circular image loaded from dept.img,
     * passing the same mipmap resource for both of loadCircleImage's resource arguments.
     */
    class ItemChildrenDeptComponent : BaseComponent<BaseViewHolder, Dept>() {
        override fun showDatas(holder: BaseViewHolder, dept: Dept) {
            holder.setText(R.id.tv_kept_name, dept.dname)
            holder.setText(R.id.tv_kept_des, dept.remark)
            GlideUtils.loadCircleImage(
                holder,
                dept.img,
                R.mipmap.yishengzhuye_yisheng_moren,
                R.mipmap.yishengzhuye_yisheng_moren,
                holder.getView<ImageView>(R.id.img_kept)
            )
        }
    }

    /**
     * Returns a colour resource id, not a resolved colour value.
     */
    override fun getStatusColor(): Int {
        return R.color.c_f8
    }
}
