/*
 * Screen where a doctor fills in or revises a practice-certification application: address,
 * hospital, name, title and department, plus ID number, phone, specialties, practice code and
 * certificate photos for types other than DOCTOR_NEW. On start it requests the area list, the
 * saved application and the first-level departments, and onRequestSuccess dispatches each reply by
 * Api: it fills the form through setValue, builds the address picker, caches or shows departments,
 * or stores uploaded image addresses. A photo tap records the tapped view in mSelectId, which
 * uploadAvatar and the upload reply both read to know where the result belongs. Submission passes
 * checkCanCommit and getRequestData, then a prompt dialog whose button sends the request; a
 * successful reply shows CommitSuccessDialog and blocks Back.
 */
package com.ralrobex.health.doctor.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.adapters.component.TagDiseaseSeletedComponent;
import com.ralrobex.health.doctor.aop_lib.anotation.BehaviorNeedLogin;
import com.ralrobex.health.doctor.aop_lib.anotation.QuickClickBehavior;
import com.ralrobex.health.doctor.bean.AdressInfo;
import com.ralrobex.health.doctor.bean.ApplicationEnterBean;
import com.ralrobex.health.doctor.bean.BaseListBean;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.bean.health.DiseaseData;
import com.ralrobex.health.doctor.bean.hospital.HospitalLevel;
import com.ralrobex.health.doctor.bean.hospital.HotHospital;
import com.ralrobex.health.doctor.bean.hospital.Kept;
import com.ralrobex.health.doctor.events.MessageManager;
import com.ralrobex.health.doctor.html5.MyX5WebChromeClient;
import com.ralrobex.health.doctor.interfaces.OnConfirmClickListener;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.BitmapUtil;
import com.ralrobex.health.doctor.utils.DatePickUtils;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.LogUtil;
import com.ralrobex.health.doctor.utils.ThreadUtil;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;
import com.ralrobex.health.doctor.view.AddHospitalAlertFragment;
import com.ralrobex.health.doctor.view.AddOtherTagAlertFragment;
import com.ralrobex.health.doctor.view.TitleBar;
import com.ralrobex.health.doctor.view.widget.SelectListPop;
import com.ralrobex.health.doctor.widget.CommitPromptDialog;
import com.ralrobex.health.doctor.widget.CommitSuccessDialog;
import com.ralrobex.health.doctor.widget.ConfirmDialog;
import com.ralrobex.health.doctor.widget.DoctorInfoInsertView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 完善执业信息
 */
