package com.ralrobex.health.doctor.bean;

import android.app.Activity;

import com.umeng.socialize.UMShareListener;

/**
 * A share the H5 page or the server asks for (parsed from JSON). shareType 1 shares a link with
 * title and text; 4 and 7 share shareLink as text. dataId/dataType identify the shared content in
 * the share report. activity and listener are set by the caller and are not part of the JSON.
 */
public class WebShareBean {
    private int shareType;
    private String shareLink;
    private String title;
    private String text;
    private String imgs;
    private String dataId;
    private int dataType;

    public transient Activity activity;
    public transient UMShareListener listener;

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }
}
