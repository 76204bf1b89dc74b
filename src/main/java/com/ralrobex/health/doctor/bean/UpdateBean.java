/*
 * Holds feature switches and status codes, plus Android version data: a version number, a link, a
 * description and a 0/1 force flag.
 */
package com.ralrobex.health.doctor.bean;

public class UpdateBean {
    public boolean postable;
    public boolean commentable;
    public boolean questionable;
    public boolean enterable;
    public boolean uploadable;
    public boolean feedbackable;
    public int iosVersion;
    /**
     * The -1 version and the empty link and description remain whenever the data leaves these
     * fields unset.
     */
    public int androidVersion = -1;
    public String androidLink = "";
    public String androidDesc = "";
    //0：非强制更新， 1：强制更新
    public int isAndroidForce;
    public int postStatus;
    public int questionStatus;
    public int commentStatus;
}
