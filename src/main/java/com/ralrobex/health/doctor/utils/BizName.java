/*
 * String keys for three business kinds: short video, post and article.
 */
package com.ralrobex.health.doctor.utils;

/**
 *
 * Description:业务名
 */

public class BizName {

    public static final String SHORT_VIDEO = "short_video";
    public static final String POST = "post";
    public static final String ARTICLE = "article";
}
