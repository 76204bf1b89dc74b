/*
 * Abstract base for multi-type lists built on AbsWithBlankComponentAdapter, where each subclass
 * registers its row components in addItems. The constructor runs three steps in a fixed order:
 * childInitParams, then setItems with the models, then addItems with the inherited
 * componentsManager. The VIEW_TYPE constants give subclasses shared type ids. Their values cover
 * 21 through 48, each used once.
 */
package com.ralrobex.health.doctor.adapters;

import android.content.Context;

import com.ralrobex.health.doctor.base.AbsWithBlankComponentAdapter;
import com.ralrobex.health.doctor.base.AdapterComponentManager;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

import java.util.List;

/**
 * 共用的adapter
 */
public abstract class BaseServiceAdapter extends AbsWithBlankComponentAdapter<List<RecyclerViewItemData>> {
    public static final int VIEW_TYPE_LINE = 40;
    public static final int VIEW_TYPE_MORE_COMMENTS_ITEM = 44;
    public static final int VIEW_TYPE_ME_REPLY = 43;
    public static final int VIEW_TYPE_MORE = 27;
    public static final int VIEW_TYPE_ATTENTION_VERTICAL_LIST = 41;
    public static final int VIEW_TYPE_HORIZONTAL_SCROLL = 39;
    public static final int VIEW_TYPE_RELATED_DOCTOR = 26;
    public static final int VIEW_TYPE_CICLE = 25;
    public static final int VIEW_TYPE_TITLE = 24;
    public static final int VIEW_TYPE_CHILD_REPLAY = 23;
    public static final int VIEW_TYPE_ANWSER_REPLY = 22;
    public static final int VIEW_TYPE_TEAM = 21;
    public static final int ViEW_TYPE_INTRODUCE = 36;
    public static final int VIEW_TYPE_MAIN_CARD = 32;
    public static final int VIEW_TYPE_CIRCLE_INDEX_HEADER = 28;
    public static final int VIEW_TYPE_CIRCLE_INDEX_DOCTOR_LIST = 29;
    public static final int VIEW_TYPE_CIRCLE_INDEX_SUBJECT = 30;
    public static final int VIEW_TYPE_CIRCLE_INDEX_TITLE = 31;
    public static final int VIEW_TYPE_CIRCLE_INDEX_GOOD = 35;
    public static final int ViEW_TYPE_ITEM_DOCTOR = 37;
    public static final int ViEW_TYPE_LOAD_MORE = 33;
    public static final int VIEW_NO_DATAS = 34;
    public static final int VIEW_TYPE_ITEM_SUBJECT = 38;
    public static final int VIEW_TYPE_ITEM_SUBJECT2 = 47;
    public static final int VIEW_TYPE_LOOK_ALL = 46;
    public static final int VIEW_TYPE_ITEM_ATTENTION_HEADER = 48;
    public static final int VIEW_TYPE_CARD_DETAIL_HEADER = 42;
    public static final int VIEW_TYPE_RELATED_DOCTOR_LIST_MORE = 45;
    protected int size;
    protected Context mContext;

    /**
     * 构造函数
     */
    public BaseServiceAdapter(Context context, List<RecyclerViewItemData> models) {
        // Runs inside the superclass constructor, before the subclass's own field initializers. A
        // field set here that also has an initializer is reset afterwards.
        childInitParams();
        setItems(models);
        // mContext is assigned only after this call. While addItems runs, mContext is still null,
        // so it must use its context parameter.
        addItems(context, componentsManager);
        mContext = context;
    }

    /**
     * 要加载的内容提供
     *
     * @param context
     * @param componentManager
     */
    public abstract void addItems(Context context, AdapterComponentManager<List<RecyclerViewItemData>> componentManager);

    /**
     * 初始化子类参数
     */
    protected void childInitParams() {
    }
}
