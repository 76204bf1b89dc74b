/*
 * Binds the fragment's list and placeholder text view to their layout ids and clears them on
 * unbind; a view missing from the layout makes binding fail.
 */
package com.ralrobex.health.doctor.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.health.doctor.R;

public class VideoChatFragment_ViewBinding implements Unbinder {
  private VideoChatFragment target;

  public VideoChatFragment_ViewBinding(VideoChatFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.video_chat_rv, "field 'recyclerView'", RecyclerView.class);
    target.activityCollectVideoBlank = Utils.findRequiredViewAsType(source, R.id.activity_collect_video_blank, "field 'activityCollectVideoBlank'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoChatFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.activityCollectVideoBlank = null;
  }
}
