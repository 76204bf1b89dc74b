/*
 * Form for creating a shipping address, or editing one passed in as the "user" extra. onCreate
 * binds the views and loads province, city and district lists from an asset in the background. It
 * then pre-fills the form: with a passed address it copies every field, and without one it copies
 * only the phone number. Tapping the area field opens a three-level picker that sets province,
 * city and county. The save button checks the inputs in order, then sends one Api.addr request. A
 * successful response sets result 272 for a new address or 273 for an edit, then finishes. The
 * back key and the title back icon both go through a confirm dialog whose confirm finishes without
 * saving.
 */
package com.ralrobex.health.doctor.activities.user;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseActivity;
import com.ralrobex.health.doctor.bean.Area;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.interfaces.OnConfirmClickListener;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.ThreadUtil;
import com.ralrobex.health.doctor.utils.TimeUtil;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.view.TitleBar;
import com.ralrobex.health.doctor.widget.ConfirmDialog;
import com.ralrobex.health.doctor.widget.FontEditText;
import com.ralrobex.health.doctor.widget.FontTextview;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加收货地址页
 */

public class NewAddressActivity extends BaseActivity implements OnConfirmClickListener {

    @BindView(R.id.edit_value_user)
    FontEditText editValueUser;
    @BindView(R.id.btn_male)
    RadioButton btnMale;
    @BindView(R.id.btn_female)
    RadioButton btnFemale;
    @BindView(R.id.group_select)
    RadioGroup groupSelect;
    @BindView(R.id.tv_value_phone)
    FontEditText tvValuePhone;
    @BindView(R.id.tv_key_address)
    FontTextview tvKeyAddress;
    @BindView(R.id.tv_value_address)
    FontTextview tvValueAddress;
    @BindView(R.id.tv_value_address_des)
    FontEditText tvValueAddressDes;
    @BindView(R.id.group_mark)
    RadioGroup groupMark;
    @BindView(R.id.tv_new_address)
    FontTextview tvNewAddress;
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    /**
     * The three lists are parallel. options2Items.get(i) holds the cities of province i, and
     * options3Items.get(i).get(j) holds the districts of city j in that province.
     */
    private List<String> options1Items = new ArrayList<>();//省
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();//市
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();//区

    /**
     * Non-null only when an address was passed in; it selects edit mode, the aid parameter and
     * result code 273.
     */
    User mUser;
    /**
     * Set either by the picker callback or by initEdit, and sent as the request's province, city
     * and county.
     */
    private String province;
    private String city;
    private String county;
    ConfirmDialog mConfirmDialog;

    /**
     * 选地址 / 新建地址
     *
     * @param view view
     */
    @OnClick({R.id.tv_value_address, R.id.tv_new_address})
    public void onViewClicked(View view) {
        // Both ids are wired to this method by the view binding, which debounces each click.
        switch (view.getId()) {
            case R.id.tv_value_address:
                showPickerView();
                break;
            case R.id.tv_new_address:
                newAddress();
                break;
        }
    }