public class ApplyDoctorInfoNewActivity
        extends BaseActivity
        implements View.OnClickListener, SelectListPop.OnItemSelectedListener, CommitSuccessDialog.CloseListener, OnConfirmClickListener, TitleBar.OnRightClickLisenner, AddHospitalAlertFragment.OnHospitalChangedListener,
        AddOtherTagAlertFragment.OnTagChangedListener, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener {

    /**
     * Value of the DOCTOR extra for a doctor with no application yet, also the default when the
     * extra is absent; it selects the shortened form and makes getRequestData skip the checks for
     * the hidden sections.
     */
    public static final int DOCTOR_NEW = -1;

    /**
     * DOCTOR extra value that keeps the full form but hides the status block and the retry button.
     */
    public static final int DOCTOR_FIRST = 0;


    @BindView(R.id.parent_studio)
    View parentStudio;

    @BindView(R.id.tv_doctor_identify_code)
    DoctorInfoInsertView tvDoctorIdentifyCode;

    @BindView(R.id.parent_btn)
    View parentBtn;

    @BindView(R.id.parent_qualifiCertificate)
    View parent_qualifiCertificate;

    @BindView(R.id.parent_other_cer)
    View parent_other_cer;

    @BindView(R.id.parent_identify)
    View parent_identify;

    @BindView(R.id.parent_doctor_avatar)
    View parent_doctor_avatar;

    @BindView(R.id.parent_doctor_des)
    View parent_doctor_des;

    @BindView(R.id.tv_add_good_at_diseases)
    TextView tvAddGoodAtDiseases;

    @BindView(R.id.parent_status)
    View parentStatus;
    @BindView(R.id.tv_doctor_code)
    DoctorInfoInsertView tvDoctorCode;
    @BindView(R.id.img_other_cer)
    ImageView imgOtherCer; //其他证书
    @BindView(R.id.tv_other_cer)
    View tv_other_cer;
    @BindView(R.id.img_add_good_at_diseases)
    ImageView imgAddGoodAtDiseases;

    @BindView(R.id.btn_retry)
    Button btnRetry;

    @BindView(R.id.img_licenseCertificate1)
    ImageView imgLicenseCertificate1;

    @BindView(R.id.img_licenseCertificate2)
    ImageView imgLicenseCertificate2;

    @BindView(R.id.img_qualifiCertificate1)
    ImageView imgQualifiCertificate1;

    @BindView(R.id.img_qualifiCertificate2)
    ImageView imgQualifiCertificate2;

    @BindView(R.id.tv_qualifiCertificate1)
    View tv_qualifiCertificate1;

    @BindView(R.id.tv_qualifiCertificate2)
    View tv_qualifiCertificate2;

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.tv_doctor_type)
    DoctorInfoInsertView tvDoctorType;

    @BindView(R.id.tv_hospital)
    DoctorInfoInsertView tvHospital;

    @BindView(R.id.tv_hospital_level)
    DoctorInfoInsertView tvHospitalLevel;

    @BindView(R.id.tv_hospital_other)
    DoctorInfoInsertView tvHospitalOther;

    @BindView(R.id.img_status)
    ImageView imgStatus;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_status_des)
    TextView tvStatusDes;

    @BindView(R.id.tv_doctor_avatar)
    ImageView tvDoctorAvatar;

    @BindView(R.id.btn_commit)
    Button btnCommit;

    @BindView(R.id.tv_name)
    DoctorInfoInsertView tvName;

    @BindView(R.id.tv_doctor_office)
    DoctorInfoInsertView tvDoctorOffice;

    @BindView(R.id.tv_doctor_office2)
    DoctorInfoInsertView tvDoctorOffice2;

    @BindView(R.id.tv_doctor_office3)
    DoctorInfoInsertView tvDoctorOffice3;
    /**
     * Its edit value only becomes clickable once AddressReadyTask has run; both
     * AddressOptionsListener and setValue set its text to province + city + county.
     */
    @BindView(R.id.tv_address)
    DoctorInfoInsertView tvAddress;
    @BindView(R.id.tv_photo_des)
    View tv_photo_des;
    @BindView(R.id.edit_des)
    EditText editDes;
    @BindView(R.id.tagDiseaseSelectedFlowlayout)
    RecyclerView tagDiseaseSelectedFlowlayout;
    @BindView(R.id.edit_studio_front)
    EditText editStudioFront;
    @BindView(R.id.edit_studio_num)
    EditText editStudioNum;

    /**
     * Cleared when the server accepts the application, after which onKeyDown swallows the Back
     * key.
     */
    boolean canClose = true;
    CommitPromptDialog mCommitPromptDialog;
    CommitSuccessDialog mCommitSuccessDialog;
    public SelectListPop mSelectListPop;
    /**
     * Resource id of the image view tapped last; uploadAvatar uses it to name the resized file and
     * onRequestSuccess uses it to choose which field and view receive the uploaded address, so it
     * must not change while an upload is in flight.
     */
    private int mSelectId;
    /**
     * Copy of the DOCTOR extra read in initDoctorType; setValue and getRequestData branch on it.
     */
    private int doctorType;
    ConfirmDialog mConfirmDialog;
    /**
     * Each dialog fragment is created once and reused; the isAdded checks before every show keep a
     * second tap from showing it twice.
     */
    private AddHospitalAlertFragment mAddHospitalAlertFragment = new AddHospitalAlertFragment();
    private AddOtherTagAlertFragment mAddOtherTagAlertFragment = new AddOtherTagAlertFragment();

    /**
     * Address parts set by AddressOptionsListener or setValue and sent as separate province, city
     * and county fields.
     */
    String province = "";
    String city = "";
    String county = "";

    /**
     * Holds the chosen specialties as DiseaseData; isContainDisease keeps disIds unique and
     * getGoodAtDiseaseInfo flattens the list for the request.
     */
    BaseAdapter seletedAdapter = new BaseAdapter<BaseListBean, BaseViewHolder>() {

    };

    /**
     * The area list is fetched first under Api.NULL, from a URL that the doctor.area.url system
     * property can replace, and its reply reaches the Api.NULL branch of onRequestSuccess.
     * initParams then sets the title tag to -1 and attaches listeners, initDoctorType lays out the
     * screen and requests the saved application, and comDeptList(0) fills the first-level
     * department cache that OfficeClickListener reads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_doctor_new);
        ButterKnife.bind(this);
        //准备城市列表数据
        requestByGet(RequestData.newInstance(Api.NULL), System.getProperty("doctor.area.url", "https://static.clinic-portal.example/data/area.json"));
        initParams();
        initDoctorType();
        comDeptList(0);
    }

    /**
     * Requests the child departments of topDid, where 0 asks for the first level. The id goes in
     * as a long, so onRequestSuccess can read it back as a Long, and that value decides between
     * caching the list and showing a picker.
     */
    public void comDeptList(long topDid) {
        request(RequestData.newInstance(Api.comDeptList).addNVP("pdid", topDid));
    }

    /**
     * Reads the DOCTOR extra (the launching Intent must carry extras) and picks a layout: -1 new,
     * 0 DOCTOR_FIRST, 1 or 4 under review with commit hidden and retry shown after
     * setDoctorReviewing, 2 or 6 rejected, 3 or 5 passed. Every path then requests the saved
     * application.
     */
    private void initDoctorType() {
        //判断身份状态
        int doctorType = getIntent().getExtras().getInt("DOCTOR", DOCTOR_NEW);
        this.doctorType = doctorType;

        switch (doctorType) {
            case DOCTOR_NEW: //新用户
                setDoctorNew();
                break;

            case DOCTOR_FIRST:
                setDoctorInReviewing();
                break;
            case 1:
            case 4:
                setDoctorReviewing();
                btnRetry.setVisibility(View.VISIBLE);
                btnCommit.setVisibility(View.GONE);
                break;
            case 2: //认证失败
            case 6:
                setDoctorRejected();
                break;
            case 3:
            case 5:
                setDoctorPass();
                break;
        }
        getApplicationEnter();
    }

    /**
     * Used for DOCTOR_FIRST: hides the status block and retry, leaving the full form and the
     * commit button.
     */
    private void setDoctorInReviewing() {
        parentStatus.setVisibility(View.GONE);
        btnRetry.setVisibility(View.GONE);
    }

    /**
     * Commit stays visible with a new label, and the status description line is hidden.
     */
    private void setDoctorPass() {
        tvStatus.setText("医师认证成功");
        tvStatusDes.setVisibility(View.GONE);
        imgStatus.setImageResource(R.mipmap.icon_doctor_apply_success);
        btnRetry.setVisibility(View.GONE);
        btnCommit.setText("修改认证");
    }

    /**
     * The description is cleared here; setValue fills it with the server's reason when doctorType
     * is 2 or 6.
     */
    private void setDoctorRejected(){//认证失败
        tvStatus.setText("医师认证失败");
        tvStatusDes.setText("");
        imgStatus.setImageResource(R.mipmap.icon_doctor_apply_fail);
        btnRetry.setVisibility(View.VISIBLE);
        btnCommit.setVisibility(View.GONE);
    }

    private void setDoctorReviewing() {
        btnRetry.setVisibility(View.GONE);
        tvStatus.setText("医师认证审核中");
        tvStatusDes.setText("我们会在3个工作日内进行审核，请耐心等待");
        imgStatus.setImageResource(R.mipmap.icon_doctor_applying);

    }

    /**
     * Hides the ID, certificate, avatar, intro, specialty, phone and practice-code sections;
     * getRequestData skips their checks for DOCTOR_NEW to match, so a new doctor only needs
     * address, hospital, name, title and department.
     */
    private void setDoctorNew(){//新医师
        btnRetry.setVisibility(View.GONE);
        parent_identify.setVisibility(View.GONE);
        parent_qualifiCertificate.setVisibility(View.GONE);
        parent_other_cer.setVisibility(View.GONE);
        tv_photo_des.setVisibility(View.GONE);

        parentStatus.setVisibility(View.GONE);
        parent_goodat_disease.setVisibility(View.GONE);
        tvDoctorCode.setVisibility(View.GONE);

        parent_doctor_avatar.setVisibility(View.GONE);
        parent_doctor_des.setVisibility(View.GONE);
        parentStudio.setVisibility(View.GONE);
        tvDoctorIdentifyCode.setVisibility(View.GONE);
    }

    /**
     * Fetches the saved application with eaType 1; an empty reply leaves the form blank and
     * mApplicationEnterBean null, which makes checkCanCommit allow any submission.
     */
    @BehaviorNeedLogin
    private void getApplicationEnter() {
        request(RequestData.newInstance(Api.getApplicationEnter).addNVP("eaType", 1));
    }

    // 身份证人像面照片
    String idCardImg1 = "";
    // 身份证国徽面照片
    String idCardImg2 = "";
    // 执业医师证照片
    String licenseCertificate2 = "";
    // 医师资格证照片
    String qualifiCertificate2 = "";
    // 个人头像
    String personImg = "";
    // 其他证书
    String otherCert = "";


    /**
     * Wires every picker, dialog and click target once, before any server reply can fill the form.
     */
    private void initParams() {

        mAddHospitalAlertFragment.setEditHint("请输入您所在医院的关键字");
        mAddHospitalAlertFragment.setNeedShowHotHospital(false);

        titleBar.setOnRightClickLisenner(this);
        // The title-bar back arrow goes through the same confirm path as the Back key.
        titleBar.getBackImageView().setOnClickListener(v -> {
            showConfirmDialog(null, getString(R.string.apply_quit_msg));
        });
        imgLicenseCertificate1.setOnClickListener(this);

        imgLicenseCertificate2.setOnClickListener(this);

        imgQualifiCertificate1.setOnClickListener(this);

        imgQualifiCertificate2.setOnClickListener(this);

        imgOtherCer.setOnClickListener(this);

        // Title options come from Utils.DOCTOR_SELECT_TYPE, with each key stored as a string in
        // hid and parsed back with Integer.parseInt for the tvDoctorType tag, so the keys must
        // print as integers.
        final List<HospitalLevel> hospitalLevels = new ArrayList<>();
        for (Map.Entry entry : Utils.DOCTOR_SELECT_TYPE.entrySet()) {
            hospitalLevels.add(new HospitalLevel(entry.getKey() + "", (String) entry.getValue()));
        }
        tvDoctorType.getEditValue().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickUtils.showSelectView(ApplyDoctorInfoNewActivity.this, hospitalLevels, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        String name = hospitalLevels.get(options1).levelName;
                        tvDoctorType.setText(name);
                        tvDoctorType.setTag(Integer.parseInt(hospitalLevels.get(options1).hid));
                    }
                });
            }
        });
        //医院选择
        tvHospital.getEditValue().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mAddHospitalAlertFragment.isAdded()) {
                    mAddHospitalAlertFragment.show(getSupportFragmentManager(), "mAddHospitalAlertFragment", new ArrayList<>());
                }
            }
        });
        // Each level puts a numeric grade code in the tag; getRequestData sends that tag as
        // hosGrade when the hospital is "其他", while the text is only shown.
        final List<String> levels = Arrays.asList("三甲", "三级", "二级", "一级");
        tvHospitalLevel.getEditValue().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickUtils.showSelectView(ApplyDoctorInfoNewActivity.this, levels, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        String tag = levels.get(options1);
                        tvHospitalLevel.setText(tag);
                        if ("三甲".equals(tag)) {
                            tvHospitalLevel.setTag(1);
                        } else if ("三级".equals(tag)) {
                            tvHospitalLevel.setTag(4);
                        } else if ("二级".equals(tag)) {
                            tvHospitalLevel.setTag(8);
                        } else if ("一级".equals(tag)) {
                            tvHospitalLevel.setTag(12);
                        }
                    }
                });
            }
        });

        tvAddGoodAtDiseases.setOnClickListener(v -> showOtherDieaseAlert());
        imgAddGoodAtDiseases.setOnClickListener(v -> showOtherDieaseAlert());

        btnCommit.setOnClickListener(this);
        btnRetry.setOnClickListener(this);
        // The prompt's commit button rebuilds the request from the form as it is at confirmation
        // rather than reusing the one built in onClick.
        mCommitPromptDialog = new CommitPromptDialog();
        mCommitPromptDialog.setCommitLisener(v -> {
            requestWithProgress(getRequestData(), "正在上传数据...");
            mCommitPromptDialog.dismiss();
        });
        mCommitSuccessDialog = new CommitSuccessDialog();
        mCommitSuccessDialog.setCloseListener(this);
        tvDoctorAvatar.setOnClickListener(this);

        mConfirmDialog = new ConfirmDialog().setOnConfirmClickListener(this);

        //科室选择(一级科室)
        tvDoctorOffice.getEditValue().setOnClickListener(new OfficeClickListener(this));
        tvDoctorOffice2.getEditValue().setOnClickListener(new DeptClickListener(this));
        // -1 marks "no title chosen"; isCanClose and getRequestData test for it, and their casts
        // to int need the tag to stay an Integer.
        tvDoctorType.setTag(-1);
        mAddHospitalAlertFragment.setOnHospitalChangedListener(this);
        mAddOtherTagAlertFragment.setOnTagChangedListener(this);
        // Registers how DiseaseData items are drawn; a tap on an item reopens the specialty dialog
        // and the delete icon reaches onItemChildClick.
        seletedAdapter.addItemType(DiseaseData.class, R.layout.item_tag_disease_selected, new TagDiseaseSeletedComponent());
        seletedAdapter.setOnItemChildClickListener(this);
        seletedAdapter.setOnItemClickListener(this);
        tagDiseaseSelectedFlowlayout.setAdapter(seletedAdapter);
    }

    /**
     * Builds three parallel lists off the UI thread: options1Items[p] is a province,
     * options2Items[p][c] its cities and options3Items[p][c][a] each city's areas. Empty levels
     * are padded with "" so every index the picker can return exists; for example, a province
     * whose only city has no areas gives [city] and [[""]], and a province with no cities gives
     * [""] and [[""]]. AddressReadyTask hands the result to the UI thread.
     */
    private void initCityInfo(final List<AdressInfo> addressInfoList) {
        ThreadUtil.run(() -> {
            final List<String> options1Items = new ArrayList<>();
            final List<List<String>> options2Items = new ArrayList<>();
            final List<List<List<String>>> options3Items = new ArrayList<>();
            for (int i = 0; i < addressInfoList.size(); i++) {
                AdressInfo adressInfo = addressInfoList.get(i);
                options1Items.add(adressInfo.getName());
                List<String> cities = new ArrayList<>();
                List<List<String>> citiesArea = new ArrayList<>();
                List<AdressInfo.CityListBean> cityList = adressInfo.getCityList();
                for (int i1 = 0; i1 < cityList.size(); i1++) {
                    AdressInfo.CityListBean cityListBean = cityList.get(i1);
                    cities.add(cityListBean.getName());
                    List<String> area = new ArrayList<>();
                    List<AdressInfo.CityListBean.AreaListBean> areaList = cityListBean.getAreaList();
                    for (int i2 = 0; i2 < areaList.size(); i2++) {
                        area.add(areaList.get(i2).getName());
                    }
                    if (area.size() == 0) {
                        area.add("");
                    }
                    citiesArea.add(area);
                }
                if (cities.size() == 0) {
                    cities.add("");
                }
                options2Items.add(cities);
                if (citiesArea.size() == 0) {
                    List<String> area = new ArrayList<>();
                    area.add("");
                    citiesArea.add(area);
                }
                options3Items.add(citiesArea);
            }
            runOnUiThread(new AddressReadyTask(this, options1Items, options2Items, options3Items));
        });
    }

    /**
     * Passes the adapter's current items to the dialog; the isAdded check prevents a second show
     * while it is open.
     */
    private void showOtherDieaseAlert() {
        if (!mAddOtherTagAlertFragment.isAdded()) {
            mAddOtherTagAlertFragment.show(getSupportFragmentManager(), "mAddOtherTagAlertFragment", seletedAdapter.getData());
        }
    }

    private void showSelect() {
        MyX5WebChromeClient.showPicExplore(this);
    }

    /**
     * Only the first picked item is used; above API 28 the library's Android Q path replaces the
     * raw path. Request code 272 with result 273 closes this screen and opens
     * ApplyInResultActivity with a bean whose result is 1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
            String path;
            if(Build.VERSION.SDK_INT>28){
                path = localMedia.get(0).getAndroidQToPath();
            }else {
                path = localMedia.get(0).getPath();

            }
            uploadAvatar(path);
        }else  if (requestCode == 272 && resultCode == 273){

            finish();

            ApplicationEnterBean applicationEnterBean=new ApplicationEnterBean();
            applicationEnterBean.setResult(1);
            Bundle bundle=new Bundle();
            bundle.putParcelable("ApplicationEnterBean",applicationEnterBean);
            openActivity(ApplyInResultActivity.class,bundle);
        }
    }

    /**
     * Writes a resized copy of the picked image to /Pictures/<hashCode of the target view>.JPG
     * under external storage, then uploads it with the current user's uid. deleteFile rebuilds the
     * same names from the same views, so the copies are removed on destroy. An id outside the
     * chain returns before any file work.
     */
    private void uploadAvatar(String filePath) {
        String relativePath = "";
        int selectId = mSelectId;
        if (selectId == R.id.img_licenseCertificate1) {
            relativePath = "/Pictures/" + imgLicenseCertificate1.hashCode() + ".JPG";
        } else if (selectId == R.id.img_licenseCertificate2) {
            relativePath = "/Pictures/" + imgLicenseCertificate2.hashCode() + ".JPG";
        } else if (selectId == R.id.img_qualifiCertificate1) {
            relativePath = "/Pictures/" + imgQualifiCertificate1.hashCode() + ".JPG";
        } else if (selectId == R.id.img_qualifiCertificate2) {
            relativePath = "/Pictures/" + imgQualifiCertificate2.hashCode() + ".JPG";
        } else if (selectId == R.id.img_take_identify) {
            // 使用空路径
        } else if (selectId == R.id.tv_doctor_avatar) {

            relativePath = "/Pictures/" + tvDoctorAvatar.hashCode() + ".JPG";
        } else if (selectId == R.id.img_other_cer) {

            relativePath = "/Pictures/" + imgOtherCer.hashCode() + ".JPG";
        } else {
            return;
        }
        String newPath = Environment.getExternalStorageDirectory() + relativePath;
        // When BitmapUtil returns no file, or one that does not exist, the upload is dropped with
        // only a debug log and no progress is shown.
        File newFile = BitmapUtil.getServerSizeFile(filePath, newPath);

        RequestData requestData = new RequestData(Api.uploadFile);
        if (newFile == null || !newFile.exists()) {
            Utils.debug("文件不存在");
            return;
        }
        requestData.addFile("file", newFile);
        // The response data is the stored image address. It is kept in the image fields and loaded with
        // Glide.
        requestData.addNVP("type", "1_10");
        requestData.addNVP("fromId", User.getUser().uid);
        uploadFile(requestData);
        showProgress("正在上传文件");
    }

    /**
     * Photo views store their id in mSelectId before the picker opens, because the later callbacks
     * carry no view. Commit checks for changes and then for a complete form, while retry checks
     * completeness first; both end at the same prompt dialog, and neither sends anything here.
     */
    @QuickClickBehavior(intervalTime = 800L)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.edit_value:
                if (!mSelectListPop.isShowing()) {
                    mSelectListPop.showBottom(tvDoctorType.getEditValue());
                } else {
                    mSelectListPop.dismiss();
                }
                break;
            case R.id.img_take_identify:
                showSelect();
                break;
            case R.id.img_licenseCertificate1:
                mSelectId = R.id.img_licenseCertificate1;
                showSelect();
                break;
            case R.id.img_licenseCertificate2:
                mSelectId = R.id.img_licenseCertificate2;
                showSelect();
                break;
            case R.id.img_qualifiCertificate1:
                mSelectId = R.id.img_qualifiCertificate1;
                showSelect();
                break;
            case R.id.img_qualifiCertificate2:
                mSelectId = R.id.img_qualifiCertificate2;
                showSelect();
                break;
            case R.id.tv_doctor_avatar:
                mSelectId = R.id.tv_doctor_avatar;
                showSelect();
                break;
            case R.id.img_other_cer:
                mSelectId = R.id.img_other_cer;
                showSelect();
                break;
            case R.id.btn_commit: //提交
                if (!checkCanCommit()) {
                    showToast("请修改内容");
                    return;
                }
                if (getRequestData() == null) {
                    return;
                }
                if (!mCommitPromptDialog.isAdded()) {
                    mCommitPromptDialog.show(getSupportFragmentManager(), "commintPromptDialog");
                }
                break;
            case R.id.btn_retry: //重新认证
                if (getRequestData() == null) {
                    return;
                }
                if (!checkCanCommit()) {
                    showToast("请修改内容");
                    return;
                }
                if (!mCommitPromptDialog.isAdded()) {
                    mCommitPromptDialog.show(getSupportFragmentManager(), "commintPromptDialog");
                }
                break;
        }
    }

    /**
     * closeProgress runs for every reply, covering both the upload and the submit spinners; a
     * failed response changes nothing here.
     */
    @Override
    public void onRequestSuccess(Api api, Response response) {
        super.onRequestSuccess(api, response);
        closeProgress();
        if (response.isSuccess()) {
            if (api.equals(Api.uploadFile)) {
                // The view-to-field pairing is imgLicenseCertificate1 to idCardImg1,
                // imgLicenseCertificate2 to idCardImg2, imgQualifiCertificate1 to
                // licenseCertificate2 and imgQualifiCertificate2 to qualifiCertificate2, the same
                // pairing setValue uses.
                int selectId = mSelectId;
                if (selectId == R.id.img_licenseCertificate1) {
                    idCardImg1 = response.data;
                    GlideUtils.loadCommenImage(this, response.data, R.mipmap.img_banner_holder, R.mipmap.img_banner_holder, imgLicenseCertificate1);
                } else if (selectId == R.id.img_licenseCertificate2) {
                    GlideUtils.loadCommenImage(this, response.data, R.mipmap.img_banner_holder, R.mipmap.img_banner_holder, imgLicenseCertificate2);
                    idCardImg2 = response.data;
                } else if (selectId == R.id.img_qualifiCertificate1) {
                    GlideUtils.loadCommenImage(this, response.data, R.mipmap.img_banner_holder, R.mipmap.img_banner_holder, imgQualifiCertificate1);
                    licenseCertificate2 = response.data;
                    if (!Utils.isEmpty(licenseCertificate2)) {
                        tv_qualifiCertificate1.setVisibility(View.GONE);
                    }
                } else if (selectId == R.id.img_qualifiCertificate2) {
                    GlideUtils.loadCommenImage(this, response.data, R.mipmap.img_banner_holder, R.mipmap.img_banner_holder, imgQualifiCertificate2);
                    qualifiCertificate2 = response.data;
                    if (!Utils.isEmpty(qualifiCertificate2)) {
                        tv_qualifiCertificate2.setVisibility(View.GONE);
                    }
                } else if (selectId == R.id.img_take_identify) {
                    // 不处理
                } else if (selectId == R.id.tv_doctor_avatar) {
                    GlideUtils.loadCircleImage(this, response.data, R.mipmap.yishengzhuye_yisheng_moren, R.mipmap.yishengzhuye_yisheng_moren, tvDoctorAvatar);
                    personImg = response.data;
                } else if (selectId == R.id.img_other_cer) {
                    GlideUtils.loadCommenImage(this, response.data, R.mipmap.img_banner_holder, R.mipmap.img_banner_holder, imgOtherCer);
                    otherCert = response.data;
                    if (!Utils.isEmpty(otherCert)) {
                        tv_other_cer.setVisibility(View.GONE);
                    }
                }
            } else if (api.equals(Api.applicationEnter)) {
                // Submission accepted: Back is blocked from now on, and the success dialog's
                // close() ends the screen.
                canClose = false;
                if (!mCommitSuccessDialog.isAdded()) {
                    mCommitSuccessDialog.show(getSupportFragmentManager(), "mCommitSuccessDialog");
                }
            } else if (api.equals(Api.getApplicationEnter)) {
                if (Utils.isEmpty(response.data)) {
                    return;
                }
                // The bean is kept because checkCanCommit, isCanClose and getRequestData compare
                // against it or copy eaid, result and titleCode from it.
                mApplicationEnterBean = GsonUtils.parseObject(response.data, ApplicationEnterBean.class);
                setValue(mApplicationEnterBean);
            } else if (Api.comDeptList.equals(api)) {
                // The (Long) cast relies on comDeptList storing pdid as a boxed long. pdid 0 means
                // the first-level list, which is only cached; any other id shows a second-level
                // picker with "其他" (id "0") at index 0, and choosing it shows the free-text
                // department field, cleared.
                long topDid = (Long) api.getRequestData().getNVP("pdid");
                final List<Kept> kepts = GsonUtils.parseList(response.data, Kept.class);
                if (topDid == 0) {
                    cacheDbManger.putKepts(kepts);
                } else {
                    kepts.add(0, new Kept("0", "其他"));
                    DatePickUtils.showSelectView(this, kepts, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                            String dname = kepts.get(options1).dname;
                            tvDoctorOffice2.setText(dname);
                            tvDoctorOffice2.setTag(kepts.get(options1).did);
                            if ("其他".equals(dname)) {
                                tvDoctorOffice3.setVisibility(View.VISIBLE);
                                tvDoctorOffice3.setText("");
                            } else {
                                tvDoctorOffice3.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            } else if (Api.NULL.equals(api)) {
                // 解析城市信息
                List<AdressInfo> adressInfos = GsonUtils.parseList(response.data, AdressInfo.class);
                // Parsing into picker lists and wiring the address field continue off the UI
                // thread in initCityInfo.
                initCityInfo(adressInfos);
            }
        }
    }

    /**
     * Null until a non-empty saved application arrives; several checks treat null as "no earlier
     * application".
     */
    ApplicationEnterBean mApplicationEnterBean;

    @BindView(R.id.parent_goodat_disease)
    View parent_goodat_disease;

    /**
     * Empty image fields become "", so the later equals calls on them never run on null.
     */
    private void setValue(ApplicationEnterBean applicationEnterBean) {

        idCardImg1 = Utils.isEmpty(applicationEnterBean.getIdCardImg1()) ? "" : applicationEnterBean.getIdCardImg1();
        idCardImg2 = Utils.isEmpty(applicationEnterBean.getIdCardImg2()) ? "" : applicationEnterBean.getIdCardImg2();
        licenseCertificate2 = Utils.isEmpty(applicationEnterBean.getLicenseCertificate2()) ? "" : applicationEnterBean.getLicenseCertificate2();
        qualifiCertificate2 = Utils.isEmpty(applicationEnterBean.getQualifiCertificate2()) ? "" : applicationEnterBean.getQualifiCertificate2();
        // 个人头像
        personImg = Utils.isEmpty(applicationEnterBean.getPersonImg()) ? "" : applicationEnterBean.getPersonImg();
        // 其他证书
        otherCert = Utils.isEmpty(applicationEnterBean.getOtherCert()) ? "" : applicationEnterBean.getOtherCert();

        // Each stored image is loaded only when present, and the matching placeholder hint is
        // hidden, as after a fresh upload.
        if (!Utils.isEmpty(idCardImg1)) {
            GlideUtils.loadCommenImage(this, idCardImg1, R.mipmap.img_banner_holder, R.mipmap.img_banner_holder, imgLicenseCertificate1);
        }
        if (!Utils.isEmpty(idCardImg2)) {
            GlideUtils.loadCommenImage(this, idCardImg2, R.mipmap.img_banner_holder, R.mipmap.img_banner_holder, imgLicenseCertificate2);
        }
        if (!Utils.isEmpty(licenseCertificate2)) {
            GlideUtils.loadCommenImage(this, licenseCertificate2, R.mipmap.img_banner_holder, R.mipmap.img_banner_holder, imgQualifiCertificate1);
            tv_qualifiCertificate1.setVisibility(View.GONE);
        }
        if (!Utils.isEmpty(qualifiCertificate2)) {
            GlideUtils.loadCommenImage(this, qualifiCertificate2, R.mipmap.img_banner_holder, R.mipmap.img_banner_holder, imgQualifiCertificate2);
            tv_qualifiCertificate2.setVisibility(View.GONE);

        }
        if (!Utils.isEmpty(personImg)) {
            GlideUtils.loadCircleImage(this, personImg, R.mipmap.yishengzhuye_yisheng_moren, R.mipmap.yishengzhuye_yisheng_moren, tvDoctorAvatar);
            tv_qualifiCertificate2.setVisibility(View.GONE);
        }

        if (!Utils.isEmpty(otherCert)) {
            GlideUtils.loadCommenImage(this, otherCert, R.mipmap.img_banner_holder, R.mipmap.img_banner_holder, imgOtherCer);
            tv_other_cer.setVisibility(View.GONE);
        }

        // Types 2 and 6, which initDoctorType lays out with setDoctorRejected, show the server's
        // reason under the status.
        if (doctorType == 2 || doctorType == 6) {
            tvStatusDes.setText(String.format("%s", applicationEnterBean.getReason()));
        }

        province = applicationEnterBean.getProvince();
        city = applicationEnterBean.getCity();
        county = applicationEnterBean.getCounty();
        tvAddress.setText(province + city + county);

        // hid 0 marks a hospital typed in by hand: tvHospital shows "其他" with tag 0, the name goes
        // into tvHospitalOther, and the level is restored unless hosGrade is -1. Any other hid
        // hides the free-text name and level fields.
        long hid = applicationEnterBean.getHid();
        if (hid == 0) {
            tvHospitalOther.setVisibility(View.VISIBLE);
            tvHospitalLevel.setVisibility(View.VISIBLE);
            tvHospital.setText("其他");
            tvHospital.setTag(0);
            tvHospitalOther.setText(applicationEnterBean.getHosName());
            if (applicationEnterBean.getHosGrade() != -1) {
                tvHospitalLevel.setText(Utils.getHospitleLevel(applicationEnterBean.getHosGrade()));
                tvHospitalLevel.setTag(applicationEnterBean.getHosGrade());
            }
        } else {
            tvHospitalOther.setVisibility(View.GONE);
            tvHospitalLevel.setVisibility(View.GONE);
            tvHospital.setText(applicationEnterBean.getHname());
            tvHospital.setTag(applicationEnterBean.getHid());
        }
        tvName.setText(applicationEnterBean.getLinkMan());
        String pdname = applicationEnterBean.getPdName();
        String dname = applicationEnterBean.getDname();
        String deptName = applicationEnterBean.getDeptName();
        String did = applicationEnterBean.getDid();
        // Department ids are strings and "0" means a typed department: pdid "0" shows only the
        // free-text field with deptName; did "0" keeps the first level and shows "其他" with the
        // free text; otherwise both pickers show names and ids.
        if ("0".equals(applicationEnterBean.getPdid())) {
            tvDoctorOffice.setText("其他");
            tvDoctorOffice.setTag(0);
            tvDoctorOffice2.setVisibility(View.GONE);
            tvDoctorOffice3.setVisibility(View.VISIBLE);
            tvDoctorOffice3.setText(deptName);
        } else {
            tvDoctorOffice.setText(pdname);
            tvDoctorOffice2.setVisibility(View.VISIBLE);
            tvDoctorOffice.setTag(applicationEnterBean.getPdid());
            if ("0".equals(did)) {
                tvDoctorOffice2.setText("其他");
                tvDoctorOffice2.setTag(0);
                tvDoctorOffice3.setVisibility(View.VISIBLE);
                tvDoctorOffice3.setText(deptName);
            } else {
                tvDoctorOffice2.setText(dname);
                tvDoctorOffice2.setTag(applicationEnterBean.getDid());
                tvDoctorOffice3.setVisibility(View.GONE);
            }
        }
        // The title tag takes the saved code, so unless that code is -1, isCanClose counts the
        // title as filled.
        tvDoctorType.setTag(applicationEnterBean.getTitleCode());
        tvDoctorType.setText(Utils.getTitleName(applicationEnterBean.getTitleCode()));
        tvDoctorIdentifyCode.setText(applicationEnterBean.getIdCard());

        editDes.setText(applicationEnterBean.getIntro());
        String disease = applicationEnterBean.getDisIds();
        String disName = applicationEnterBean.getDisName();

        // Ids and names are split on commas and paired by position; for example, "3,5" with "A,B"
        // adds two tags, while "3,5" with "A" adds none and leaves the tag area as it was.
        if (!Utils.isEmpty(disease) && !Utils.isEmpty(disName)) {
            String[] ids = disease.split(",");
            String[] names = disName.split(",");
            if (ids.length == names.length) {
                for (int i = 0; i < ids.length; i++) {
                    DiseaseData diseaseData = new DiseaseData();
                    diseaseData.disId = Long.parseLong(ids[i]);
                    diseaseData.disName = names[i];
                    seletedAdapter.addData(diseaseData);
                }
                tagDiseaseSelectedFlowlayout.setVisibility(View.VISIBLE);
                tvAddGoodAtDiseases.setVisibility(View.GONE);
            }

        } else {
            tagDiseaseSelectedFlowlayout.setVisibility(View.GONE);
            tvAddGoodAtDiseases.setVisibility(View.VISIBLE);
        }

        String docCode = applicationEnterBean.getDocCode();
        tvDoctorCode.setText(Utils.isEmpty(docCode) ? "" : docCode);
        String deptPhone = applicationEnterBean.getDeptPhone();
        // The phone is stored as area code and number joined by "-": "010-1234" fills both boxes,
        // while a value with no dash or several dashes leaves them unchanged.
        String[] split = deptPhone.split("-");
        if (split.length == 2) {
            editStudioFront.setText(split[0]);
            editStudioNum.setText(split[1]);
        }
    }

    /**
     * Rebuilds the six temporary paths from the same view hashCodes that uploadAvatar used and
     * deletes those that exist; onDestroy calls it.
     */
    public void deleteFile() {
        String path1 = Environment.getExternalStorageDirectory() + "/Pictures/" + imgLicenseCertificate1.hashCode() + ".JPG";
        String path2 = Environment.getExternalStorageDirectory() + "/Pictures/" + imgLicenseCertificate2.hashCode() + ".JPG";
        String path3 = Environment.getExternalStorageDirectory() + "/Pictures/" + imgQualifiCertificate1.hashCode() + ".JPG";
        String path4 = Environment.getExternalStorageDirectory() + "/Pictures/" + imgQualifiCertificate2.hashCode() + ".JPG";
        String path5 = Environment.getExternalStorageDirectory() + "/Pictures/" + tvDoctorAvatar.hashCode() + ".JPG";
        String path6 = Environment.getExternalStorageDirectory() + "/Pictures/" + imgOtherCer.hashCode() + ".JPG";

        File file1 = new File(path1);
        File file2 = new File(path2);
        File file3 = new File(path3);
        File file4 = new File(path4);
        File file5 = new File(path5);
        File file6 = new File(path6);
        if (file1.exists()) file1.delete();
        if (file2.exists()) file2.delete();
        if (file3.exists()) file3.delete();
        if (file4.exists()) file4.delete();
        if (file5.exists()) file5.delete();
        if (file6.exists()) file6.delete();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        deleteFile();
    }

    /**
     * True when leaving loses nothing: the saved result is 1 or 4, or nothing has been filled,
     * meaning empty hospital, name and first-level department, a title tag still at -1 and every
     * image field empty. A single filled field makes showConfirmDialog ask first.
     */
    private boolean isCanClose() {
        if (mApplicationEnterBean != null && (mApplicationEnterBean.getResult() == 1 || mApplicationEnterBean.getResult() == 4)) {
            return true;
        }
        // 未填写任何内容时可直接关闭
        String hospital = tvHospital.getText();
        String name = tvName.getText();
        int title_code = (int) tvDoctorType.getTag();
        String deptName = tvDoctorOffice.getText();
        if (!Utils.isEmpty(hospital)) {
            return false;
        }
        if (!Utils.isEmpty(name)) {
            return false;
        }

        if (title_code != -1) {
            return false;
        }

        if (!Utils.isEmpty(deptName)) {
            return false;
        }
        if (!Utils.isEmpty(idCardImg1)) {
            return false;
        }
        if (!Utils.isEmpty(idCardImg2)) {
            return false;
        }
        if (!Utils.isEmpty(personImg)) {
            return false;
        }
        if (!Utils.isEmpty(licenseCertificate2)) {
            return false;
        }
        if (!Utils.isEmpty(qualifiCertificate2)) {
            return false;
        }
        if (!Utils.isEmpty(otherCert)) {
            return false;
        }
        return true;

    }

    /**
     * Validates in screen order, showing a toast and returning null at the first gap, so callers
     * take null as "stay on the form". Fields every doctor must give come first; for types other
     * than DOCTOR_NEW a second block then requires phone, ID number, specialties, practice code,
     * both ID photos, intro, avatar and at least one of the two certificates. An exception is
     * logged and the request built so far is returned.
     */
    private RequestData getRequestData() {
        RequestData requestData = null;

        try {
            String hospitalName = tvHospital.getText();
            String name = tvName.getText();
            int titleCode = (int) tvDoctorType.getTag();
            String deptName = tvDoctorOffice.getText();
            String address = tvAddress.getText();
            if (Utils.isEmpty(address)) {
                showToast("请选择省市区");
                return null;
            }

            if (Utils.isEmpty(hospitalName)) {
                showToast("请选择就职医院");
                return null;
            }
            String otherHospitalName = tvHospitalOther.getText();
            String hospitalLevel = tvHospitalLevel.getText();

            if ("其他".equals(hospitalName)) {
                if (Utils.isEmpty(otherHospitalName)) {
                    showToast("请填写就职医院");
                    return null;
                }

                if (Utils.isEmpty(hospitalLevel)) {
                    showToast("请填写医院级别");
                    return null;
                }
            }

            if (Utils.isEmpty(name)) {
                showToast("请填写真实姓名");
                return null;
            }
            // A -1 title passes only when a saved application exists, because titleCode below then
            // falls back to the saved bean's code.
            if (titleCode == -1 && this.mApplicationEnterBean == null) {
                showToast("请填写职称");
                return null;
            }

            if (Utils.isEmpty(deptName)) {
                showToast("请选择一级科室");
                return null;
            }
            String secondDeptName = tvDoctorOffice2.getText();
            String thirdDeptName = tvDoctorOffice3.getText();
            if ("其他".equals(deptName)) {
                if (Utils.isEmpty(thirdDeptName)) {
                    showToast("请填写科室");
                    return null;
                }
            } else {

                if (Utils.isEmpty(secondDeptName)) {
                    showToast("请选择二级科室");
                    return null;
                }
                if ("其他".equals(secondDeptName)) {
                    if (Utils.isEmpty(thirdDeptName)) {
                        showToast("请填写科室");
                        return null;
                    }
                }
            }

            // deptName is the first-level name here; for "其他" choices it is added again below with
            // the typed name.
            requestData = RequestData.newInstance(Api.applicationEnter).addNVP("eaType", 1)
                    .addNVP("province", province)
                    .addNVP("city", city)
                    .addNVP("county", county)
                    .addNVP("linkMan", name)
                    .addNVP("titleCode", titleCode == -1 ? mApplicationEnterBean.getTitleCode() : titleCode)
                    .addNVP("deptName", deptName)
                    .addNVP("source", 1)
            ;

            // tvHospital's tag holds the chosen hid, set by onChanged or setValue; a typed
            // hospital sends hid 0 with the grade tag from the level picker.
            if (!"其他".equals(hospitalName)) {
                requestData.addNVP("hid", tvHospital.getTag()).addNVP("hosName", hospitalName);
            } else {
                requestData.addNVP("hid", 0).addNVP("hosGrade", tvHospitalLevel.getTag()).addNVP("hosName", otherHospitalName);
            }
            if ("其他".equals(deptName)) {
                requestData.addNVP("deptName", thirdDeptName).addNVP("pdid", 0);
            } else {
                requestData.addNVP("pdid", tvDoctorOffice.getTag());
                if ("其他".equals(secondDeptName)) {
                    requestData.addNVP("did", 0);
                    requestData.addNVP("deptName", thirdDeptName);
                } else {
                    requestData.addNVP("did", tvDoctorOffice2.getTag());
                }
            }
            if (doctorType != DOCTOR_NEW) {
                String quhao = editStudioFront.getText().toString().trim();
                if (Utils.isEmpty(quhao)) {
                    showToast("填写区号");
                    return null;
                }
                String dianhua = editStudioNum.getText().toString().trim();
                if (Utils.isEmpty(dianhua)) {
                    showToast("填写电话号码");
                    return null;
                }
                String identify = tvDoctorIdentifyCode.getText();
                if (!Utils.isCardId(identify)) {
                    showToast("请填写正确的身份证号");
                    return null;
                }
                requestData.addNVP("idCard", identify).addNVP("deptPhone", quhao + "-" + dianhua);
                //个人擅长疾病
                List<DiseaseData> data = seletedAdapter.getData();
                if (data.size() == 0) {
                    showToast("请至少添加一个擅长疾病");
                    return null;
                }
                String docCode = tvDoctorCode.getText();
                if (Utils.isEmpty(docCode)) {
                    showToast("请填写医生执业编码");
                    return null;
                }
                if (Utils.isEmpty(idCardImg1)) {
                    showToast("请上传身份证人像面照片");
                    return null;
                }
                if (Utils.isEmpty(idCardImg2)) {
                    showToast("请上传身份证国徽面照片");
                    return null;
                }

                if (Utils.isEmpty(editDes.getText().toString())) {
                    showToast("请填写个人简介");
                    return null;
                }
                if (Utils.isEmpty(personImg)) {
                    showToast("请上传医生头像");
                    return null;
                }
                if (Utils.isEmpty(licenseCertificate2) && Utils.isEmpty(qualifiCertificate2)) {
                    showToast("请上传执业医师证或医师资格证");
                    return null;
                }
                // Specialties go out as two comma-joined strings from getGoodAtDiseaseInfo.
                String[] goodAtDiseaseInfo = getGoodAtDiseaseInfo(data);
                requestData.addNVP("disIds", goodAtDiseaseInfo[0]);
                requestData.addNVP("disName", goodAtDiseaseInfo[1]);
                requestData.addNVP("idCardImg1", idCardImg1.equals(mApplicationEnterBean.getIdCardImg2()) ? null : idCardImg1)
                        .addNVP("docCode", docCode)
                        .addNVP("idCardImg2", idCardImg2.equals(mApplicationEnterBean.getLicenseCertificate2()) ? null : idCardImg2);
                // Each certificate and the other certificate is optional and added only when
                // present.
                if (!Utils.isEmpty(licenseCertificate2)) {
                    requestData.addNVP("licenseCertificate2", licenseCertificate2);
                }
                if (!Utils.isEmpty(qualifiCertificate2)) {
                    requestData.addNVP("qualifiCertificate2", qualifiCertificate2);
                }
                if (!Utils.isEmpty(otherCert)) {
                    requestData.addNVP("otherCert", otherCert);
                }
            }
            if (!Utils.isEmpty(editDes.getText())) {

                requestData.addNVP("intro", editDes.getText().toString());
            }

            if (!Utils.isEmpty(personImg)) {

                requestData.addNVP("personImg", personImg);
            }

            // An existing application sends its eaid and result; for DOCTOR_NEW a result of 0 is
            // added after that.
            if (mApplicationEnterBean != null) {
                requestData.addNVP("eaid", mApplicationEnterBean.getEaid());
                requestData.addNVP("result", mApplicationEnterBean.getResult());
            }
            if (doctorType == DOCTOR_NEW) {

                requestData.addNVP("result", 0);
            }
            requestData.addNVP("mobile", User.getUser().mobile);

        } catch (Exception e) {
            LogUtil.e("", e.toString());
        }
        return requestData;
    }

    /**
     * Joins ids and names with commas and drops the trailing comma: items (12, "A") and (7, "B")
     * give ["12,7", "A,B"], and an empty list gives ["", ""]. checkCanCommit compares the id
     * string with the saved disIds, so item order matters.
     */
    private String[] getGoodAtDiseaseInfo(List<DiseaseData> data) {
        StringBuilder sb = new StringBuilder();
        StringBuilder sbName = new StringBuilder();
        String[] info = new String[2];
        for (int i = 0; i < data.size(); i++) {
            DiseaseData diseaseData = data.get(i);
            sb.append(diseaseData.disId).append(",");
            sbName.append(diseaseData.disName).append(",");
        }

        info[0] = sb.length() == 0 ? "" : sb.deleteCharAt(sb.length() - 1).toString();
        info[1] = sbName.length() == 0 ? "" : sbName.deleteCharAt(sbName.length() - 1).toString();
        return info;
    }

    /**
     * Called by SelectListPop with the chosen bean; other bean types are ignored.
     */
    @Override
    public void onSelected(Object bean) {
        if (bean instanceof SelectListPop.ListSelectBean) {
            tvDoctorType.setTag(((SelectListPop.ListSelectBean) bean).code);
            tvDoctorType.setText(((SelectListPop.ListSelectBean) bean).msg);
        }
    }

    /**
     * Finishes at once when isCanClose finds nothing to lose; otherwise shows ConfirmDialog with
     * 继续填写 and 退出, and onConfirm then finishes the screen.
     */
    private void showConfirmDialog(View view, String msg) {
        if (isCanClose()) {
            isCloseByUser = true;
            finish();
            return;
        }
        if (mConfirmDialog != null && !mConfirmDialog.isAdded()) {
            mConfirmDialog.setMessage(msg)
                    .setNoMsg("继续填写")
                    .setYesMsg("退出")
                    .show(getSupportFragmentManager(), "ConfirmDialog", view);
        }
    }

    boolean isCloseByUser = false;

    /**
     * Back is swallowed in both branches: after submission it does nothing, and before submission
     * it goes through showConfirmDialog. Other keys set isCloseByUser and get the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!canClose) {
                //提交成功后屏蔽返回键
                return true;
            }
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //提示用户是否退出
            showConfirmDialog(null, getString(R.string.apply_quit_msg));
            return true;
        }
        isCloseByUser = true;
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Read by finish(): only after close() sets it can finishing open DoctorMainActivity.
     */
    boolean isCommitDataSuccess = false;

    /**
     * Called by CommitSuccessDialog. The flag is set before finish() because the overridden
     * finish() reads it; the ACTION_CLOSE_PAGE event is posted on EventBus afterwards.
     */
    @Override
    public void close() {
        isCloseByUser = true;
        isCommitDataSuccess = true;
        finish();
        EventBus.getDefault().post(MessageManager.obtain().setAction(MessageManager.ACTION_CLOSE_PAGE));
    }

    @Override
    protected int getStatusColor() {
        return R.color.white;
    }

    /**
     * The 退出 button of the confirm dialog.
     */
    @Override
    public void onConfirm(View view, View requestView) {
        finish();
    }

    /**
     * 继续填写 leaves the form as it is.
     */
    @Override
    public void onCancel(View view) {

    }


    @Override
    public void onRightClick(View view) {
        openActivity(ApplyInAgreementActivity.class);
    }

    /**
     * 是否可以提交
     */
    private boolean checkCanCommit() {
        // True when there is no saved application or any compared field differs from it: hospital
        // name, person name, title text, first-level department, the six image fields, intro,
        // specialty ids and practice code. Only when all match does commit show 请修改内容; address,
        // phone and the lower department levels are not compared.
        if (mApplicationEnterBean == null) return true;

        String hname = tvHospital.getText();
        String name = tvName.getText();
        String deptName = tvDoctorOffice.getText();

        if (!hname.equals(mApplicationEnterBean.getHosName())) {
            return true;
        }

        if (!name.equals(mApplicationEnterBean.getLinkMan())) {
            return true;
        }

        if (!tvDoctorType.getText().equals(Utils.getTitleName(mApplicationEnterBean.getTitleCode()))) {
            return true;
        }

        if (!deptName.equals(mApplicationEnterBean.getDeptName())) {
            return true;
        }

        if (!idCardImg1.equals(mApplicationEnterBean.getIdCardImg1())) {
            return true;
        }

        if (!idCardImg2.equals(mApplicationEnterBean.getIdCardImg2())) {
            return true;
        }

        if (!licenseCertificate2.equals(mApplicationEnterBean.getLicenseCertificate2())) {
            return true;
        }

        if (!qualifiCertificate2.equals(mApplicationEnterBean.getQualifiCertificate2())) {
            return true;
        }

        if (!personImg.equals(mApplicationEnterBean.getPersonImg())) {
            return true;
        }

        if (!otherCert.equals(mApplicationEnterBean.getOtherCert())) {
            return true;
        }

        if (!editDes.getText().toString().equals(mApplicationEnterBean.getIntro())) {
            return true;
        }

        String[] goodAtDiseaseInfo = getGoodAtDiseaseInfo(seletedAdapter.getData());

        if (!goodAtDiseaseInfo[0].equals(mApplicationEnterBean.getDisIds())) {
            return true;
        }

        String docCode = tvDoctorCode.getText();
        if (!docCode.equals(mApplicationEnterBean.getDocCode())) {
            return true;
        }
        return false;
    }

    /**
     * Only additions are handled. "其他" means a hospital not in the list: the tag is 0, and the
     * free-text name and level fields are shown with the name cleared; any other choice stores its
     * hid and hides them.
     */
    @Override
    public void onChanged(HotHospital hospitalDetail, boolean isAdd) {
        if (isAdd) {
            if ("其他".equals(hospitalDetail.hname)) {
                tvHospitalOther.setVisibility(View.VISIBLE);
                tvHospitalLevel.setVisibility(View.VISIBLE);
                tvHospital.getEditValue().setText("其他");
                tvHospital.setTag(0);
                tvHospitalOther.getEditValue().setText("");
            } else {
                tvHospitalOther.setVisibility(View.GONE);
                tvHospitalLevel.setVisibility(View.GONE);
                tvHospital.setTag(hospitalDetail.hid);
                tvHospital.getEditValue().setText(hospitalDetail.hname);
            }
        }
    }

    /**
     * Mirrors the tag dialog: an addition is ignored when its disId is already listed, a removal
     * finds the item by disId, and the tag area and add prompt swap when the list becomes
     * non-empty or empty.
     */
    @Override
    public void onChanged(DiseaseData diseaseData, boolean isAdd) {
        int index = isContainDisease(diseaseData);
        if (isAdd) {
            if (index == -1) {
                seletedAdapter.addData(diseaseData);
                tagDiseaseSelectedFlowlayout.setVisibility(View.VISIBLE);
                tvAddGoodAtDiseases.setVisibility(View.GONE);
            }
        } else {
            if (index != -1) {
                seletedAdapter.remove(index);
                if (seletedAdapter.size() < 1) {
                    tagDiseaseSelectedFlowlayout.setVisibility(View.GONE);
                    tvAddGoodAtDiseases.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * The item is read before removal, because afterwards the position refers to the next item.
     * The dialog is told about the deletion so its own selection matches the adapter.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Object o = adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.img_delete_disease_name_seleted:
                seletedAdapter.remove(position);
                if (seletedAdapter.size() < 1) {
                    tagDiseaseSelectedFlowlayout.setVisibility(View.GONE);
                    tvAddGoodAtDiseases.setVisibility(View.VISIBLE);
                }
                if (o instanceof DiseaseData) {
                    mAddOtherTagAlertFragment.remove((DiseaseData) o);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Linear search by disId that returns the adapter index or -1, skipping items that are not
     * DiseaseData.
     */
    protected int isContainDisease(DiseaseData diseaseData) {
        for (int i = 0; i < seletedAdapter.size(); i++) {
            Object item = seletedAdapter.getData().get(i);
            if (item instanceof DiseaseData) {
                if (((DiseaseData) item).disId == diseaseData.disId) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * A tap on a tag reopens the specialty dialog rather than selecting the tag.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        showOtherDieaseAlert();
    }

    /**
     * Runs after super.finish() and opens DoctorMainActivity only when the launching extras hold
     * FROM_SELECT as true and close() has marked the submission done; like initDoctorType, it
     * assumes the Intent carries extras.
     */
    @Override
    public void finish() {
        super.finish();
        Bundle extras = getIntent().getExtras();
        if (extras.containsKey("FROM_SELECT")) {
            if (isCommitDataSuccess) {
                if (extras.getBoolean("FROM_SELECT", false)) {
                    openActivity(DoctorMainActivity.class);
                }
            }
        }
    }
}
