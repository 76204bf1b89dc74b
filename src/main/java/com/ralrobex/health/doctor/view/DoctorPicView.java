/*
 * Builds a doctor profile card from an inflated layout and renders it into a Bitmap. The
 * constructors inflate the layout into this view and cache its child views. genaratePicsAsyn or
 * setDoctor then fill those views from a Doctor and start a Glide avatar load; either Glide
 * callback draws the content into a Bitmap and hands it to the OnLoadFinishListener.
 * genaratePicsAsyn measures and lays out rootView itself before drawing. setDoctor draws with
 * whatever measurement rootView already has. genaratePics draws at once without filling any data.
 */
package com.ralrobex.health.doctor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.table.TableData;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.DoctorPostDiseaseTagAdapter;
import com.ralrobex.health.doctor.application.MeApplication;
import com.ralrobex.health.doctor.bean.DoctorPostTableBean;
import com.ralrobex.health.doctor.bean.doctor.Doctor;
import com.ralrobex.health.doctor.bean.health.DiseaseData;
import com.ralrobex.health.doctor.interfaces.OnLoadFinishListener;
import com.ralrobex.health.doctor.net.HostManager;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.LogUtil;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.utils.glide.GlideCircleTransform;
import com.ralrobex.health.doctor.utils.glide.GlideCircleTransformWithBorder;
import com.ralrobex.health.doctor.view.FlawLayout.TagFlowLayout;
import com.ralrobex.health.doctor.widget.ExpandableHorizatleTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds references to the child views that initLayout looks up once. Every fill method writes into
 * these same fields, so repeated calls overwrite one shared set of views.
 */
public class DoctorPicView extends LinearLayout {

    /**
     * The ScrollView whose content is turned into bitmaps. drawMeasureView draws only its first
     * child, so the full content height is captured, not just the scroll window.
     */
    ScrollView rootView;
    ImageView imgAvatar;
    TextView tv_doctor_name;
    TextView tv_doctor_intro;
    TextView tv_hospital_name;
    TextView tv_doctor_des;
    TextView tv_hospital_address;
    /**
     * setDoctor appends one inflated row per question here and never removes rows, so calling it
     * again adds the rows a second time.
     */
    LinearLayout online_info_parent;
    SmartTable smart_table;
    TagFlowLayout component_tag_flow_layout;
    TextView tv_effect;


    public DoctorPicView(Context context) {
        this(context, null);
    }

    public DoctorPicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here, so the layout is inflated and the views looked up
     * exactly once per instance, whichever constructor is used.
     */
    public DoctorPicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    private void initLayout(Context context) {
        // attachToRoot true makes the inflated layout a child of this LinearLayout, so the
        // findViewById calls below search it.
        LayoutInflater.from(context).inflate(R.layout.view_doctor_pic, this, true);
        rootView = findViewById(R.id.root_view);
        imgAvatar = (ImageView) findViewById(R.id.img_user_avatar);
        tv_doctor_name = (TextView) findViewById(R.id.tv_user_name);
        tv_doctor_intro = (TextView) findViewById(R.id.tv_doctor_intro);
        tv_hospital_name = (TextView) findViewById(R.id.tv_hospital_name);
        tv_doctor_des = (TextView) findViewById(R.id.tv_doctor_des);
        tv_hospital_address = findViewById(R.id.tv_hospital_address);
        online_info_parent = findViewById(R.id.online_info_parent);
        smart_table = findViewById(R.id.smart_table);
        component_tag_flow_layout = findViewById(R.id.component_tag_flow_layout);
        tv_effect = findViewById(R.id.tv_effect);
        tv_hospital_grade = findViewById(R.id.tv_hospital_grade);
        tv_no_treat_data = findViewById(R.id.tv_no_treat_data);
        tv_treat_content = findViewById(R.id.tv_treat_content);
        tv_daily_count = findViewById(R.id.tv_daily_count);
        tv_yearly_count = findViewById(R.id.tv_yearly_count);
        tv_good_content = findViewById(R.id.tv_good_content);
        tv_no_visit_data = findViewById(R.id.tv_no_visit_data);
        layout_visit_content = findViewById(R.id.layout_visit_content);
        horizatleTextView = findViewById(R.id.horizatle_text_view);
        tv_online_count = findViewById(R.id.tv_online_count);
        tv_live_count = findViewById(R.id.tv_live_count);
        tv_card_count = findViewById(R.id.tv_card_count);
        tv_video_count = findViewById(R.id.tv_video_count);
        tv_kepu_count = findViewById(R.id.tv_kepu_count);

    }

