/*
 * Assigns MainSickFriendsFragment's tab strip, pager and search text from the inflated view,
 * without adding listeners. unbind nulls the same three fields, so the fragment holds no views
 * once its view is gone.
 */
package com.ralrobex.health.doctor.fragments.sick_friends_circle;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ralrobex.health.doctor.R;

public class MainSickFriendsFragment_ViewBinding implements Unbinder {
  private MainSickFriendsFragment target;

  public MainSickFriendsFragment_ViewBinding(MainSickFriendsFragment target, View source) {
    this.target = target;

    target.titleContainer = Utils.findRequiredViewAsType(source, R.id.title_container, "field 'titleContainer'", TabLayout.class);
    target.fragment_container = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragment_container'", ViewPager.class);
    // Each typed lookup throws if the view is missing or is not the expected class, and the
    // description names the field that failed.
    target.componentSearchInput = Utils.findRequiredViewAsType(source, R.id.component_search_input, "field 'componentSearchInput'", TextView.class);
  }

  @Override
  public void unbind() {
    MainSickFriendsFragment target = this.target;
    // A second call throws, so the fields are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleContainer = null;
    target.fragment_container = null;
    target.componentSearchInput = null;
  }
}
