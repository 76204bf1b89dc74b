/*
 * Posts the stored tag's name as a comment through the owning VideoCommentsLayout when a tag built
 * from the hot-comments response is clicked. The layout creates one listener per parsed hot
 * comment.
 */
package com.ralrobex.health.doctor.view;

import android.view.View;

import com.ralrobex.health.doctor.adapters.VideoTagAdapter;
import com.ralrobex.health.doctor.aop_lib.anotation.BehaviorNeedLogin;
import com.ralrobex.health.doctor.aop_lib.anotation.QuickClickBehavior;
import com.ralrobex.health.doctor.bean.Tag;

class HotTagClickListener implements VideoTagAdapter.OnTagClickListener<Tag> {
    final VideoCommentsLayout layout;
    final Tag tag;

    // Double clicks and the login state are handled by the aspects bound to these annotations.
    @BehaviorNeedLogin
    @QuickClickBehavior(intervalTime = 1000)
    @Override
    public void onTagClick(Tag data, View view) {
        // The clicked data argument is ignored; the text comes from the tag given to the
        // constructor.
        layout.sendMsg(tag.tagName);
    }

    HotTagClickListener(VideoCommentsLayout videoCommentsLayout, Tag tag) {
        this.layout = videoCommentsLayout;
        this.tag = tag;
    }
}
