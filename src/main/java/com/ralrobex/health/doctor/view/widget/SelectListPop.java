/*
 * Dropdown popup holding a RecyclerView list whose contents are chosen by a numeric type code or
 * supplied directly, and which reports the picked item to a listener. setType clears the list and
 * fills it either at once from fixed code-to-label maps or on a background thread from an area
 * JSON asset; a load counter shared by setType, setDatas and the background loads lets a slow load
 * detect that newer data has replaced it. Selection is kept as an adapter position, set by a tap
 * or by matching a name, and getSelectedText turns it back into a label.
 */
package com.ralrobex.health.doctor.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.Area;
import com.ralrobex.health.doctor.bean.BaseListBean;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.ThreadUtil;
import com.ralrobex.health.doctor.utils.Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class SelectListPop extends PopupWindow implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Scratch list for the map-backed loaders; each loader clears it before refilling.
     */
    private List<ListSelectBean> datas=new ArrayList<>();
    BaseAdapter adapter;
    RecyclerView list_selected;
    View view;
    /**
     * Adapter position of the chosen item; -1 until a tap, setSelectedPosition or a name match
     * sets it.
     */
    int selectedPosition=-1;
    private Context mContext;
    /**
     * Type code from the last setType call, -1 before any; read back by getDataType.
     */
    private int mDataType=-1;
    /**
     * Bumped whenever the list contents are replaced, so a background area load can tell whether
     * its result is still wanted.
     */
    private int mLoadToken;

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * The popup argument is not used; this just delegates to setType(int).
     */
    public void setType(int type,SelectListPop selectListPop){
        setType(type);
    }

    public void setType(int type){
        mDataType=type;
        // Invalidates any area load still running; e.g. setType(4) makes the counter 1 and starts
        // a load, a quick setType(2) makes it 2, and the first load's callback then sees 1 != 2
        // and discards its result.
        mLoadToken++;
        adapter.clear();
        // Codes 4, 5 and 7 all load the same area list in the background; 1, 2, 3 and 6 fill from
        // in-memory maps at once; other codes leave the list empty.
        switch (type){
            case 2:
                addHosType();
                break;
            case 3:
                addHosLevel();
                break;
            case 4:
                addProvince();
                break;
            case 5:
                addCitys();
                break;
            case 6:
                addEdu();
                break;
            case 7:
                addCitys();
                break;
            case 1:
                addDoctorType();
                break;
            default:
                break;
        }
    }

    /**
     * 添加医生类型
     */
    private void addDoctorType() {
        datas.clear();
        // Each map entry becomes one row, keyed by its code and labelled by its text, in the map's
        // iteration order.
        for (Map.Entry<Integer, String> me : Utils.DOCTOR_SELECT_TYPE.entrySet()) {
            datas.add(new ListSelectBean(me.getKey(), me.getValue()));
        }
        adapter.addData(datas);
    }

    /**
     * 学历List
     */
    private void addEdu() {
        datas.clear();
        for (Map.Entry<Integer, String> me : Utils.EDUCATION.entrySet()) {
            datas.add(new ListSelectBean(me.getKey(), me.getValue()));
        }
        adapter.addData(datas);
    }

    /**
     * 省市查询
     */
    private void addCitys() {
        final int token = mLoadToken;
        // Parsing the asset runs off the UI thread; the adapter is touched only back on the UI
        // thread.
        ThreadUtil.run(() -> {
            List<Area> areaList = GsonUtils.parseList(DataUtil.getAssertFileString("Area.json", mContext), Area.class);
            // If the context is not an Activity nothing is posted back, so the parsed list is
            // dropped and the popup stays empty.
            if(mContext instanceof Activity){
                ((Activity)mContext).runOnUiThread(()->{
                    // Skips the update if setType or setDatas ran after this load began.
                    if (token != mLoadToken) return;
                    datas.clear();
                    adapter.addData(areaList);
                });
            }
        });
    }

    /**
     * 省查询
     */
    private void addProvince() {
        final int token = mLoadToken;
        // Same background load and counter check as addCitys.
        ThreadUtil.run(() -> {
            List<Area> areaList = GsonUtils.parseList(DataUtil.getAssertFileString("Area.json", mContext), Area.class);
            if(mContext instanceof Activity){
                ((Activity)mContext).runOnUiThread(()->{
                    if (token != mLoadToken) return;
                    datas.clear();
                    adapter.addData(areaList);
                });
            }
        });
    }

    /**
     * 医院等级
     */
    private void addHosLevel() {
        datas.clear();
        for (Map.Entry<Integer, String> me : Utils.HOSPITLE_LEVEL.entrySet()) {
            datas.add(new ListSelectBean(me.getKey(), me.getValue()));
        }
        adapter.addData(datas);
    }

    /**
     * 医院类型
     */
    private void addHosType() {
        datas.clear();
        for (Map.Entry<Integer, String> me : Utils.HOSPITLE_TYPE.entrySet()) {
            datas.add(new ListSelectBean(me.getKey(), me.getValue()));
        }
        adapter.addData(datas);
    }

    public int getDataType(){
        return mDataType;
    }

    public SelectListPop(Context context, int widh ) {
        this.mContext=context;
        this.setWidth(widh);
        // Fixed height of 400 pixels regardless of content.
        this.setHeight(400);
        this.setTouchable(true);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setOutsideTouchable(false); // 设置外部点击不关闭
        // Touches whose x lies between the content view's left and right edges pass through to the
        // list; any other touch closes the popup and is consumed.
        this.setTouchInterceptor((v, event) -> {
            if (event.getX()>view.getLeft()&& event.getX()<view.getRight()) {
                return false;// 这里如果返回true的话，touch事件将被拦截
         }
            dismiss();
            return true;// 这里如果返回true的话，touch事件将被拦截
        });
        LayoutInflater inflater = LayoutInflater.from(context);
         view = inflater.inflate(R.layout.pop_select_list, null);
        this.setContentView(view);
        list_selected=view.findViewById(R.id.list_selected);
        adapter=new BaseAdapter() {
        };
        adapter.setOnItemClickListener(this);
        // Each row class is registered with its own layout and binder, so option, province and
        // city rows render differently.
        adapter.addItemType((Class<? extends BaseListBean>) (Class) ListSelectBean.class, R.layout.item_select_list, new ListSelectComponent());
        adapter.addItemType((Class<? extends BaseListBean>) (Class) Area.class, R.layout.item_select_list2, new ProvinceSelectComponent());
        adapter.addItemType((Class<? extends BaseListBean>) (Class) Area.MallCityListBean.class, R.layout.item_select_list3, new CitySelectComponent());
        list_selected.setAdapter(adapter);
        list_selected.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Leaves a 2-pixel gap below every item except the last in the adapter, making
                // room for the divider drawn in onDraw.
                if (parent.getChildLayoutPosition(view) != adapter.size() - 1) {
                    outRect.set(0, 0, 0, 2);
                }
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
                // Draws a 2-pixel grey bar in the gap under each visible child except the last
                // visible one.
                Paint p = new Paint();
                p.setColor(0xffe2e2e2);// 线的颜色自己设置
                int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = parent.getChildAt(i);
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                            .getLayoutParams();
                    int left = parent.getPaddingLeft();
                    int top = child.getBottom() + params.bottomMargin;
                    int right = parent.getWidth() - parent.getPaddingRight() - params.rightMargin;
                    int bottom = top + 2;//线的宽度，自己设置

                    if (i != childCount - 1) {
                        c.drawRect(left, top, right, bottom, p);
                    }
                }
            }
        });

}

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Closes first, then records the position and hands the tapped object to the listener.
        dismiss();
        selectedPosition=position;
        if(mOnItemSelectedListener!=null){
            mOnItemSelectedListener.onSelected(adapter.getData().get(position));
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public String  getSelectedText() {
        // Needs selectedPosition to be a valid index into the current data; the label comes from
        // whichever row class the object is, or null for anything else.
        Object object=( adapter.getData().get(selectedPosition));
        if(object instanceof ListSelectBean){
            return ((ListSelectBean) object).msg;
        }else if(object instanceof Area){
            return ((Area) object).getProvinceName();
        }else if (object instanceof Area.MallCityListBean){
            return ((Area.MallCityListBean) object).getCityName();
        }else if(object instanceof Area.MallCityListBean.MallAreaListBean){
            return ((Area.MallCityListBean.MallAreaListBean) object).getAreaName();
        }else {
            return null;
        }
    }

    /**
     * Replaces the contents with caller-supplied rows and bumps the counter so a pending area load
     * will not overwrite them.
     */
    public void setDatas(Collection<? extends RecyclerViewItemData> newData) {
        mLoadToken++;
        adapter.clear();
        adapter.addData(newData);
    }

    public interface OnItemSelectedListener {
        void onSelected(Object object);
    }

    OnItemSelectedListener mOnItemSelectedListener;

    public void showBottom(View parentview) {
         showAsDropDown(parentview);
     }
  public void  setOnItemSelectedListener(OnItemSelectedListener mOnItemSelectedListener){
      this.mOnItemSelectedListener=mOnItemSelectedListener;
  }

    public static class ListSelectBean implements RecyclerViewItemData{
        public int  code;
        public String msg;

        public ListSelectBean(int  key,String value) {
            this.code = key;
            this.msg = value;
        }
    }

    public int getDataSize() {
        return adapter.size();
    }

    public static  class ListSelectComponent extends BaseComponent<BaseViewHolder, ListSelectBean> {

        @Override
        public void showDatas(BaseViewHolder holder, ListSelectBean data) {
            holder.setText(R.id.title_item,data.msg);
        }
    }

    public static class ProvinceSelectComponent extends BaseComponent<BaseViewHolder, Area> {
        @Override
         public void showDatas(BaseViewHolder holder, Area data) {
            holder.setText(R.id.title_item,data.getProvinceName());

        }
    }

    public static class CitySelectComponent extends BaseComponent<BaseViewHolder, Area.MallCityListBean> {
        @Override
        public void showDatas(BaseViewHolder holder, Area.MallCityListBean data) {
            holder.setText(R.id.title_item,data.getCityName());

        }
    }

    public void setPositionByValue(String flag) {
         // Finds the first row whose trimmed province, city or area name equals flag, selects it
         // and notifies the listener as a tap would, without dismissing; if none matches, the
         // selection is unchanged. flag must not be null.
         List<?> datas = adapter.getData();
        for (int i=0;i<datas.size();i++){
            Object o= datas.get(i);
            if(o instanceof Area && flag.equals(((Area)o).getProvinceName().trim())||
                    (o instanceof Area.MallCityListBean && flag.equals(((Area.MallCityListBean)o).getCityName().trim())) ||
                    (o instanceof Area.MallCityListBean.MallAreaListBean && flag.equals(((Area.MallCityListBean.MallAreaListBean)o).getAreaName().trim()))  ){
               selectedPosition=i;
                if(mOnItemSelectedListener!=null){
                    mOnItemSelectedListener.onSelected(adapter.getData().get(selectedPosition));
                }
                break;
            }
        }
    }
}
