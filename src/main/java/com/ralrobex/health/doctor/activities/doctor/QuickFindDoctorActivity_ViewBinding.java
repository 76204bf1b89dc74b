/*
 * Binds QuickFindDoctorActivity's search input and list to views found under a root view, and
 * unbind clears both fields and the target. Each lookup throws if the id is missing or the view
 * has another type, and a second unbind throws.
 */
package com.ralrobex.health.doctor.activities.doctor;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.health.doctor.R;

public class QuickFindDoctorActivity_ViewBinding implements Unbinder {
    private QuickFindDoctorActivity target;

    public QuickFindDoctorActivity_ViewBinding(QuickFindDoctorActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public QuickFindDoctorActivity_ViewBinding(QuickFindDoctorActivity target, View source) {
        this.target = target;

        target.componentSearchInput = Utils.findRequiredViewAsType(source, R.id.component_search_input, "field 'componentSearchInput'", AppCompatEditText.class);
        target.dataListContainer = Utils.findRequiredViewAsType(source, R.id.data_list_container, "field 'dataListContainer'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        QuickFindDoctorActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing target before the fields makes any repeated unbind fail at the check above.
        this.target = null;

        target.componentSearchInput = null;
        target.dataListContainer = null;

    }
}
