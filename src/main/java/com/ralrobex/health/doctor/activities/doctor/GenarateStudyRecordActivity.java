/*
 * Collects a name and a province-city-district address, then opens the study progress screen
 * titled with that name. The name starts from the one last saved in shared preferences, and the
 * address starts from the PROVINCE, CITY and COUNTY extras. initCityInfo parses the Area.json
 * asset on a background thread into three index-aligned lists, which the address picker reads when
 * it opens. Generating checks that both fields are filled, passes the name as TITLE and saves it
 * for next time.
 */
package com.ralrobex.health.doctor.activities.doctor;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseActivity;
import com.ralrobex.health.doctor.bean.Area;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.SharePreferenceHelp;
import com.ralrobex.health.doctor.utils.ThreadUtil;
import com.ralrobex.health.doctor.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class GenarateStudyRecordActivity extends BaseActivity {

    @BindView(R.id.edit_name)
    TextView editName;
    @BindView(R.id.tv_select_address)
    TextView tvAddress;
    /**
     * Province names. Index i here matches index i in options2Items and options3Items, and the
     * picker depends on that alignment.
     */
    private List<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Parts of the last picker choice. A part is "" when that level has no entries or its chosen
     * entry is "其他".
     */
    private String province;
    private String city;
    private String county;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_genarate_study_record);
        ButterKnife.bind(this);
        initCityInfo();
        // Prefills the name saved by an earlier successful generate, so the user need not type it
        // again.
        String name = SharePreferenceHelp.getInstance(this).getStringValue("SHARE_DOCTOR_NAME");
        if (!Utils.isEmpty(name)){
            editName.setText(name);
        }
    }


    @OnClick({R.id.btn_genarate_record, R.id.tv_select_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_select_address:
                showAddressPickerView();
                break;
            case R.id.btn_genarate_record:
                toDoctorStudyProgress();
                break;

        }
    }

    private void toDoctorStudyProgress() {
        String name = editName.getText().toString();
        // Both the name and the address must be non-empty. The address counts as filled once
        // either the extras or a picker choice has set its text.
        if (name.length() == 0) {
            showToast("请填写名字");
            return;
        }

        if (tvAddress.getText().length() == 0) {
            showToast("请选择地址");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("TITLE", name);
        openActivity(DoctorStudyProgressActivity.class, bundle);
        // The name is stored only after both checks pass, so a blocked attempt never overwrites
        // the saved name.
        SharePreferenceHelp.getInstance(this).setStringValue("SHARE_DOCTOR_NAME", name);
    }

    @Override
    protected boolean isUniteBarColor() {
        return false;
    }

    /**
     * 初始化省市区信息
     */
    private void initCityInfo() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // These locals shadow the fields: they only build the initial address text and
                // leave province, city and county unset. Each missing or empty part is skipped, so
                // PROVINCE "A" and COUNTY "C" with no CITY gives "AC".
                String province = bundle.getString("PROVINCE");
                String city = bundle.getString("CITY");
                String county = bundle.getString("COUNTY");

                StringBuffer sb = new StringBuffer();
                sb.append(Utils.isEmpty(province) ? "" : province);
                sb.append(Utils.isEmpty(city) ? "" : city);
                sb.append(Utils.isEmpty(county) ? "" : county);
                tvAddress.setText(sb.toString());
            }
        }


        /**
         * 解析数据
         */
        ThreadUtil.run(() -> {
            // Builds three parallel lists. options2Items.get(i) holds the cities of province i,
            // and options3Items.get(i).get(j) holds the districts of city j in that province. The
            // picker relies on these indexes lining up. They are built here and handed over on the
            // UI thread, which the picker reads them on.
            List<String> provinces = new ArrayList<>();
            ArrayList<ArrayList<String>> cities = new ArrayList<>();
            ArrayList<ArrayList<ArrayList<String>>> districts = new ArrayList<>();
            // Reads the whole asset as one string, then parses it into a list of Area. Each Area
            // holds its cities, and each city holds its areas.
            String area = DataUtil.getAssertFileString("Area.json", getApplicationContext());
            List<Area> datas = GsonUtils.parseList(area, Area.class);
            for (int i = 0; i < datas.size(); i++) {//遍历省份
                provinces.add(datas.get(i).getProvinceName());
                // Builds, for each province, its city names and one district list per city. Both
                // are added only after the inner loops finish, so index i stays the same province
                // in all three lists.
                ArrayList<String> cityNames = new ArrayList<>();
                ArrayList<ArrayList<String>> cityAreaNames = new ArrayList<>();
                List<Area.MallCityListBean> mallCityListBeans = datas.get(i).getMallCityList();
                for (int y = 0; y < mallCityListBeans.size(); y++) {//遍历该省份的所有城市
                    Area.MallCityListBean mallCityListBean = mallCityListBeans.get(y);

                    cityNames.add(mallCityListBean.getCityName());

                    ArrayList<String> areaNames = new ArrayList<>();
                    List<Area.MallCityListBean.MallAreaListBean> mallAreaListBeans = mallCityListBean.getMallAreaList();


                    for (int j = 0; j < mallAreaListBeans.size(); j++) {//遍历该城市下面的所有城区
                        Area.MallCityListBean.MallAreaListBean mallAreaListBean = mallAreaListBeans.get(j);
                        areaNames.add(mallAreaListBean.getAreaName());
                    }
                    cityAreaNames.add(areaNames);
                }
                cities.add(cityNames);
                districts.add(cityAreaNames);
            }
            // The results are appended into the existing field lists on the UI thread, so the
            // picker never sees them while they are being built.
            runOnUiThread(() -> {
                options1Items.addAll(provinces);
                options2Items.addAll(cities);
                options3Items.addAll(districts);
            });
        });
    }


    /**
     * 显示地址选择弹窗
     */
    private void showAddressPickerView() {
        // Hides the soft keyboard so it does not cover the picker.
        Utils.hideKey(this);
        int color = getResources().getColor(R.color.main_color);
        OptionsPickerView pickerView = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            province = (options1Items.size() > 0) ? options1Items.get(options1) : "";
            // The city is taken from the chosen province's list unless that list is empty or the
            // entry is "其他", which gives "". Example: options1 2 and options2 0 read
            // options2Items.get(2).get(0).
            city = (options2Items.size() > 0 &&
                    options2Items.get(options1).size() > 0 && !options2Items.get(options1).get
                            (options2).equals("其他")) ? options2Items.get(options1).get(options2) : "";
            // The district follows the same rule one level deeper. For example, province P, city X
            // and a district "其他" produce the text "PX".
            county = (options2Items.size() > 0 &&
                    options3Items.get(options1).size() > 0 &&
                    options3Items.get(options1).get(options2).size() > 0
                    && !options3Items.get(options1)
                    .get(options2).get(options3).equals("其他")) ?
                    options3Items.get(options1).get(options2).get(options3) : "";

            StringBuilder builder = new StringBuilder();
            builder.append(province);
            builder.append(city);
            builder.append(county);
            // The joined text replaces whatever the extras set earlier, while the three fields
            // keep the separate parts.
            tvAddress.setText(builder.toString());

        })

                .setTitleText("")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(color)
                .setContentTextSize(15)
                .setCancelColor(color)
                .setSubmitColor(color)
                .build();

        // If parsing has not yet finished, the three lists passed here are still empty.
        pickerView.setPicker(options1Items, options2Items, options3Items);
        pickerView.show();
    }
}
