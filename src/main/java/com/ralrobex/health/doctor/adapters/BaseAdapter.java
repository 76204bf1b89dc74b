/*
 * Generic RecyclerView adapter on top of BaseQuickAdapter that picks each row's layout and binding
 * component from the item's class. addItemType stores a ViewTypeHolder in mComponentList keyed by
 * layout resource id, so the layout id doubles as the view type. getDefItemViewType finds the
 * holder whose class equals the item's class and returns its layout id; onCreateDefViewHolder
 * inflates that layout, and onBindViewHolder hands the item to the holder's component. It also
 * offers list edits (clear, remove by object, drag swap, swipe dismiss) that change mData and
 * notify the RecyclerView.
 */
package com.ralrobex.health.doctor.adapters;

import android.util.Log;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.bean.BaseListBean;
import com.ralrobex.health.doctor.interfaces.ItemTouchHelperAdapter;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaseAdapter<R extends RecyclerViewItemData, B extends BaseViewHolder>
        extends BaseQuickAdapter<R, B> implements ItemTouchHelperAdapter {
    /**
     * Returned when no registered class matches. No layout is stored under this key, so
     * getLayoutId maps it to TYPE_NOT_FOUND.
     */
    private static final int DEFAULT_VIEW_TYPE = -0xff;
    public static final int TYPE_NOT_FOUND = -404;
    /**
     * Keyed by layout resource id; each value holds the bean class, the layout and the component
     * for that view type.
     */
    protected SparseArray<ViewTypeHolder> mComponentList = new SparseArray<>();
    
    private RequestLoadMoreListener mRequestLoadMoreListener;
    
    public BaseAdapter() {
        super(new ArrayList());
    }

    public BaseAdapter(List data) {
        super(data);
    }

    @Override
    protected int getDefItemViewType(int position) {
        Object item = mData.get(position);
        for (int i = 0; i < mComponentList.size(); i++) {
            ViewTypeHolder viewTypeHolder = mComponentList.valueAt(i);
            // Each lookup also records every visited holder's index within mComponentList.
            viewTypeHolder.position = i;

            if (viewTypeHolder.clazz.equals(item.getClass()))
                return viewTypeHolder.layoutResId;
        }

        return DEFAULT_VIEW_TYPE;
    }

    /**
     * 根据itemViewType 获取ComPonent
     * @param itemViewType
     * @param <T>
     * @return
     */
    public <T extends BaseComponent> T getComponent(int itemViewType) {
        // itemViewType is the layout id returned by getDefItemViewType, so this returns null for
        // unregistered types such as DEFAULT_VIEW_TYPE.
        ViewTypeHolder typeHolder = mComponentList.get(itemViewType);
        if (typeHolder == null)
            return null;

        return (T) typeHolder.component;
    }
    
    /**
     * Compares fully qualified class names, so cName must be in the form Class.getName returns.
     * Returns the first matching data index, or -1 when nothing matches or the list is empty.
     */
    public int getPositionByClass(String cName) {
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).getClass().getName().equals(cName)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected B onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, getLayoutId(viewType));
    }

    private int getLayoutId(int viewType) {
        ViewTypeHolder viewTypeHolder = mComponentList.get(viewType);

        return viewTypeHolder == null ? TYPE_NOT_FOUND : viewTypeHolder.layoutResId;
    }

    public BaseAdapter<R, B> addItemType(Class<? extends BaseListBean> clazz, @LayoutRes int layoutResId, BaseComponent component) {
        if (mComponentList == null) {
            mComponentList = new SparseArray<>();
        }

        // put replaces any holder already stored under the same layout id, so each layout serves
        // only one class. Returns this so calls can be chained.
        mComponentList.put(layoutResId, new ViewTypeHolder(clazz, layoutResId, component));
        return this;
    }

    public ViewTypeHolder getHolder(@LayoutRes int layoutResId) {
        return mComponentList == null ? null : mComponentList.get(layoutResId);
    }

    @Override
    public void onBindViewHolder(B holder, int position) {
        super.onBindViewHolder(holder, position);
        int viewType = holder.getItemViewType();
        // The data index is the adapter position minus the header count; for example, position 3
        // with one header binds data item 2.
        int i = position - getHeaderLayoutCount();
        // Case 0 and default both bind through the component. Loading, header, empty and footer
        // rows get no component call here.
        switch (viewType) {
            case 0:
                convert(getData(), holder, (R) getItem(i), i);
                break;
            case LOADING_VIEW:
                break;
            case HEADER_VIEW:
                break;
            case EMPTY_VIEW:
                break;
            case FOOTER_VIEW:
                break;
            default:
                convert(getData(), holder, (R) getItem(i), i);
                break;
        }
    }


    private void runLoadMore() {
        if (mRequestLoadMoreListener == null) {
            Log.d("runLoadMore", "333333333");
            try {
                Class superClass = this.getClass().getSuperclass();
                if (superClass != null) {
                    Log.d("runLoadMore", "44444444444");
                    Field field = superClass.getDeclaredField("mRequestLoadMoreListener");
                    field.setAccessible(true);

                    Log.d("runLoadMore", "555555555555");
                    Method method = field.getClass().getDeclaredMethod("onLoadMoreRequested");
                    method.setAccessible(true);
                    
                    mRequestLoadMoreListener = (RequestLoadMoreListener) field.get(this);
                    method.invoke(field.get(this));

                    Log.d("runLoadMore", "666666666666 ");
                }
            } catch (Exception e) {
                Log.d("runLoadMore", e.toString());
            }
        }
        if (mRequestLoadMoreListener != null) {
            Log.d("runLoadMore", "111111111");
            mRequestLoadMoreListener.onLoadMoreRequested();
            Log.d("runLoadMore", "22222222");
        } else {
            Log.d("runLoadMore", "77777777777");
        }
        
    }

    @Override
    protected void convert(B helper, R item) {
    }

    protected void convert(List<R> datas, B helper, R item, int pos) {
        // The component comes from the holder registered under this row's view type, which is the
        // layout id chosen for the item's class.
        BaseComponent component = mComponentList.get(helper.getItemViewType()).component;
        if (component == null) {
            throw new RuntimeException("没有找到业务组件,组件类型==> " + helper.getItemViewType());
        }
        component.showDatas(datas, helper, item, pos);
    }

    public void clear() {

        // Empties mData in place, then redraws every row with notifyDataSetChanged.
        mData.clear();
        notifyDataSetChanged();
    }

    public int size() {
        return mData.size();
    }

    @Override
    public void remove(int position) {

        super.remove(position);
    }

    /**
     * Removes only the first element equal to o. A null o, an empty list or an absent object leave
     * the adapter unchanged. The notified position is shifted by the header count to match the
     * adapter position.
     */
    public void remove(Object o) {
        if (o == null) {
            return;
        }
        if (mData == null || mData.size() == 0) return;
        int index = mData.indexOf(o);

        if (index != -1) {
            mData.remove(index);
            notifyItemRemoved(index + getHeaderLayoutCount());
        }
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Swaps only the two entries, so a drag must move one step at a time. The same indexes
        // serve as data indexes and adapter positions.
        Collections.swap(mData, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDissmiss(int position) {
        // The same index is used for the data list and for the notification, with no header
        // offset.
        mData.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Registration record for one view type; position is filled in by getDefItemViewType with the
     * holder's index in mComponentList.
     */
    public static class ViewTypeHolder {
        public int layoutResId;
        public int position;
        public Class<? extends BaseListBean> clazz;
        public BaseComponent component;

        public ViewTypeHolder(Class<? extends BaseListBean> clazz, int layoutResId, BaseComponent component) {
            this.layoutResId = layoutResId;
            this.clazz = clazz;
            this.component = component;
        }
    }

    public RecyclerView getRecView() {

        return getRecyclerView();
    }
}
