/*
 * Holds a picture as a Uri or as a file path. setUri returns this, so creation and assignment can
 * be chained, as in new PostPicBean().setUri(uri).
 */
package com.ralrobex.health.doctor.bean.sick_friends;

import android.net.Uri;

import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

public class PostPicBean implements RecyclerViewItemData {
    public Uri mUri;
    public String picPath;

    public PostPicBean setUri(Uri uri) {
        mUri = uri;
        return this;
    }

    public PostPicBean(String picPath) {
        this.picPath = picPath;
    }

    public PostPicBean() {
    }

    public boolean isKing;
}
