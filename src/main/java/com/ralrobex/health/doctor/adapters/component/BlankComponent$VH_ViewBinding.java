/*
 * Wires and releases the reload button of BlankComponent.VH. The constructor looks up
 * component_blank_reply in the row view as a TextView. unbind clears both the field and the
 * target, and throws IllegalStateException on a second call.
 */
package com.ralrobex.health.doctor.adapters.component;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.health.doctor.R;

public class BlankComponent$VH_ViewBinding implements Unbinder {
    private BlankComponent.VH target;

    public BlankComponent$VH_ViewBinding(BlankComponent.VH target, View source) {
        this.target = target;

        target.reloadBtn = Utils.findRequiredViewAsType(source, R.id.component_blank_reply, "field 'reloadBtn'", TextView.class);
    }

    @Override
    public void unbind() {
        BlankComponent.VH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.reloadBtn = null;
    }
}
