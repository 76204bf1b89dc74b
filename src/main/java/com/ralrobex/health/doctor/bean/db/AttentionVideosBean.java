/*
 * Plain mutable record for one video entry, created either empty or through a constructor that
 * sets all eighteen fields. Ids, counts and times are boxed Long and may be null. Getters and
 * setters read and write the fields directly with no checks. toString prints every field and
 * formats airTime through DataUtil.FORMAT_M_D_H_M.
 */
package com.ralrobex.health.doctor.bean.db;

import com.ralrobex.health.doctor.utils.DataUtil;

public class AttentionVideosBean {
    /**
     * Leaves every Long and String field null and every int field 0.
     */
    public AttentionVideosBean() {
    }

    /**
     * Parameters are assigned in declaration order; several neighbours share a type (String vid,
     * vname, descr, url and Long insTime, updTime, airTime, rNum), so swapping two at a call site
     * still compiles and silently stores the wrong values.
     */
    public AttentionVideosBean(Long id, String vid, String vname, String descr, String url, Long did, Long chid, int state, Long insTime, Long updTime, Long airTime, Long rNum, int sort, String indexHimg, String indexWimg, String listImg, String foreImg, int position) {
        this.id = id;
        this.vid = vid;
        this.vname = vname;
        this.descr = descr;
        this.url = url;
        this.did = did;
        this.chid = chid;
        this.state = state;
        this.insTime = insTime;
        this.updTime = updTime;
        this.airTime = airTime;
        this.rNum = rNum;
        this.sort = sort;
        this.indexHimg = indexHimg;
        this.indexWimg = indexWimg;
        this.listImg = listImg;
        this.foreImg = foreImg;
        this.position = position;
    }

    /**
     * Boxed Long fields can hold null; unboxing one into a primitive long without a null check
     * throws NullPointerException.
     */
    private Long id;
    private String vid;
    private String vname;
    private String descr;
    private String url;
    private Long did;
    private Long chid;
    /**
     * state, sort and position are primitive int, so an unset value reads 0 and cannot be told
     * apart from an explicit 0.
     */
    private int state;
    private Long insTime;
    private Long updTime;
    private Long airTime;
    private Long rNum;
    private int sort;
    private String indexHimg;
    private String indexWimg;
    private String listImg;
    private String foreImg;
    private int position;

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVid() {
        return this.vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getVname() {
        return this.vname;
    }

    public void setVname(String vname) {
        this.vname = vname;
    }

    public String getDescr() {
        return this.descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Long getDid() {
        return this.did;
    }

    public void setDid(Long did) {
        this.did = did;
    }

    public Long getChid() {
        return this.chid;
    }

    public void setChid(Long chid) {
        this.chid = chid;
    }

    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public Long getInsTime() {
        return this.insTime;
    }

    public void setInsTime(Long insTime) {
        this.insTime = insTime;
    }

    public Long getUpdTime() {
        return this.updTime;
    }

    public void setUpdTime(Long updTime) {
        this.updTime = updTime;
    }

    public Long getAirTime() {
        return this.airTime;
    }

    public void setAirTime(Long airTime) {
        this.airTime = airTime;
    }

    /**
     * Under JavaBeans naming, getRNum and setRNum expose a property called RNum, not rNum, because
     * the first two letters after get are both capitals.
     */
    public Long getRNum() {
        return this.rNum;
    }

    public void setRNum(Long rNum) {
        this.rNum = rNum;
    }

    public int getSort() {
        return this.sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getIndexHimg() {
        return this.indexHimg;
    }

    public void setIndexHimg(String indexHimg) {
        this.indexHimg = indexHimg;
    }

    public String getIndexWimg() {
        return this.indexWimg;
    }

    public void setIndexWimg(String indexWimg) {
        this.indexWimg = indexWimg;
    }

    public String getListImg() {
        return this.listImg;
    }

    public void setListImg(String listImg) {
        this.listImg = listImg;
    }

    public String getForeImg() {
        return this.foreImg;
    }

    public void setForeImg(String foreImg) {
        this.foreImg = foreImg;
    }

    public int getPosition() {
        return this.position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * A null airTime prints as the text null instead of reaching the formatter; insTime and
     * updTime are printed as raw numbers.
     */
    @Override
    public String toString() {
        return "AttentionVideosBean{" +
                "id=" + id +
                ", vid=" + vid +
                ", vname='" + vname + '\'' +
                ", descr='" + descr + '\'' +
                ", url='" + url + '\'' +
                ", did=" + did +
                ", chid=" + chid +
                ", state=" + state +
                ", insTime=" + insTime +
                ", updTime=" + updTime +
                ", airTime=" + (airTime == null ? "null" : DataUtil.FORMAT_M_D_H_M.format(airTime)) +
                ", rNum=" + rNum +
                ", sort=" + sort +
                ", indexHimg='" + indexHimg + '\'' +
                ", indexWimg='" + indexWimg + '\'' +
                ", listImg='" + listImg + '\'' +
                ", foreImg='" + foreImg + '\'' +
                ", position=" + position +
                '}';
    }
}
