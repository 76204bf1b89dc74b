/*
 * Holds the tag list that a FlowLayout renders, plus selection state. Every data mutator and both
 * setSelectedList overloads end in notifyDataChanged. That method calls the listener set through
 * setOnDataChangedListener with no null check, so the listener must be set before any of them run.
 * Checked positions live in mCheckedPosList, while addSelect and removeSelect keep a separate list
 * of selected items, and the two are updated independently.
 */
package com.ralrobex.health.doctor.view.FlawLayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Tip： manage data in your {@link FlowLayout} by adapter
 */
public abstract class TagAdapter<T> {

    protected List<T> mTagDatas;
    // used to show checked status
    protected HashSet<Integer> mCheckedPosList = new HashSet<>();
    protected OnDataChangedListener mOnDataChangedListener;
    protected OnItemClickListener mOnItemClickListener;
    /**
     * 被选中的Item
     */
    protected List<T> mSelectedItems;

    public TagAdapter(List<T> datas) {
        // Keeps the caller's list itself rather than a copy, so later addData or clear calls
        // change that same list.
        mTagDatas = datas;
        mSelectedItems = new ArrayList<>(0);
    }

    public TagAdapter(T[] datas) {
        // Arrays.asList is fixed-size, so it is copied into an ArrayList to let addData and
        // removeData work.
        mTagDatas = new ArrayList<>(Arrays.asList(datas));
        mSelectedItems = new ArrayList<>(0);
    }

    public TagAdapter setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        return this;
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    public void setSelectedList(int... poses) {
        // Repeated positions collapse into a single entry in the set.
        Set<Integer> set = new HashSet<>();
        for (int pos : poses) {
            set.add(pos);
        }
        setSelectedList(set);
    }

    public void setSelectedList(Set<Integer> set) {
        // Replaces the checked positions rather than merging into them: a null set leaves none
        // checked, and the listener is still notified.
        mCheckedPosList.clear();
        if (set != null) {
            mCheckedPosList.addAll(set);
        }
        notifyDataChanged();
    }

    HashSet<Integer> getPreCheckedList() {
        return mCheckedPosList;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public void notifyDataChanged() {
        mOnDataChangedListener.onChanged();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }
    public void addData(T tag){
        mTagDatas.add(tag);
        notifyDataChanged();
    }
    public void addDatas(Collection<T> datas){
        mTagDatas.addAll(datas);
        notifyDataChanged();
    }
    public void clear(){
        mTagDatas.clear();
        notifyDataChanged();
    }
    public void removeData(T tag){
        mTagDatas.remove(tag);
        notifyDataChanged();
    }
    /**
     * Removes by index. With an Integer item type, passing an int picks this overload rather than
     * removeData(T).
     */
    public void removeData(int post){
        mTagDatas.remove(post);
        notifyDataChanged();
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * Answers false for every position unless a subclass overrides it.
     */
    public boolean setSelected(int position, T t) {
        return false;
    }

    public interface OnDataChangedListener {
        void onChanged();
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, T t, int position);
    }

    /**
     * 点击Item
     */
    public void addSelect(int i) {
        // Selection goes by item equality, so two equal items at different positions count as one
        // selected entry. Neither this method nor removeSelect calls notifyDataChanged.
        T t = mTagDatas.get(i);
        if (!mSelectedItems.contains(t)) {
            mSelectedItems.add(t);
        }
    }

    /**
     * 点击移除 Item
     */
    public void removeSelect(int i) {
        T t = mTagDatas.get(i);
        if (mSelectedItems.contains(t)) {
            mSelectedItems.remove(t);
        }
    }

    /**
     * 返回数据
     */
    public List<T> getTagDatas() {
        return mTagDatas;
    }
}