    /**
     * 新建地址
     */
    private void newAddress() {
        // Repeated quick taps on save are dropped here, before any validation or request.
        if (TimeUtil.isFastClick()) {
            return;
        }

        //1、组装参数
        String name = editValueUser.getText().toString();
        // Checks run in this order: name, phone present, phone format, area, detail. The first one
        // that fails shows a toast and stops.
        if (Utils.isEmpty(name)) {
            showToast("请输入收货人姓名");
            return;
        }

        String phone = tvValuePhone.getText().toString();
        if (Utils.isEmpty(phone)) {
            showToast("请输入联系人电话");
            return;
        }


        if (!Utils.isMobile(phone)) {
            showToast("请填写正确的手机号");
            return;
        }


        // This local variable only checks that an area has been shown. The request sends the
        // fields this.province, this.city and this.county, which the picker or initEdit set.
        String province = tvValueAddress.getText().toString();
        if (Utils.isEmpty(province)) {
            showToast("请选择收货地址");
            return;
        }

        String address = tvValueAddressDes.getText().toString();
        if (Utils.isEmpty(address)) {
            showToast("请填写地址");
            return;
        }

        // -1 means no gender is checked, and then no sex parameter is sent. Female maps to 0 and
        // male to 1, the same mapping initEdit reads back.
        int sex = -1;
        int selId = groupSelect.getCheckedRadioButtonId();
        switch (selId) {
            case R.id.btn_female: {
                sex = 0;
                break;
            }

            case R.id.btn_male: {
                sex = 1;
                break;
            }
        }


        // Stays empty unless one of the three tag buttons is checked, and an empty tag is left out
        // of the request.
        String tag="";

        selId = groupMark.getCheckedRadioButtonId();
        switch (selId) {
            case R.id.rb_home: {
                tag = "家";
                break;
            }

            case R.id.rb_company: {
                tag = "公司";
                break;
            }

            case R.id.rb_school: {
                tag = "学校";
                break;
            }
        }

        //2、请求
        RequestData mRequestData = RequestData
                .newInstance(Api.addr)
                .addNVP("name", name)//收货人姓名
                .addNVP("mobile", phone)//收货人电话
                .addNVP("province", this.province)//省
                .addNVP("city", this.city)//市
                .addNVP("county", this.county)//county
                .addNVP("address", address)//address=详细地址
                .addNVP("isDef", 1);//默认地址

        if (!Utils.isEmpty(tag))
        mRequestData.addNVP("tags",tag);

        if (sex != -1)
            mRequestData.addNVP("sex", sex);

        // aid is added only in edit mode, which is what separates an update from a new address in
        // the request.
        if (mUser != null){
            mRequestData.addNVP("aid", mUser.aid);
        }

        request(mRequestData);
    }

