/*
 * Gives RecyclerView adapters a component-based structure. Item data lives in a collection field,
 * and each adapter callback is forwarded to an AdapterComponentManager: view type lookup, holder
 * creation, binding, recycling and attach/detach. The manager picks the AdapterComponent
 * registered for the holder's view type. The ItemTouchHelperAdapter callbacks are empty here.
 */
package com.ralrobex.health.doctor.base;

import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.health.doctor.interfaces.ItemTouchHelperAdapter;

import java.util.Collection;
import java.util.List;

public abstract class AbsComponentAdapter<T extends Collection> extends RecyclerView.Adapter implements ItemTouchHelperAdapter {

    /**
     * May be null, in which case getItemCount reports zero rows. setItems only assigns the field,
     * so callers must notify the RecyclerView themselves.
     */
    protected T items;

    protected AdapterComponentManager<T> componentsManager;


    public AbsComponentAdapter() {
        // Creates its own manager with no components registered, so getItemViewType throws until
        // components are added or a default component is set.
        this(new AdapterComponentManager<T>());
    }

    public AbsComponentAdapter(AdapterComponentManager<T> componentsManager) {
        this.componentsManager = componentsManager;
    }

    @Override
    public void onItemDissmiss(int position) {

    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return componentsManager.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Passes null payloads, which the manager replaces with an empty list before calling the
        // component.
        componentsManager.onBindViewHolder(items, position, holder, null);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        componentsManager.onBindViewHolder(items, position, holder, payloads);
    }

    @Override
    public int getItemViewType(int position) {
        return componentsManager.getItemViewType(items, position);
    }

    @CallSuper
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        componentsManager.onViewRecycled(holder);
    }

    @Override
    public boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        return componentsManager.onFailedToRecycleView(holder);
    }

    @CallSuper
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        componentsManager.onViewAttachedToWindow(holder);
    }

    @CallSuper
    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        componentsManager.onViewDetachedFromWindow(holder);
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public T getItems() {
        return items;
    }

    public void setItems(T items) {
        this.items = items;
    }

    /**
     * Throws IllegalArgumentException for the manager's reserved default view type and returns
     * null for a type that was never registered.
     */
    public AdapterComponent getCommponent(int viewType) {
        return componentsManager.getComponent(viewType);
    }

}
