/*
 * Builds a centred text view per disease for a flow layout and styles it from one shared style.
 * Each view switches between the style's normal and selected colors by the item's isSelected flag.
 * Taps are forwarded, with the parent, item and position, to the item click listener held by the
 * base tag adapter. Text size and style are set on the adapter and read each time a view is built.
 */
package com.ralrobex.health.doctor.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.bean.health.DiseaseData;
import com.ralrobex.health.doctor.view.FlawLayout.FlowLayout;
import com.ralrobex.health.doctor.view.FlawLayout.TagAdapter;
import com.ralrobex.health.doctor.widget.FontTextview;

import java.util.ArrayList;
import java.util.List;

public class DoctorPostDiseaseTagAdapter2 extends TagAdapter<DiseaseData> {

    private Context context;
    List<DiseaseData> mList;
    /**
     * Read when each view is built, so a change applies only to views created afterwards.
     */
    private int textSize=13;
    private FloatViewStyle mFloatViewStyle;

    /**
     * Returns the adapter so the call can be chained after the constructor.
     */
    public DoctorPostDiseaseTagAdapter2 setTextSize(int textSize){
        this.textSize=textSize;
        return this;
    }

    /**
     * One style applies to all tags; null falls back to the fifth built-in entry.
     */
    public void setFloatViewStyle(FloatViewStyle floatViewStyle) {
        mFloatViewStyle = floatViewStyle;
    }

    /**
     * The entry at index 4 is the fallback used when no style has been set.
     */
    final static List<FloatViewStyle> floatViewStyles = new ArrayList<FloatViewStyle>();
    static {
        floatViewStyles.add(new FloatViewStyle(R.drawable.bg_float_view_style_1,0xFF2A9DE4));
        floatViewStyles.add(new FloatViewStyle(R.drawable.bg_float_view_style_2,0xFFE45B1E));
        floatViewStyles.add(new FloatViewStyle(R.drawable.bg_float_view_style_3,0xFFEA7221));
        floatViewStyles.add(new FloatViewStyle(R.drawable.bg_float_view_style_4,0xFF427DEA));
        floatViewStyles.add(new FloatViewStyle(R.drawable.bg_float_view_style_pink,0xFF666666));
    }
    public DoctorPostDiseaseTagAdapter2(Context context, List<DiseaseData> datas) {
        super(datas);
        this.context = context;
        mList = datas;
    }

    @Override
    public View getView(final FlowLayout parent, final int position, DiseaseData t) {
        FontTextview fontTextview=new FontTextview(context);
        fontTextview.setTextSize(textSize);
        // The font is loaded from the app's assets on every call.
        fontTextview.setTypeface(Typeface.createFromAsset(context.getAssets(), "roboto_regular.ttf"));
        fontTextview.setGravity(Gravity.CENTER);

        // Selected tags read the *_selected fields, which the four-argument constructor sets.
        // The two-argument form copies the unselected values into them.
        FloatViewStyle floatViewStyle =null;
        if(mFloatViewStyle!=null){
            floatViewStyle =mFloatViewStyle;
        }else{
            floatViewStyle=floatViewStyles.get(4);
        }
        if(t.isSelected){
            fontTextview.setTextColor(floatViewStyle.bg_text_color_selected);
            fontTextview.setBackground(context.getResources().getDrawable(floatViewStyle.bg_res_id_selected));
        }else{
            fontTextview.setTextColor(floatViewStyle.bg_text_color);
            fontTextview.setBackground(context.getResources().getDrawable(floatViewStyle.bg_res_id));
        }
        fontTextview.setText(t.getDisName());
        fontTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mOnItemClickListener belongs to the base adapter; without one, taps are ignored.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(parent, t, position);
                }
            }
        });
        return fontTextview;
    }

    /**
     * Public so callers can pass a custom style; its fields are package-private, so outside the
     * package they are set only through these constructors.
     */
    public static class FloatViewStyle {
        int bg_res_id;
        int bg_text_color;
        int bg_res_id_selected;
        int bg_text_color_selected;

        public FloatViewStyle(int bg_res_id, int bg_text_color) {
            this.bg_res_id = bg_res_id;
            this.bg_text_color = bg_text_color;
            this.bg_res_id_selected = bg_res_id;
            this.bg_text_color_selected = bg_text_color;
        }
        /**
         * Gives selected tags their own background drawable and text color, separate from the
         * unselected pair.
         */
        public FloatViewStyle(int bg_res_id, int bg_text_color,int bg_res_id_selected, int bg_text_color_selected) {
            this.bg_res_id = bg_res_id;
            this.bg_text_color = bg_text_color;
            this.bg_text_color_selected=bg_text_color_selected;
            this.bg_res_id_selected = bg_res_id_selected;
        }
    }
}
