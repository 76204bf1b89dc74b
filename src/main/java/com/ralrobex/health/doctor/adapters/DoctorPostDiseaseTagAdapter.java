/*
 * Builds a centred text view per disease for a flow layout, coloring each one from a fixed cycle
 * of four background-and-text-color styles chosen by its position.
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

public class DoctorPostDiseaseTagAdapter extends TagAdapter<DiseaseData> {

    private Context context;
    List<DiseaseData> mList;
    /**
     * Shared by every instance and filled once when the class loads; each entry pairs a background
     * drawable with an ARGB text color.
     */
    final static List<FloatViewStyle> floatViewStyles = new ArrayList<FloatViewStyle>();
    static {
        floatViewStyles.add(new FloatViewStyle(R.drawable.bg_float_view_style_1,0xFF2A9DE4));
        floatViewStyles.add(new FloatViewStyle(R.drawable.bg_float_view_style_2,0xFFE45B1E));
        floatViewStyles.add(new FloatViewStyle(R.drawable.bg_float_view_style_3,0xFFEA7221));
        floatViewStyles.add(new FloatViewStyle(R.drawable.bg_float_view_style_4,0xFF427DEA));
    }
    public DoctorPostDiseaseTagAdapter(Context context, List<DiseaseData> datas) {
        super(datas);
        this.context = context;
        mList = datas;
    }

    @Override
    public View getView(final FlowLayout parent, final int position, DiseaseData t) {
        // Each call builds a fresh view in code, with no layout inflation, setting its size,
        // gravity, colors and text directly.
        FontTextview fontTextview=new FontTextview(context);
        fontTextview.setTextSize(12);
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "roboto_regular.ttf");

        fontTextview.setGravity(Gravity.CENTER);

        // Cycles through the styles: with four entries, position 5 gives index 1 and position 8
        // gives index 0.
        int index=position% floatViewStyles.size();
        FloatViewStyle floatViewStyle=floatViewStyles.get(index);
        fontTextview.setTextColor(floatViewStyle.bg_text_color);
        fontTextview.setBackground(context.getResources().getDrawable(floatViewStyle.bg_res_id));
        fontTextview.setText(t.getDisName());
        return fontTextview;
    }
    /**
     * Holds one style: a drawable resource id for the background and a color int for the text.
     */
    static class FloatViewStyle {
        int bg_res_id;
        int bg_text_color;

        public FloatViewStyle(int bg_res_id, int bg_text_color) {
            this.bg_res_id = bg_res_id;
            this.bg_text_color = bg_text_color;
        }
    }
}