    @Override
    public void onRequestSuccess(Api api, Response responseData) {
        super.onRequestSuccess(api, responseData);
        // Only a successful Api.addr response closes the page. Other APIs and failures leave the
        // form open.
        if (responseData.isSuccess() && api.equals(Api.addr)) {
            showToast("保存成功");
            if (mUser == null){
                setResult(272);
            }else {
                setResult(273);
            }
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, which looks the bound views up in
        // it.
        setContentView(R.layout.activity_new_address);
        ButterKnife.bind(this);

        // The area list is parsed on the thread ThreadUtil runs this on, and the lists are filled
        // afterwards on the UI thread, not inside onCreate itself.
        initCityInfo();
        initEdit();

        // Confirming this dialog calls onConfirm, which finishes the page.
        mConfirmDialog = new ConfirmDialog().setYesMsg("确定").setOnConfirmClickListener(this);

        // The title back icon asks the same question as the system back key.
        titleBar.getBackImageView().setOnClickListener(v -> showConfirmDialog("退出后信息不保存，是否退出？"));

    }

    private void initEdit() {
        User user = getIntent().getParcelableExtra("user");
        mUser = user;
        // For a new address, only the phone is pre-filled, from User.getUser().
        if (user == null){
            tvValuePhone.setText(User.getUser().mobile);
            return;
        }
        editValueUser.setText(user.name);
        // Sex 0 checks female and 1 checks male; any other value leaves both unchecked.
        if (mUser.sex == 0){
            btnFemale.setChecked(true);
        }else if (mUser.sex ==1){
            btnMale.setChecked(true);
        }

        tvValuePhone.setText(user.mobile);
        // The area is shown as the three names joined with no separator. province, city and county
        // are also set, so saving without reopening the picker sends the stored values.
        tvValueAddress.setText(user.province + user.city + user.county);
        province = user.province;
        city = user.city;
        county = user.county;
        tvValueAddressDes.setText(user.address);


        // The stored tag is matched against each button's text, and the first match is checked.
        // Every child is cast to RadioButton, so the group must hold only radio buttons.
        int childCount = groupMark.getChildCount();
        if (!Utils.isEmpty(user.tags)){
            for (int i=0;i<childCount;i++){
                RadioButton childAt = (RadioButton) groupMark.getChildAt(i);
                if (mUser.tags.equals(childAt.getText().toString())){
                    childAt.setChecked(true);
                    break;
                }
            }
        }
    }

    /**
     * 解析Json
     */
    private void initCityInfo() {
        ThreadUtil.run(() -> {
            // Reads Area.json from the app's assets and parses it into a list of Area entries.
            String area = DataUtil.getAssertFileString("Area.json", NewAddressActivity.this);
            List<Area> areas = GsonUtils.parseList(area, Area.class);
            List<String> provinces = new ArrayList<>();
            ArrayList<ArrayList<String>> cities = new ArrayList<>();
            ArrayList<ArrayList<ArrayList<String>>> districts = new ArrayList<>();
            /**
             * 添加省份数据
             */
            for (int i = 0; i < areas.size(); i++) {
                provinces.add(areas.get(i).getProvinceName());

                ArrayList<String> options2Names = new ArrayList<>();//二级数据
                ArrayList<ArrayList<String>> options3Names = new ArrayList<>();//三级数据


                /**
                 * 添加城市数据
                 */
                List<Area.MallCityListBean> cityListBeans = areas.get(i).getMallCityList();
                for (int j = 0; j < cityListBeans.size(); j++) {
                    Area.MallCityListBean mallCityListBean = cityListBeans.get(j);
                    String mallCityNames = mallCityListBean.getCityName();
                    options2Names.add(mallCityNames);

                    /**
                     * 添加地区数据
                     */
                    ArrayList<String> mallAreaNames = new ArrayList<>();
                    List<Area.MallCityListBean.MallAreaListBean> areaListBeans = mallCityListBean.getMallAreaList();
                    for (int k = 0; k < areaListBeans.size(); k++) {
                        String mallAreaListName = areaListBeans.get(k).getAreaName();
                        mallAreaNames.add(mallAreaListName);
                    }
                    options3Names.add(mallAreaNames);
                }
                cities.add(options2Names);
                districts.add(options3Names);

            }
            // Handed over on the UI thread, which the picker reads the lists on.
            runOnUiThread(() -> {
                // Until this runs, the three lists are empty, so a picker opened earlier has
                // nothing to show.
                options1Items.addAll(provinces);
                options2Items.addAll(cities);
                options3Items.addAll(districts);
            });

        });
    }


    /**
     * 底部弹出选择框
     */
    private void showPickerView() {// 弹出选择器

        // Hides the soft keyboard so it does not cover the picker.
        Utils.hideKey(this);
        int color = getResources().getColor(R.color.main_color);
        // A new picker is built on each tap. Its callback receives the selected index at each of
        // the three levels.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            province = options1Items.size() > 0 ?
                    options1Items.get(options1) : "";

            // A city named "其他" is stored as an empty string. For example, choosing province A,
            // city "其他" and district B shows "AB".
            city = options2Items.size() > 0
                    && options2Items.get(options1).size() > 0
                    && !options2Items.get(options1).get(options2).equals("其他") ?
                    options2Items.get(options1).get(options2) : "";

            // The same rule applies to districts: an empty list or "其他" gives an empty county.
            county = options2Items.size() > 0
                    && options3Items.get(options1).size() > 0
                    && options3Items.get(options1).get(options2).size() > 0
                    && !options3Items.get(options1).get(options2).get(options3).equals("其他") ?
                    options3Items.get(options1).get(options2).get(options3) : "";

            tvValueAddress.setText(province + city + county);

        }).setTitleText("")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(color)
                .setContentTextSize(15)
                .setCancelColor(color)
                .setSubmitColor(color)
                .build();
        // The picker reads the three lists as they are at this moment.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    @Override
    public void onConfirm(View v, View anotherView) {
        // Confirm leaves the page and drops whatever was typed in the form.
        finish();
    }

    @Override
    public void onCancel(View v) {

    }

    private void showConfirmDialog(String msg) {
        if (mConfirmDialog != null) {
            // Skips show when the dialog is already added, so a second back press does not add it
            // twice.
            if (!mConfirmDialog.isAdded()) {
                mConfirmDialog.setMessage(msg)
                        .show(getSupportFragmentManager(), "ConfirmDialog");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key only asks; it never closes the page directly.
        showConfirmDialog("退出后信息不保存，是否退出？");
    }
}
