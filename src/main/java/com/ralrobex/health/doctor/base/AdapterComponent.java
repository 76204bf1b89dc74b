/*
 * Defines one kind of row for the component adapters. A component reports whether it handles a
 * position, creates and binds its ViewHolder, and receives the recycle and attach/detach callbacks
 * that AdapterComponentManager forwards for its view type.
 */
package com.ralrobex.health.doctor.base;

import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class AdapterComponent<T> {

    protected abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    /**
     * 是否为此类型
     */
    protected abstract boolean isForViewType(@NonNull T items, int position);

    protected abstract void onBindViewHolder(@NonNull T items, int position, RecyclerView.ViewHolder holder);

    /**
     * Ignores the payloads and does a full bind; override this form to apply partial updates.
     */
    protected void onBindViewHolder(@NonNull T items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        onBindViewHolder(items, position, holder);
    }

    /**
     * 因为有ViewHolder的复用机制，因此逻辑比如数据销毁以及状态还原，状态保存机制的一些实现可放在此方法中。
     */
    @CallSuper
    protected void onViewRecycled(RecyclerView.ViewHolder viewHolder) {

    }

    /**
     * ViewHolder回收失败时回调
     *
     * @return 默认false
     */
    protected boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        // Returning true tells RecyclerView to recycle the holder even though it is in a transient
        // state.
        return false;
    }

    /**
     * 当包含该ViewHolder的itemView 被attached到RecycleView的时候被回调
     */
    @CallSuper
    protected void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {

    }

    /**
     * 当包含该ViewHolder的itemView 从RecycleView中被detached时 会被回调
     */
    @CallSuper
    protected void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {

    }


}
