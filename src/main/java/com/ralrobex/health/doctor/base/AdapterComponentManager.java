/*
 * Maps integer view types to AdapterComponents in a SparseArrayCompat and routes each RecyclerView
 * adapter callback to the component registered for a holder's view type. getItemViewType asks the
 * components in turn which one handles a position. The other callbacks resolve their component
 * through getComponentForViewType, which falls back to the default component for unregistered
 * types. One view type value is reserved for that default and can be neither registered nor
 * fetched through getComponent.
 */
package com.ralrobex.health.doctor.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class AdapterComponentManager<T> {
    /**
     * Returned for positions that no registered component claims. It is kept out of components, so
     * lookups for it always fall back to defaultComponent.
     */
    private static final int DEFAULT_VIEW_TYPE = 0x7FFFFFFE;

    private SparseArrayCompat<AdapterComponent<T>> components = new SparseArrayCompat<>();
    private AdapterComponent<T> defaultComponent;
    /**
     * A shared immutable list handed to components when no payloads are given, so they never
     * receive null.
     */
    @NonNull
    private static final List<Object> PAYLOADS_EMPTY_LIST = Collections.emptyList();
    private AdapterComponent<T> blankComponent;

    public AdapterComponentManager(){
    }

    /**
     * 添加 AdapterComponent
     */
    public AdapterComponentManager<T> addComponent(int viewType, AdapterComponent<T> adapterComponent) {
        Objects.requireNonNull(components, "AdapterComponent is null!");

        // Registering under the reserved type would shadow the default component, so it is
        // rejected.
        if (viewType == DEFAULT_VIEW_TYPE) {
            throw new IllegalArgumentException("The view type = " + DEFAULT_VIEW_TYPE + " is reserved for fallback adapter component (see setDefaultComponent()). Please use another view type.");
        }


        // A duplicate type is rejected rather than replaced; call removeComponent first to swap
        // one component for another.
        if (components.get(viewType) != null) {
            throw new IllegalArgumentException("An AdapterComponent is already registered for the viewType = " + viewType);
        }

        components.put(viewType, adapterComponent);

        return this;
    }

    /**
     * 获取 AdapterComponent
     */
    public AdapterComponent<T> getComponent(int viewType) {
        Objects.requireNonNull(components, "AdapterComponent is null!");

        if (viewType == DEFAULT_VIEW_TYPE) {
            throw new IllegalArgumentException("The view type = " + DEFAULT_VIEW_TYPE + " is reserved for fallback adapter component (see setDefaultComponent()). Please use another view type.");
        }
        return components.get(viewType);
    }


    public AdapterComponentManager<T> removeComponent(AdapterComponent<T> component) {
        Objects.requireNonNull(components, "AdapterComponent is null");
        // If the instance was added under several types, only the first match is removed; an
        // instance that was never registered is ignored.
        int index = components.indexOfValue(component);
        if (index >= 0) {
            components.removeAt(index);
        }
        return this;
    }


    public AdapterComponentManager<T> removeComponent(int viewType) {
        components.remove(viewType);
        return this;
    }

    /**
     * 获取viewType
     */
    public int getItemViewType(@NonNull T items, int position) {
        //查找匹配的 AdapterComponent
        final int componentsLength = components.size();
        // SparseArrayCompat iterates keys in ascending order, so the lowest registered view type
        // whose component accepts the position wins. Example: if components under types 1 and 5
        // both accept position 3, the result is 1.
        for (int i = 0; i < componentsLength; i++) {
            AdapterComponent<T> component = components.valueAt(i);
            if (component.isForViewType(items, position)) {
                return components.keyAt(i);
            }
        }
        // With no match and no default component this throws, and the exception escapes from the
        // adapter's getItemViewType.
        if (defaultComponent == null) {
            throw new NullPointerException("No AdapterComponent added that matches position=" + position + " in data source");
        }

        return DEFAULT_VIEW_TYPE;
    }

    /**
     * 创建显示时的ViewHolder
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AdapterComponent<T> adapterComponent = getComponentForViewType(viewType);
        if (adapterComponent == null) {
            throw new NullPointerException("No AdapterComponent added for ViewType " + viewType);
        }
        RecyclerView.ViewHolder holder = adapterComponent.onCreateViewHolder(parent);
        if (holder == null) {
            throw new NullPointerException("ViewHolder returned from AdapterComponent "
                    + adapterComponent + " for ViewType =" + viewType + " is null!");
        }
        return holder;
    }

    /**
     * 绑定ViewHolder
     */
    public void onBindViewHolder(@NonNull T items, int position, RecyclerView.ViewHolder holder) {
        onBindViewHolder(items, position, holder, PAYLOADS_EMPTY_LIST);
    }

    public void onBindViewHolder(@NonNull T items, int position, @NonNull RecyclerView.ViewHolder holder, List<Object> payloads) {
        // Uses the view type stored in the holder rather than a new isForViewType check, so the
        // component that created the holder is the one that binds it.
        AdapterComponent<T> component = getComponentForViewType(holder.getItemViewType());
        if (component == null) {
            throw new NullPointerException("No component found for item at position = " + position + " for viewType = " + holder.getItemViewType());
        }
        component.onBindViewHolder(items, position, holder, payloads == null ? PAYLOADS_EMPTY_LIST : payloads);
    }

    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        AdapterComponent<T> component = this.getComponentForViewType(holder.getItemViewType());
        if (component == null) {
            throw new NullPointerException("No component found for " + holder + " for item at position = " + holder.getAdapterPosition() + " for viewType = " + holder.getItemViewType());
        }
        component.onViewRecycled(holder);
    }

    public boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        final AdapterComponent<T> component = this.getComponentForViewType(holder.getItemViewType());
        if (component == null) {
            throw new NullPointerException("No component found for " + holder + " for item at position = " + holder.getAdapterPosition() + " for viewType = " + holder.getItemViewType());
        }
        return component.onFailedToRecycleView(holder);
    }

    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        final AdapterComponent<T> component = this.getComponentForViewType(holder.getItemViewType());
        if (component == null) {
            throw new NullPointerException("No component found for " + holder + " for item at position = " + holder.getAdapterPosition() + " for viewType = " + holder.getItemViewType());
        }
        component.onViewAttachedToWindow(holder);
    }

    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        final AdapterComponent<T> component = this.getComponentForViewType(holder.getItemViewType());
        if (component == null) {
            throw new NullPointerException("No component found for " + holder + " for item at position = " + holder.getAdapterPosition() + " for viewType = " + holder.getItemViewType());
        }
        component.onViewDetachedFromWindow(holder);
    }


    public AdapterComponentManager<T> setDefaultComponent(AdapterComponent<T> component) {
        this.defaultComponent = component;
        return this;
    }

    public AdapterComponentManager<T> setBlankComponent(AdapterComponent<T> component) {
        this.blankComponent = component;
        return this;
    }

    public int getViewType(AdapterComponent<T> component) {
        final int index = components.indexOfValue(component);
        // Returns -1 when the component is not in the map, which includes a component set only
        // through setDefaultComponent.
        if (index == -1) {
            return -1;
        } else {
            return components.keyAt(index);
        }
    }

    public AdapterComponent<T> getComponentForViewType(int viewType) {
        // Unregistered types, including the reserved default type, resolve to defaultComponent,
        // which may be null; the callers above turn a null result into a NullPointerException that
        // includes the view type.
        return components.get(viewType, defaultComponent);
    }

    public AdapterComponent<T> getDefaultComponent() {
        return defaultComponent;
    }
}