    /**
     * Draws the view at its current measured size, so a measure pass must come first.
     * Bitmap.createBitmap throws for a zero width or height.
     */
    private Bitmap getLinearLayoutBitmap(View view) {

        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // view.draw paints the view and its children into the bitmap-backed canvas instead of onto
        // the screen.
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Runs a measure and layout pass by hand, so a view that may not be attached to a window can
     * still be drawn off-screen.
     */
    private void layoutView(View view) {
        int width = Utils.getScannerWidth(getContext());
        // The first layout uses the width and height from Utils; the measured size replaces it at
        // the end.
        view.layout(0, 0, width, Utils.getScannerHeight(getContext()));
        // Width is fixed with EXACTLY. Height uses AT_MOST with a very large bound, so the content
        // takes the height it needs. For example, a width of 1080 gives a view 1080 wide and as
        // tall as its content.
        view.measure(View.MeasureSpec.makeMeasureSpec(width,
                View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(536870911,
                View.MeasureSpec.AT_MOST));
        // Lays out again at the measured size so the later draw covers all of the content.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }


    ExpandableHorizatleTextView horizatleTextView;
    TextView tvGood;
    View tv_treat_content;
    View layout_visit_content;

    TextView tv_daily_count;
    TextView tv_yearly_count;
    TextView tv_no_treat_data;
    TextView tv_good_content;
    TextView tv_no_visit_data;
    TextView tv_online_count;
    TextView tv_live_count;
    TextView tv_card_count;
    TextView tv_video_count;
    TextView tv_kepu_count;
    TextView tv_hospital_grade;
    TextView tv_circle;


    public DoctorPicView setTvGood(CharSequence good) {
        if (tvGood != null) {
            tvGood.setText(good);
        }
        return this;
    }


    /**
     * 生成图片  主要纯显示用
     */
    public Bitmap genaratePics() {
        // Draws rootView as it stands, without filling data or running a layout pass. The caller
        // must have laid it out first, or the bitmap creation throws on a zero size.
        return getLinearLayoutBitmap(rootView);
    }

    /**
     * 生成图片回调  主要纯显示用
     */
    public void genaratePicsAsyn(Doctor dInfo, OnLoadFinishListener onLoadFinishListener) {
        // The text is set before layoutView so that measuring accounts for its final content.
        initViewParams(dInfo);
        layoutView(rootView);
        // The URL is the image base host followed by the doctor's avatarUrl. centerCrop crops the
        // image before the circle transform rounds it.
        Glide.with(getContext()).load(HostManager.HostList.ImageBaseUrl + dInfo.avatarUrl)
                .apply(new RequestOptions().centerCrop().transform(new GlideCircleTransform(MeApplication.getApplication())))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model,
                                                Target<Drawable> target, boolean isFirstResource) {
                        // On failure a default image is shown so the card is still drawn. The
                        // bitmap is then taken right away, with that image in place.
                        imgAvatar.setImageResource(R.mipmap.yishengzhuye_yisheng_moren);
                        if (onLoadFinishListener != null) {
                            Bitmap result_bitmap = getLinearLayoutBitmap(rootView);
                            onLoadFinishListener.onLoadFinish(result_bitmap);
                            // Returning true tells Glide the callback handled the result, so Glide
                            // does not apply it to the target. Returning false, when no listener
                            // is given, lets Glide proceed as usual.
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                                                   Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The drawable is set by hand because returning true below stops Glide
                        // from putting it into imgAvatar.
                        imgAvatar.setImageDrawable(resource);
                        if (onLoadFinishListener != null) {
                            Bitmap result_bitmap = getLinearLayoutBitmap(rootView);
                            onLoadFinishListener.onLoadFinish(result_bitmap);
                            return true;
                        }
                        return false;
                    }
                }).into(imgAvatar);
    }

    /**
     * Fills the card's text views from dInfo. hname and the short hospital grade are trimmed
     * without a null check, so both must be non-null.
     */
    private void initViewParams(Doctor dInfo) {
        tv_doctor_name.setText(dInfo.dname);
        StringBuilder builder = new StringBuilder();
        // With an empty hdname the intro is just the title name. Otherwise it is hdname, a space,
        // then the title name: "A" and "B" give "A B". trim drops the trailing space when the
        // title is empty.
        if (TextUtils.isEmpty(dInfo.hdname))
            builder.append(dInfo.getTitleName());
        else
            builder.append(dInfo.hdname + " " + dInfo.getTitleName());
        tv_doctor_intro.setText(builder.toString().trim());
        tv_hospital_name.setText(dInfo.hname.trim());
        tv_hospital_grade.setText(dInfo.getShortHospatilGrade().trim());

        // Treatment counts show only when at least one is non-zero. With both zero the placeholder
        // shows, and the content becomes INVISIBLE, so it still keeps its space in the layout.
        if (dInfo.opNum == 0 && dInfo.surgeryNum == 0) {
            tv_no_treat_data.setVisibility(VISIBLE);
            tv_treat_content.setVisibility(INVISIBLE);
        } else {
            tv_daily_count.setText(DataUtil.getStringByLong(dInfo.opNum));
            tv_yearly_count.setText(DataUtil.getStringByLong(dInfo.surgeryNum));

            tv_no_treat_data.setVisibility(GONE);
            tv_treat_content.setVisibility(VISIBLE);
        }

        List<DiseaseData> diseaseDatas = dInfo.diseases;
        if (diseaseDatas != null && diseaseDatas.size() > 0) {
            // Joins disease names with the separator "、": X, Y, Z give "X、Y、Z", and a single name
            // is shown with no separator.
            StringBuilder sb_content = new StringBuilder(diseaseDatas.get(0).disName);
            for (int i = 1; i < diseaseDatas.size(); i++) {
                sb_content.append("、" + diseaseDatas.get(i).disName);
            }
            tv_good_content.setText(sb_content.toString());
        } else {
            tv_good_content.setText("");
        }

        // An empty or null visiting text shows the placeholder and hides the content with
        // INVISIBLE. Otherwise the text goes into the expandable text view.
        if (TextUtils.isEmpty(dInfo.vsitingInfo)) {
            tv_no_visit_data.setVisibility(VISIBLE);
            layout_visit_content.setVisibility(INVISIBLE);
        } else {
            tv_no_visit_data.setVisibility(GONE);
            layout_visit_content.setVisibility(VISIBLE);
            horizatleTextView.setText(dInfo.vsitingInfo);
        }

        // Each count is formatted by DataUtil.getStringByLong and wrapped in its label and
        // parentheses.
        tv_online_count.setText("医生互动(" + DataUtil.getStringByLong(dInfo.qNum) + ")");
        tv_live_count.setText("直播视频(" + DataUtil.getStringByLong(dInfo.videoNum) + ")");
        tv_card_count.setText("帖子(" + DataUtil.getStringByLong(dInfo.pNum) + ")");
        tv_video_count.setText("小视频(" + DataUtil.getStringByLong(dInfo.svNum) + ")");
        tv_kepu_count.setText("科普(" + DataUtil.getStringByLong(dInfo.articleNum) + ")");
        tv_effect.setText("影响力" + DataUtil.getStringByLong(dInfo.influence));
    }

    /**
     * Fills the card and starts the avatar load. In either Glide callback the listener gets a
     * bitmap drawn from rootView's first child. No layout pass runs here, so rootView must already
     * be measured.
     */
    public void setDoctor(Doctor doctor, OnLoadFinishListener onLoadFinishListener) {
        // An exception thrown while building or starting the avatar request is caught and ignored,
        // so the text fields below are still filled.
        try {
            // 头像
            Glide.with(getContext()).load(HostManager.HostList.ImageBaseUrl + doctor.avatarUrl)
                    .apply(new RequestOptions().transform(new GlideCircleTransformWithBorder(3, 0xffffffff))
                            .placeholder(R.mipmap.yishengzhuye_yisheng_moren)
                            .error(R.mipmap.yishengzhuye_yisheng_moren))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model,
                                                    Target<Drawable> target, boolean isFirstResource) {
                            if (imgAvatar != null) {
                                imgAvatar.setImageResource(R.mipmap.yishengzhuye_yisheng_moren);
                            }
                            if (onLoadFinishListener != null) {
                                // drawMeasureView sizes the bitmap from rootView's measured width
                                // and its first child's measured height.
                                Bitmap result_bitmap = drawMeasureView(rootView);
                                onLoadFinishListener.onLoadFinish(result_bitmap);
                                return true;
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model,
                                                       Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (imgAvatar != null) {
                                imgAvatar.setImageDrawable(resource);
                            }
                            if (onLoadFinishListener != null) {
                                Bitmap result_bitmap = drawMeasureView(rootView);
                                onLoadFinishListener.onLoadFinish(result_bitmap);
                                return true;
                            }
                            return false;
                        }
                    }).into(imgAvatar);
        } catch (Exception e) {

        }
        // 医生
        tv_doctor_name.setText(doctor.dname);

