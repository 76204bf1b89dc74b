/*
 * Data holder for one article in a list: its identity, display text and images, timestamps,
 * counters, moderation state, and the linked doctor and hospital. It also carries a click
 * listener, so each item brings its own click handling.
 */
package com.ralrobex.health.doctor.bean.article;

import com.ralrobex.health.doctor.bean.BaseListBean;
import com.ralrobex.health.doctor.bean.doctor.Doctor;
import com.ralrobex.health.doctor.bean.hospital.HospitalDetail;
import com.ralrobex.health.doctor.interfaces.OnItemClickListener;

public class Article extends BaseListBean {
    public long id;
    public String title;
    public String tagName;
    //1:运营位置，左图右文，上图下文
    //2:文件类型
    public int type;
    public long vTime;
    public long svTime;
    public long aTime;
    /**
     * Nothing in this class calls the listener; whoever builds the list item sets it and a view
     * invokes it.
     */
    public OnItemClickListener<Article> onItemClickListener;
    public String thumbnailImg;
    public String content;//文章内容
    // 最后操作时间戳/用于热门中判断热度时间，发布文章给置顶为系统时间，取消状态时间戳为上一次系统时间
    public long sortTime;
    public Doctor doctor;
    public HospitalDetail hospital;
    // 审核不通过原因
    public String reason;

    public String formatContent;//带样式的文本(本地存储的)
    public int authType;
    public long updTime;
    // 文章是否上架，1=上架，0=下架
    public int shelved;
    public int updType;
    // 后台列表 区分排序 0 最新 1 最热
    public int aType;
    public long insTime;
    public int actType;// 活动类型，1普通，2转发，3赞
    public long sort;// 排序
    public long lNum;// 点赞数，点赞传，为本条数据增加的赞的个数，修改列表状态需要用
    public int act;// 是否有任务，1是 0否
    public int rNum;// 阅读量
    public int dataType;// 评论的数据类型,1普通文档，2专题，3经纬，4名医访谈
    /**
     * Stays -1 until a shelve time is assigned.
     */
    public long shelveTime = -1;// 上架时间
    public int commentNum;// 评论数量
    public long displayTime;//排序时间

    @Override
    public String toString() {
        return "Article{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", tagName='" + tagName + '\'' +
                ", thumbnailImg='" + thumbnailImg + '\'' +
                ", updTime=" + updTime +
                ", updType=" + updType +
                ", insTime=" + insTime +
                ", rNum=" + rNum +
                ", aType=" + aType +
                ", sort=" + sort +
                ", sortTime=" + sortTime +
                ", type=" + type +
                ", lNum=" + lNum +
                '}';
    }
}
