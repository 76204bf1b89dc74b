/*
 * ButterKnife binding for NewAddressActivity. The constructor looks up each view by id in the
 * source view and stores it in the matching activity field. It gives the area field and the save
 * button a debouncing listener that forwards clicks to onViewClicked. unbind clears those fields
 * and listeners, and a second call throws.
 */
package com.ralrobex.health.doctor.activities.user;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.view.TitleBar;
import com.ralrobex.health.doctor.widget.FontEditText;
import com.ralrobex.health.doctor.widget.FontTextview;

public class NewAddressActivity_ViewBinding implements Unbinder {
    private NewAddressActivity target;

    /**
     * Keeps the two views that received listeners so that unbind can remove those listeners.
     */
    private View view7f090876;
    private View view7f0907d2;

    public NewAddressActivity_ViewBinding(NewAddressActivity target) {
        // Without an explicit root, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    public NewAddressActivity_ViewBinding(final NewAddressActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with an exception naming the field when the id is absent or
        // the view has another type.
        target.editValueUser = Utils.findRequiredViewAsType(source, R.id.edit_value_user, "field 'editValueUser'", FontEditText.class);
        target.btnMale = Utils.findRequiredViewAsType(source, R.id.btn_male, "field 'btnMale'", RadioButton.class);
        target.btnFemale = Utils.findRequiredViewAsType(source, R.id.btn_female, "field 'btnFemale'", RadioButton.class);
        target.groupSelect = Utils.findRequiredViewAsType(source, R.id.group_select, "field 'groupSelect'", RadioGroup.class);
        target.tvValuePhone = Utils.findRequiredViewAsType(source, R.id.tv_value_phone, "field 'tvValuePhone'", FontEditText.class);
        target.tvKeyAddress = Utils.findRequiredViewAsType(source, R.id.tv_key_address, "field 'tvKeyAddress'", FontTextview.class);
        // The view is looked up and cast in two steps because the same reference is also kept for
        // its click listener.
        view = Utils.findRequiredView(source, R.id.tv_value_address, "field 'tvValueAddress' and method 'onViewClicked'");
        target.tvValueAddress = Utils.castView(view, R.id.tv_value_address, "field 'tvValueAddress'", FontTextview.class);
        view7f090876 = view;
        // DebouncingOnClickListener ignores clicks that arrive too soon after one it has already
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvValueAddressDes = Utils.findRequiredViewAsType(source, R.id.tv_value_address_des, "field 'tvValueAddressDes'", FontEditText.class);
        target.groupMark = Utils.findRequiredViewAsType(source, R.id.group_mark, "field 'groupMark'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.tv_new_address, "field 'tvNewAddress' and method 'onViewClicked'");
        target.tvNewAddress = Utils.castView(view, R.id.tv_new_address, "field 'tvNewAddress'", FontTextview.class);
        view7f0907d2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    }

    @Override
    public void unbind() {
        NewAddressActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editValueUser = null;
        target.btnMale = null;
        target.btnFemale = null;
        target.groupSelect = null;
        target.tvValuePhone = null;
        target.tvKeyAddress = null;
        target.tvValueAddress = null;
        target.tvValueAddressDes = null;
        target.groupMark = null;
        target.tvNewAddress = null;
        target.titleBar = null;

        // Removing the listeners drops their references to the activity, which they hold through
        // target.
        view7f090876.setOnClickListener(null);
        view7f090876 = null;
        view7f0907d2.setOnClickListener(null);
        view7f0907d2 = null;
    }
}
