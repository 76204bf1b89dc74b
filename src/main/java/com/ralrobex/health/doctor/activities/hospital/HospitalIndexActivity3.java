/*
 * Shows a hospital's home page. onCreate reads the hospital id and sends one detail request; only
 * a successful reply reaches onRequestSuccess, which parses a HospitalDetail, fills the header
 * (logo, address, call button, intro, grade, type, doctors, key departments, rankings, banner
 * tabs, share content) and then wires the collapsing app bar and the four-tab pager. hospital_id
 * and shareContent are shared across these steps, so the share button only works once the header
 * has been built. Completed shares come back through ShareListener and are reported with
 * requestShare.
 */
package com.ralrobex.health.doctor.activities.hospital;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseActivity;
import com.ralrobex.health.doctor.activities.RankOrderActivity;
import com.ralrobex.health.doctor.adapters.CommonFragmentContentAdapter;
import com.ralrobex.health.doctor.adapters.component.ItemDoctorInCellComponent;
import com.ralrobex.health.doctor.bean.Ad;
import com.ralrobex.health.doctor.bean.DoctorWrapper;
import com.ralrobex.health.doctor.bean.doctor.Doctor;
import com.ralrobex.health.doctor.bean.health.DiseaseData;
import com.ralrobex.health.doctor.bean.hospital.HospitalDetail;
import com.ralrobex.health.doctor.behavior.AppbarOffsetLisener;
import com.ralrobex.health.doctor.controler.ArouterControler;
import com.ralrobex.health.doctor.dialogs.ShareDialog;
import com.ralrobex.health.doctor.fragments.BaseFragment;
import com.ralrobex.health.doctor.fragments.HealthScienceListFragment;
import com.ralrobex.health.doctor.fragments.ScienceConsultFragment;
import com.ralrobex.health.doctor.fragments.sick_friends_circle.SubjectFragment;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.HostManager;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.otherapp.um.UMShareUtil;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.LogUtil;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.utils.ShareListener;
import com.ralrobex.health.doctor.utils.UMUtil;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;
import com.ralrobex.health.doctor.view.CellParentView;
import com.ralrobex.health.doctor.view.CenterAlignImageSpan;
import com.ralrobex.health.doctor.view.ImageIndicator;
import com.ralrobex.health.doctor.view.TitleBar;
import com.ralrobex.health.doctor.view.widget.HorizontalScrollBanner;
import com.ralrobex.health.doctor.widget.BottomHospitalMoreDialog;
import com.ralrobex.health.doctor.widget.FontTextview;
import com.ralrobex.health.doctor.widget.ui.MoreTextView;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HospitalIndexActivity3 extends BaseActivity implements TitleBar.OnShareClickLisenner, ShareListener.OnShareListener {
    @BindView(R.id.img_hos_avatar)
    ImageView imgHosAvatar;
    @BindView(R.id.tv_hos_name)
    FontTextview tvHosName;
    @BindView(R.id.tv_hos_tel)
    ImageView tvHosTel;
    @BindView(R.id.tv_hos_addr)
    TextView tvHosAddr;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_hospital_rank)
    TextView tvHospitalRank;
    @BindView(R.id.all_in_doctors)
    HorizontalScrollBanner inDoctorsBanner;
    @BindView(R.id.tv_hospital_des)
    MoreTextView tvHospitalDes;
    @BindView(R.id.hospital_key_dept)
    FontTextview hospitalKeyDept;
    @BindView(R.id.layout_parent_doctor_in)
    LinearLayout layoutParentDoctorIn;
    @BindView(R.id.tv_hospital_level)
    FontTextview tvHospitalLevel;
    @BindView(R.id.tv_h_ype)
    FontTextview tvHYpe;
    @BindView(R.id.tv_designated)
    FontTextview tvDesignated;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.parent_guide)
    CellParentView parentGuide;

    /**
     * Set once in onCreate and reused as the request's hid, the fragments' id string, the share
     * link suffix and the id reported after a share.
     */
    long hospital_id;
    /**
     * Assigned only when a getHos reply succeeds.
     */
    HospitalDetail mHospitalDetail;
    /**
     * Stays null until initShareContent runs; onShareClick checks for this.
     */
    private UMShareUtil.ShareContent shareContent;
    ImageIndicator mImageIndicator;
    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;
    /**
     * Filled in initViewData in the same order as titleList, because the adapter pairs fragments
     * and titles by index.
     */
    List<BaseFragment> fragmentList = new ArrayList<>();
    /**
     * Fixed-size list of four titles; its size also sets the pager's offscreen limit.
     */
    List<String> titleList = Arrays.asList("动态", "科普", "新闻", "学术");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_index3);
        ButterKnife.bind(this);
        // The extra must be present as a Long; a missing extra gives null, and unboxing it into
        // the long field throws NullPointerException.
        hospital_id = (Long) getIntent().getSerializableExtra("HOSPITAL_ID");
        mTitleBar.setOnBackListener(() -> openMain());
        // The rest of the screen is filled only after the reply arrives, so until then the views
        // show their layout defaults.
        requestNetData();
    }

    /**
     * Sends a getHos request with sort -1 and the hospital id; requestWithProgress sends it, and
     * the result arrives in onRequestSuccess.
     */
    private void requestNetData() {
        RequestData data = new RequestData(Api.getHos);
        data.addNVP("sort", -1);
        data.addNVP("hid", hospital_id);
        requestWithProgress(data);
    }

    /**
     * Runs after initHeader, so shareContent already exists when the share listener is attached
     * here.
     */
    private void initViewData(HospitalDetail hospitalDetail) {
        mTitleBar.setOnShareClickLisenner(this);
        appBarLayout.addOnOffsetChangedListener(new AppbarOffsetLisener() {
            @Override
            public void onChangeStatusChanged(AppBarLayout appBarLayout, int verticalOffset, OnChangeStatus changeStatus) {
                if (changeStatus == OnChangeStatus.EXPANDED) {
                    mTitleBar.setBackgroundColor(Color.TRANSPARENT);
                    mTitleBar.showTitle("");
                    ImmersionBar.with(HospitalIndexActivity3.this).statusBarColor(R.color.transport).init();
                } else if (changeStatus == OnChangeStatus.COLLAPSED) {
                    mTitleBar.setBackgroundColor(Color.WHITE);
                    mTitleBar.showTitle(hospitalDetail.getHname());
                    ImmersionBar.with(HospitalIndexActivity3.this).statusBarColor(R.color.white).init();
                } else {
                    // Fraction of the app bar scrolled away, for example offset -150 with a scroll
                    // range of 300 gives alpha 0.5.
                    float alpha = Math.abs(verticalOffset) * 1f / appBarLayout.getTotalScrollRange();
                    mTitleBar.getTitleTextView().setAlpha(alpha);
                }
            }
        });
        mImageIndicator = new ImageIndicator(this);
        // The two SubjectFragments differ only in subject type (5 for the first tab, 6 for the
        // last); all four pages share the hospital id and the "hospitalHome" event tag.
        fragmentList.add(new SubjectFragment().setArticleId("" + hospital_id).setEventTrak("hospitalHome").setSujectType(5));
        fragmentList.add(new ScienceConsultFragment().setHid("" + hospital_id).setEventTrak("hospitalHome"));
        fragmentList.add(new HealthScienceListFragment().setEventTrak("hospitalHome").setHid("" + hospital_id).setApi(Api.articleList3).setNoDataMsg("暂无新闻"));
        fragmentList.add(new SubjectFragment().setEventTrak("hospitalHome").setArticleId("" + hospital_id).setSujectType(6));
        CommonFragmentContentAdapter adapter = new CommonFragmentContentAdapter(getSupportFragmentManager(), fragmentList, titleList);
        viewpager.setAdapter(adapter);
        // A limit equal to the page count keeps every tab's fragment alive once created, so
        // switching tabs does not rebuild them.
        viewpager.setOffscreenPageLimit(titleList.size());
        tablayout.setupWithViewPager(viewpager);
    }


    @Override
    public void onRequestSuccess(Api api, Response response) {
        // Only a successful getHos reply builds the page; a failed reply leaves the screen as
        // loaded.
        if (response.isSuccess()) {
            if (Api.getHos.equals(api)) {
                mHospitalDetail = GsonUtils.parseObject(response.data, HospitalDetail.class);
                // Header first, then pager: initHeader creates shareContent, which the share click
                // set up in initViewData relies on.
                initHeader(mHospitalDetail);
                initViewData(mHospitalDetail);
            }
        } else {
            int code = response.code;
        }
    }

    private void initHeader(HospitalDetail hospitalDetail) {
        GlideUtils.loadCircleImage(this, hospitalDetail.getLogo(), R.mipmap.icon_quick_find_hostpital, R.mipmap.icon_quick_find_hostpital, imgHosAvatar);
        String address = hospitalDetail.getAddress();
        tvHosAddr.setText(address);
        // The tel value is read at click time; an empty number makes the tap do nothing.
        tvHosTel.setOnClickListener(v -> {
            if (Utils.isEmpty(hospitalDetail.getTel())) {
                return;
            }
            Utils.toCallDialog(getApplicationContext(), hospitalDetail.getTel());
        });
        tvHosName.setText(hospitalDetail.getHname());
        String intro = hospitalDetail.getIntro();
        // With an intro, the text view's "more" action opens a bottom dialog holding the full
        // detail; without one the view is hidden.
        if (!Utils.isEmpty(intro)) {
            tvHospitalDes.setMoreTextClickListener(v -> new BottomHospitalMoreDialog(hospitalDetail).show(getSupportFragmentManager(), "BottomHospitalMoreDialog"));
            tvHospitalDes.setText(intro);
        } else {
            tvHospitalDes.setVisibility(View.GONE);
        }
        tvHospitalLevel.setText(hospitalDetail.getGrade());
        // -1 hides the type label; 1 and 2 set their labels, and any other value leaves the view
        // visible with its existing text.
        int hospitalType = hospitalDetail.gethType();
        if (hospitalType == -1) {
            tvHYpe.setVisibility(View.GONE);
        } else {
            tvHYpe.setVisibility(View.VISIBLE);
            if (hospitalType == 1) {
                tvHYpe.setText("综合医院");
            } else if (hospitalType == 2) {
                tvHYpe.setText("专科医院");
            }
        }
        tvDesignated.setVisibility(hospitalDetail.isDesignated() ? View.VISIBLE : View.GONE);
        setDoctors(hospitalDetail);
        setKeyDept(hospitalDetail);
        initShareContent(hospitalDetail);
        addGuidView(hospitalDetail);
        setHospitalRank(hospitalDetail);
    }

    /**
     * Picks one of four layouts depending on which of fdSort and bdSort are present, hiding the
     * view when neither is.
     */
    private void setHospitalRank(HospitalDetail hospitalDetail) {
        tvHospitalRank.setVisibility(View.VISIBLE);
        if (hospitalDetail.fdSort != null && hospitalDetail.bdSort != null) {
            String fudanRank = String.format("复旦榜单 %s第%d名", hospitalDetail.fdSort.deptName, hospitalDetail.fdSort.sort);
            String pekingRank = String.format("北大榜单 %s第%d名", hospitalDetail.bdSort.deptName, hospitalDetail.bdSort.sort);
            String rankText;
            // The ranking with the smaller sort number goes first, for example fd 3 and bd 10 puts
            // fd first; a tie puts bd first.
            if (hospitalDetail.fdSort.sort < hospitalDetail.bdSort.sort) {
                rankText = String.format("%s  %s", fudanRank, pekingRank);
            } else {
                rankText = String.format("%s  %s", pekingRank, fudanRank);
            }
            SpannableString spannableString = new SpannableString(rankText);
            // Each span range is found by searching the joined text, which works because the two
            // strings start with different prefixes.
            int start = rankText.indexOf(fudanRank);
            int end = start + fudanRank.length();
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    // Keeps the link in the view's normal text colour and without the default
                    // underline.
                    ds.setColor(tvHospitalRank.getCurrentTextColor());
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    openActivity(RankOrderActivity.class, "TITLE", "复旦榜单");
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(tvHospitalRank.getCurrentTextColor());
            spannableString.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            start = rankText.indexOf(pekingRank);
            end = start + pekingRank.length();
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(tvHospitalRank.getCurrentTextColor());
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    openActivity(RankOrderActivity.class, "TITLE", "北大榜单");
                }

            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvHospitalRank.setText(spannableString);
            // ClickableSpan only receives taps when the text view uses LinkMovementMethod.
            tvHospitalRank.setMovementMethod(LinkMovementMethod.getInstance());
        } else if (hospitalDetail.fdSort != null) {
            // A single ranking is plain text; the view's click listener below opens its list
            // instead.
            tvHospitalRank.setText(String.format("复旦榜单 %s第%d名", hospitalDetail.fdSort.deptName, hospitalDetail.fdSort.sort));
        } else if (hospitalDetail.bdSort != null) {
            tvHospitalRank.setText(String.format("北大榜单 %s第%d名", hospitalDetail.bdSort.deptName, hospitalDetail.bdSort.sort));
        } else {
            tvHospitalRank.setVisibility(View.GONE);
        }
        // With both rankings shown, the spans handle the clicks instead
        tvHospitalRank.setOnClickListener(v->{
            if(hospitalDetail.fdSort != null && hospitalDetail.bdSort != null){
            }else if(hospitalDetail.fdSort != null){
                openActivity(RankOrderActivity.class, "TITLE", "复旦榜单");
            } else if(hospitalDetail.bdSort != null){
                openActivity(RankOrderActivity.class, "TITLE", "北大榜单");
            }
        });
    }

    private void setKeyDept(HospitalDetail hospitalDetail) {
        // Joins the department names with "、" and shows them with an icon; a null or empty list
        // hides the view.
        List<HospitalDetail.KeyDept> keyDepts = hospitalDetail.getKeyDept();
        if (keyDepts != null && keyDepts.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            int i = 0;
            for (HospitalDetail.KeyDept keyDept : keyDepts) {
                DiseaseData data = new DiseaseData();
                data.disId = i++;
                data.disName = keyDept.hdname;
                stringBuilder.append(keyDept.hdname + "、");
            }
            // Drops the trailing separator, for example "A、B、" becomes "A、B".
            String keyDeptNames = stringBuilder.deleteCharAt(stringBuilder.length() - 1).toString();
            Drawable drawable = getDrawable(R.mipmap.img_important_kept);
            // An ImageSpan needs bounds to be drawn; these use the drawable's own minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            SpannableString spannableString = new SpannableString(keyDeptNames);
            // The icon span covers character range 0 to 1, so the icon is drawn in place of the
            // first character.
            spannableString.setSpan(new CenterAlignImageSpan(drawable), 0, 1, 1);
            hospitalKeyDept.setText(spannableString);
        } else {
            hospitalKeyDept.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the doctor banner and the "all doctors" link; with no doctors, both the section and
     * the banner are hidden.
     */
    private void setDoctors(HospitalDetail hospitalDetail) {
        List<Doctor> doctors = hospitalDetail.getDoctors();
        if (doctors != null && doctors.size() > 0) {
            findViewById(R.id.tv_all_in_doctor).setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("TITLE", hospitalDetail.getHname());
                bundle.putString("HOSPITAL_ID", "" + hospital_id);
                openActivity(AllHospitleAboutDoctorsActivity.class, bundle);
            });
            inDoctorsBanner.addItemType(DoctorWrapper.class, R.layout.component_doctor_in_cell, new ItemDoctorInCellComponent());
            // At most 8 doctors, shown in pages of 4
            int size = doctors.size() < 8 ? doctors.size() : 8;
            int j = size / 4;
            for (int i = 0; i < j; i++) {
                inDoctorsBanner.add(new DoctorWrapper(doctors.subList(i * 4, (i + 1) * 4)));
            }
            if (size % 4 > 0) {
                inDoctorsBanner.add(new DoctorWrapper(doctors.subList(4 * j, size)));
            }
        } else {
            layoutParentDoctorIn.setVisibility(View.GONE);
            inDoctorsBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates a tab header view showing the given text in Roboto-Bold.
     */
    public View getTabView(String arrayName) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_hospitle_index_tab_header, null);
        TextView tv = view.findViewById(R.id.tv_header);
        Utils.setTextViewTypeFace(tv, "Roboto-Bold.ttf");
        tv.setText(arrayName);
        return view;
    }


    @Override
    public void onShareClick(View v) {
        // Ignores taps made before the detail has loaded.
        if (shareContent == null) {
            return;
        }
        new ShareDialog(HospitalIndexActivity3.this, shareContent).show();
    }

    /**
     * The link is the share base URL plus the hospital id, and the text is the intro.
     */
    private void initShareContent(HospitalDetail hospitalDetail) {
        shareContent = new UMShareUtil.ShareContent();
        shareContent.activity = HospitalIndexActivity3.this;
        shareContent.link = HostManager.HostList.ShareHospitalBaseUrl + hospital_id;
        shareContent.title = hospitalDetail.getHname();
        // A blank logo gives an empty image URL instead of a bare base URL.
        shareContent.imageUrl = Utils.isBlank(hospitalDetail.getLogo()) ? "" : (HostManager.HostList.ImageBaseUrl + hospitalDetail.getLogo());
        shareContent.text = hospitalDetail.getIntro();
        shareContent.listener = new ShareListener().setOnShareListener(HospitalIndexActivity3.this);
    }

    /**
     * Cancel, error and start need no handling here; only a completed share is reported.
     */
    @Override
    public void onCancelShare() {

    }

    @Override
    public void onErrorShare() {

    }

    @Override
    public void onStartShare() {

    }

    @Override
    public void onResultShare(int plantform) {
        // Reports the completed share with the hospital id, type 4 and the platform the share SDK
        // passed in.
        requestShare("" + hospital_id, 4, plantform);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the result on to the share SDK so it can finish share flows it started in other
        // activities.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Adds one image per hospital tab to parentGuide; a null or empty list adds nothing.
     */
    private void addGuidView(HospitalDetail hospitalDetail) {
        // Any exception is only logged, so tabs added before the failure stay and the page keeps
        // working.
        try {
            List<Ad> data = hospitalDetail.getHosTabs();
            if (data == null || data.size() == 0) {
                return;
            }
            int length = data.size();
            LayoutInflater layoutIn = LayoutInflater.from(this);
            // Converts 60dp to pixels, for example 180 px at a density of 3.
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
            for (int i = 0; i < length; i++) {
                View view = layoutIn.inflate(R.layout.item_hospital_tabs, null, false);
                ImageView item = view.findViewById(R.id.img_item_hospital_tabs);
                ViewGroup.MarginLayoutParams layoutParam = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                item.setScaleType(ImageView.ScaleType.FIT_XY);
                layoutParam.setMargins(15, 15, 15, 15);
                view.setLayoutParams(layoutParam);
                parentGuide.addView(item);
                Ad bannerInfo = data.get(i);
                GlideUtils.loadCircleBorder(this, bannerInfo.icon, R.mipmap.img_banner_holder, R.mipmap.img_banner_holder, 10, item);
                // Each tap logs a banner event, tags the ad with "hospitalHomeTab" and routes it
                // through ArouterControler.
                item.setOnClickListener((v) -> {
                    UMUtil.onEvent(this, "EID_BANNER_BANNER");
                    bannerInfo.eventTrack = "hospitalHomeTab";
                    ArouterControler.arouterAd(this, bannerInfo);
                });
            }
        } catch (Exception e) {
            LogUtil.e("addGuidView", e.toString());
        }
    }

    @Override
    protected boolean isUniteBarColor() {
        return false;
    }
}
