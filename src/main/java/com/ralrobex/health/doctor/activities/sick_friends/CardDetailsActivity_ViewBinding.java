/*
 * Binds four views of CardDetailsActivity by id from one root view into its fields, and clears
 * them again in unbind.
 */
package com.ralrobex.health.doctor.activities.sick_friends;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.view.TitleBar;

public class CardDetailsActivity_ViewBinding implements Unbinder {
  private CardDetailsActivity target;

  public CardDetailsActivity_ViewBinding(CardDetailsActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public CardDetailsActivity_ViewBinding(CardDetailsActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name when the id is absent or the view has another
    // type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.dataListContainer = Utils.findRequiredViewAsType(source, R.id.data_list_container, "field 'dataListContainer'", RecyclerView.class);
    target.inputMsg = Utils.findRequiredViewAsType(source, R.id.input_msg, "field 'inputMsg'", TextView.class);
    // bottom_layout is bound as a plain View, so only its presence is checked.
    target.bottom_layout=Utils.findRequiredView(source, R.id.bottom_layout, "field 'bottom_layout'");
  }

  @Override
  public void unbind() {
    CardDetailsActivity target = this.target;
    // A second call throws here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.dataListContainer = null;
    target.inputMsg = null;
    target.bottom_layout=null;
  }
}
