/*
 * Binds a row that hosts a ViewPager with a single MainConfigFragment page. The MainFirstVideoData
 * item is passed to that fragment as a Parcelable argument. The pager is resized and indented
 * using pixel values that dip2px converts from dp. All of this happens only when the component's
 * context is a FragmentActivity, because the pager adapter needs its support FragmentManager; with
 * any other context the pager is left untouched.
 */
package com.ralrobex.health.doctor.adapters.component.main;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.CommonFragmentContentAdapter;
import com.ralrobex.health.doctor.adapters.component.BaseServiceComponent;
import com.ralrobex.health.doctor.base.BaseViewHolder;
import com.ralrobex.health.doctor.bean.main.MainFirstVideoData;
import com.ralrobex.health.doctor.fragments.BaseFragment;
import com.ralrobex.health.doctor.fragments.MainConfigFragment;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

import java.util.ArrayList;
import java.util.List;

public class MainFirstVideoComponent2 extends BaseServiceComponent{
    public MainFirstVideoComponent2(Context mContext, int layoutId, Class cls) {
        super(mContext, layoutId, cls);
    }

    @Override
    protected void showDatas(RecyclerViewItemData object, int position, BaseViewHolder baseViewHolder) {
        MainFirstVideoData firstLineData = (MainFirstVideoData) object;
        ViewPager viewPager = (ViewPager) baseViewHolder.getView(R.id.vp_oritention_live);
        if (mContext instanceof FragmentActivity) {
            List<BaseFragment> fragments = new ArrayList<>();
            List<String> titles = new ArrayList<>();
            Bundle bundle = new Bundle();
            bundle.putParcelable("mainFirstConfigData", firstLineData);
            // The fragment is set to a horizontal orientation with one span. The titles list is
            // kept the same length as the fragments list the adapter receives.
            MainConfigFragment mainConfigFragment = new MainConfigFragment().setOrientation(LinearLayoutManager.HORIZONTAL).setSpanCount(1);
            mainConfigFragment.setArguments(bundle);
            fragments.add(mainConfigFragment);
            titles.add("1");
            // The pager's current layout params are cast to MarginLayoutParams, so its parent must
            // supply margin-capable params or this cast throws.
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) viewPager.getLayoutParams();
            marginLayoutParams.height = dip2px(baseViewHolder.itemView.getContext(), 170);
            marginLayoutParams.setMargins(dip2px( baseViewHolder.itemView.getContext(), 15), 0,0,0);
            viewPager.setLayoutParams(marginLayoutParams);
            viewPager.setAdapter(new CommonFragmentContentAdapter(((FragmentActivity) mContext).getSupportFragmentManager(), fragments, titles));
        }
    }
    /**
     * Converts dp to pixels by multiplying by the screen density and adding 0.5 before truncation,
     * which rounds positive values to the nearest pixel. For example, 170 dp at density 2.0 gives
     * 340.5, truncated to 340, and 15 dp at density 1.5 gives 22.5 + 0.5 = 23.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
