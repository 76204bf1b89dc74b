package com.ralrobex.health.doctor.bean;

/**
 * One banner image: picUrl, and where a tap leads (linkType 1 url, 2 article id, 3 video id,
 * 4 subject id, 7 health science with urlscheme as params; linkUrl).
 */
public class BannerImageBean {
    private String picUrl;
    private String linkUrl;
    private int linkType;
    public String urlscheme;

    public String getPicUrl() {
        return picUrl;
    }

    public BannerImageBean setPicUrl(String picUrl) {
        this.picUrl = picUrl;
        return this;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getLinkType() {
        return linkType;
    }
}