        StringBuilder builder = new StringBuilder();
        if (TextUtils.isEmpty(doctor.hdname))
            builder.append(doctor.getTitleName());
        else
            builder.append(doctor.hdname + " " + doctor.getTitleName());
        tv_doctor_intro.setText(builder.toString().trim());
        // 工作地址
        tv_hospital_address.setText(doctor.jobAddress);
        // 医院
        String hname = "#" + doctor.hname.trim();
        // The span covers index 0 to 1, the leading "#" alone, so only that character gets the
        // color.
        SpannableString spannableString = new SpannableString(hname);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#fdd297"));
        spannableString.setSpan(foregroundColorSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_hospital_name.setText(spannableString);
        // 绑定移动事件分发器.
        tv_hospital_name.setMovementMethod(LinkMovementMethod.getInstance());

        // 医生介绍
        tv_doctor_des.setText(doctor.intro);

        // 影响力
        tv_effect.setText("影响力" + DataUtil.getStringByLong(doctor.influence));

        // 最新图文问诊
        if (doctor.questions != null && doctor.questions.size() > 0) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (Doctor.DoctorQuestionBean questionBean : doctor.questions) {
                // Each row is inflated without a parent and then added to online_info_parent, so
                // the rows appear in list order.
                ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.item_doctor_post_online, null, false);
                TextView tv_content = viewGroup.findViewById(R.id.tv_content);
                TextView tv_tag = viewGroup.findViewById(R.id.tv_tag);
                TextView tv_scan_num = viewGroup.findViewById(R.id.tv_scan_num);

                tv_content.setText(questionBean.text);
                // The tag line puts the asker's nickname and the doctor's name into a fixed
                // sentence.
                tv_tag.setText("网友" + questionBean.nickname + "向" + doctor.dname + "医生提问");
                // Long.parseLong throws NumberFormatException for a null or non-numeric rNum. In
                // that case the read count is left as it is.
                try {
                    tv_scan_num.setText("阅读  " + DataUtil.getStringByLong(Long.parseLong(questionBean.rNum)));
                } catch (NumberFormatException e) {
                    LogUtil.d("DoctorPicView", "rNum: " + questionBean.rNum);
                }
                online_info_parent.addView(viewGroup);
            }
        }

        //表格
        if (!Utils.isEmpty(doctor.jobTime)) {
            // The second Column argument is the field name SmartTable reads from each
            // DoctorPostTableBean, so it must match a property of that bean.
            Column colunm1 = new Column("周一", "monday");
            Column colunm2 = new Column("周二", "tuesday");
            Column colunm3 = new Column("周三", "wednesday");
            Column colunm4 = new Column("周四", "thursday");
            Column colunm5 = new Column("周五", "friday");
            Column colunm6 = new Column("周六", "saturday");
            Column colunm7 = new Column("周日", "sunday");
            List<DoctorPostTableBean> tableBeans = new ArrayList<DoctorPostTableBean>();
            // Two empty rows: setTableDatas fills the first with morning slots and the second with
            // afternoon slots, and it does nothing unless both are present.
            tableBeans.add(new DoctorPostTableBean());
            tableBeans.add(new DoctorPostTableBean());
            LogUtil.d("DoctorPostTableBean", tableBeans.toString());
            setTableDatas(doctor.jobTime, tableBeans);
            TableData tbd = new TableData("", tableBeans, colunm1, colunm2, colunm3, colunm4, colunm5, colunm6, colunm7);
            // Column titles and cells use the same size-10 font style, and the row and column
            // sequence headers are turned off.
            smart_table.getConfig().setColumnTitleStyle(new FontStyle(getContext(), 10, 0xff666666))
                    .setContentStyle(new FontStyle(getContext(), 10, 0xff666666))
                    .setShowYSequence(false)
                    .setShowXSequence(false)
                    .setFixedCountRow(true);
            smart_table.setTableData(tbd);
        }

        //擅长疾病 标签
        if (doctor.diseases != null && doctor.diseases.size() > 0) {
            DoctorPostDiseaseTagAdapter diseaseTagAdapter = new DoctorPostDiseaseTagAdapter(getContext(), doctor.diseases);
            component_tag_flow_layout.setAdapter(diseaseTagAdapter);
        } else {
            // With no diseases, both the heading and the tag layout are GONE, so they take no
            // space.
            findViewById(R.id.tv_good_title).setVisibility(GONE);
            component_tag_flow_layout.setVisibility(GONE);
        }


    }

    /**
     * Marks table cells from a comma-separated list of slot indexes. Tokens 0 to 6 set Monday to
     * Sunday on the first row, and 7 to 13 set Monday to Sunday on the second. For "0,8,13", row
     * one gets Monday and row two gets Tuesday and Sunday. Other tokens, such as " 8" with a
     * space, match no case and are skipped. Repeated tokens set the same cell again.
     */
    private void setTableDatas(String jobTime, List<DoctorPostTableBean> tableBeans) {
        if (Utils.isEmpty(jobTime))
            return;
        // Fewer than two rows returns before anything is changed, because both rows are read by
        // index.
        if (tableBeans == null || tableBeans.size() < 2)
            return;
        DoctorPostTableBean postTableBean1 = tableBeans.get(0);
        DoctorPostTableBean postTableBean2 = tableBeans.get(1);
        String[] split = jobTime.split(",");
        if (split != null && split.length > 0) {
            for (String s : split) {
                switch (s) {
                    case "0":
                        postTableBean1.setMonday("上午");
                        break;
                    case "1":
                        postTableBean1.setTuesday("上午");
                        break;
                    case "2":
                        postTableBean1.setWednesday("上午");
                        break;
                    case "3":
                        postTableBean1.setThursday("上午");
                        break;
                    case "4":
                        postTableBean1.setFriday("上午");
                        break;
                    case "5":
                        postTableBean1.setSaturday("上午");
                        break;
                    case "6":
                        postTableBean1.setSunday("上午");
                        break;
                    case "7":
                        postTableBean2.setMonday("下午");
                        break;
                    case "8":
                        postTableBean2.setTuesday("下午");
                        break;
                    case "9":
                        postTableBean2.setWednesday("下午");
                        break;
                    case "10":
                        postTableBean2.setThursday("下午");
                        break;
                    case "11":
                        postTableBean2.setFriday("下午");
                        break;
                    case "12":
                        postTableBean2.setSaturday("下午");
                        break;
                    case "13":
                        postTableBean2.setSunday("下午");
                        break;
                }
            }
        }

    }

    /**
     * Uses the first child's measured height instead of the ScrollView's, so content taller than
     * the scroll window is drawn in full. The width comes from the ScrollView, and both values
     * must be non-zero for createBitmap.
     */
    private Bitmap drawMeasureView(ViewGroup viewGroup) {
        int height = viewGroup.getChildAt(0).getMeasuredHeight();
        Bitmap bitmap = Bitmap.createBitmap(viewGroup.getMeasuredWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        viewGroup.getChildAt(0).draw(canvas);
        return bitmap;
    }


    public static void main(String[] args) {
    }
}
