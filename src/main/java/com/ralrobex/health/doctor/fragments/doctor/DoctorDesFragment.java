/*
 * Shows a single Doctor as the only row of a BaseListFragment list, drawn by
 * ItemDoctorDesComponent with the item_doctor_des layout. The doctor is handed in through
 * setDoctor before initView adds it to the adapter, or later through reLoad, which clears the
 * adapter and adds the new doctor. Both network callbacks are empty, so the list content comes
 * only from these setters. A tap on the tv_online_all child opens AllOnLineChatsActivity for the
 * doctor's did. Private helpers can fill description, address, question cards and a weekly duty
 * table into views bound by id.
 */
package com.ralrobex.health.doctor.fragments.doctor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.table.TableData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.doctor.AllOnLineChatsActivity;
import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.adapters.component.ItemDoctorDesComponent;
import com.ralrobex.health.doctor.bean.DoctorPostTableBean;
import com.ralrobex.health.doctor.bean.doctor.Doctor;
import com.ralrobex.health.doctor.fragments.BaseListFragment;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.LogUtil;
import com.ralrobex.health.doctor.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class DoctorDesFragment extends BaseListFragment implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * These view fields stay null until initLayout binds them from the root view, and initDoctor
     * writes to them, so initLayout must run first.
     */
    TextView tv_doctor_des;
    TextView tv_doctor_intro;
    TextView tv_hospital_address;
    LinearLayout online_info_parent;
    SmartTable smart_table;

    /**
     * The doctor on show; initView adds whatever this holds at that moment, and onItemChildClick
     * reads its did.
     */
    Doctor mDoctor;

    @Override
    protected BaseAdapter getListAdapter() {
        // Empty anonymous subclass: all behaviour comes from BaseAdapter plus the Doctor item type
        // registered below.
        BaseAdapter adapter = new BaseAdapter() {

        };
        adapter.addItemType(Doctor.class, R.layout.item_doctor_des, new ItemDoctorDesComponent());
        return adapter;
    }

    @Override
    protected Object getResource() {
        return R.layout.fragment_doctor_new_des;
    }

    @Override
    protected void initView(View rootView) {
        // Base setup runs before the adapter calls below, which use mAdapter and dataContainer.
        super.initView(rootView);
        mAdapter.setOnItemChildClickListener(this);
        // Paging is not used here; the list holds only the doctor row added below.
        mAdapter.setEnableLoadMore(false);
        mAdapter.setOnLoadMoreListener(null, dataContainer);
        // The doctor is the only entry, so setDoctor has to be called before this point for
        // anything to appear.
        mAdapter.addData(mDoctor);
    }

    /**
     * Swaps in a new doctor once the view exists; clearing first keeps the old doctor row from
     * staying beside the new one, and mAdapter must already exist.
     */
    public void reLoad(Doctor doctor){
        mDoctor = doctor;
        mAdapter.clear();
        mAdapter.addData(mDoctor);
    }

    /**
     * Writes intro and jobAddress to the text views, appends one inflated card per question to
     * online_info_parent, and builds the weekly table when jobTime is non-empty. Cards are
     * appended without removing earlier ones, so each call adds another set.
     */
    private void initDoctor(Doctor doctor) {
        tv_doctor_des.setText(doctor.intro);
        tv_hospital_address.setText(doctor.jobAddress);
        if (doctor.questions != null && doctor.questions.size() > 0) {

            LayoutInflater inflater = LayoutInflater.from(getContext());

            for (Doctor.DoctorQuestionBean questionItem : doctor.questions) {

                // Inflated against the parent for its layout params but with attachToRoot false,
                // then attached explicitly by addView below.
                ViewGroup view = (ViewGroup) inflater.inflate(R.layout.item_doctor_post_online, online_info_parent, false);

                TextView tv_content = view.findViewById(R.id.tv_content);
                TextView tv_tag = view.findViewById(R.id.tv_tag);
                TextView tv_scan_num = view.findViewById(R.id.tv_scan_num);

                tv_content.setText(questionItem.text);
                tv_tag.setText("网友" + questionItem.nickname + "向" + doctor.dname + "医生提问");
                // rNum is parsed as a whole number; Long.parseLong throws NumberFormatException
                // for null or non-numeric text, and DataUtil.getStringByLong formats the parsed
                // count for display.
                tv_scan_num.setText("阅读  " + DataUtil.getStringByLong(Long.parseLong(questionItem.rNum)));

                online_info_parent.addView(view);
            }
        }

        if (!Utils.isEmpty(doctor.jobTime)) {

            // Each column pairs a header label with the DoctorPostTableBean property it reads, in
            // order from Monday to Sunday.
            Column<String> mondayName = new Column<>("周一", "monday");
            Column<String> tuesdayName = new Column<>("周二", "tuesday");
            Column<String> wednesdayName = new Column<>("周三", "wednesday");
            Column<String> thursdayName = new Column<>("周四", "thursday");
            Column<String> fridayName = new Column<>("周五", "friday");
            Column<String> saturdayName = new Column<>("周六", "saturday");
            Column<String> sundayName = new Column<>("周日", "sunday");

            List<DoctorPostTableBean> datas = new ArrayList<>();

            // Rows are placed by list index: the first added row, index 0, gets the morning slots
            // from setTableDatas and the second gets the afternoon slots.
            final DoctorPostTableBean bean1 = new DoctorPostTableBean();
            datas.add(bean1);

            final DoctorPostTableBean bean = new DoctorPostTableBean();

            datas.add(bean);

            // The string is built before setTableDatas runs, so it logs the rows while they are
            // still empty.
            LogUtil.d("DoctorPostTableBean", datas.toString());

            // Called only after both rows are in the list, because setTableDatas does nothing with
            // fewer than two.
            setTableDatas(doctor.jobTime, datas);

            TableData<DoctorPostTableBean> table = new TableData<>("", datas, mondayName, tuesdayName, wednesdayName, thursdayName, fridayName, saturdayName, sundayName);

            // 0xFF666666 is an opaque ARGB grey; headers and cells share the same size-10 font.
            smart_table.getConfig().setColumnTitleStyle(new FontStyle(getContext(), 10, 0xFF666666))
                    .setContentStyle(new FontStyle(getContext(), 10, 0xFF666666))
                    .setShowYSequence(false)
                    .setShowXSequence(false)
                    .setFixedCountRow(true);

            smart_table.setTableData(table);

        }
    }

    /**
     * Looks up every view field by id from the inflated root; initDoctor depends on these being
     * bound.
     */
    private void initLayout(View rootView) {
        tv_doctor_des = (TextView) rootView.findViewById(R.id.tv_doctor_des);
        tv_doctor_intro = rootView.findViewById(R.id.tv_doctor_intro);
        tv_hospital_address = (TextView) rootView.findViewById(R.id.tv_hospital_address);
        online_info_parent = (LinearLayout) rootView.findViewById(R.id.online_info_parent);
        smart_table = (SmartTable)rootView.findViewById(R.id.smart_table);
    }

    /**
     * Both request callbacks are empty because this fragment sends no requests of its own.
     */
    @Override
    protected void onPull2RefreshSuccess(Api api, Response responseData) {

    }
    /**
     * Only stores the doctor. It affects the list only if called before initView; after that use
     * reLoad.
     */
    public void setDoctor(Doctor doctor) {
        mDoctor = doctor;
    }

    /**
     * Turns jobTime, a comma-separated list of slot codes, into cell text. Codes 0 to 6 mark
     * Monday to Sunday mornings on row 0, and codes 7 to 13 mark Monday to Sunday afternoons on
     * row 1. For example, "0,9" sets Monday on row 0 to 上午 and Wednesday on row 1 to 下午; cells
     * with no code stay unset.
     */
    private void setTableDatas(String jobTime, List<DoctorPostTableBean> datas) {

        // An empty jobTime, a null list or fewer than two rows leaves the rows untouched.
        if (!Utils.isEmpty(jobTime) && datas != null && datas.size() >= 2) {

            final DoctorPostTableBean bean = datas.get(0);
            final DoctorPostTableBean bean1 = datas.get(1);

            // Split on commas only, so a code with surrounding spaces such as " 3" matches no case
            // and falls to default.
            String[] objs = jobTime.split(",");

            if (objs != null && objs.length > 0) {
                for (String obj : objs) {
                    // Unknown codes are ignored, and a repeated code just sets the same cell
                    // again.
                    switch (obj) {
                        case "0":
                            bean.setMonday("上午");
                            break;
                        case "1":
                            bean.setTuesday("上午");
                            break;
                        case "2":
                            bean.setWednesday("上午");
                            break;
                        case "3":
                            bean.setThursday("上午");
                            break;
                        case "4":
                            bean.setFriday("上午");
                            break;
                        case "5":
                            bean.setSaturday("上午");
                            break;
                        case "6":
                            bean.setSunday("上午");
                            break;
                        case "7":
                            bean1.setMonday("下午");
                            break;
                        case "8":
                            bean1.setTuesday("下午");
                            break;
                        case "9":
                            bean1.setWednesday("下午");
                            break;
                        case "10":
                            bean1.setThursday("下午");
                            break;
                        case "11":
                            bean1.setFriday("下午");
                            break;
                        case "12":
                            bean1.setSaturday("下午");
                            break;
                        case "13":
                            bean1.setSunday("下午");
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Redraws the current row without replacing the doctor, so it shows only changes made to the
     * same Doctor object.
     */
    public void updateQuestions(){
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the tv_online_all child is handled; mDoctor must be non-null here, because its did
        // is sent under the key doctor_id.
        switch (view.getId()){
            case R.id.tv_online_all:
                openActivity(AllOnLineChatsActivity.class, "doctor_id", mDoctor.did);
                break;
        }
    }

    @Override
    protected void onPull2LoadMoreSuccess(Api api, Response responseData) {

    }

    /**
     * Taps on the row itself do nothing; only child views react.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
