/*
 * Describes one post card shown in a RecyclerView. Plain public fields carry the post's text,
 * author, counters and timestamps, plus a nested Circle holding the group the post belongs to.
 * View listeners travel on the same object, so whoever binds the card reads both the data and the
 * handlers from it.
 */
package com.ralrobex.health.doctor.bean.main;

import android.view.View;

import com.ralrobex.health.doctor.interfaces.OnItemClickListener;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

public class MainCardData implements RecyclerViewItemData {
    public long pid;
    public String title;
    public String content;
    public String avatarUrl;
    public String authorId;
    public String authorName;
    public String reason;
    public long authorType;
    public String cname;
    public long isReplied;
    /**
     * Stored as an int, while the other flag-like fields such as isReplied and isFine are long.
     */
    public int isCollected;
    public long isFine;
    public long readNum;
    public long commentNum;
    public long cid;
    public long hotNum;
    public long commentTime;
    public long insTime;
    public String images;//图片
    public String circleName; //圈子名称
    public Circle circle; //圈子
    public int isAnon;
    /**
     * Starts at -1 rather than 0, so a card whose titleCode was never assigned can be told apart
     * from one set to 0.
     */
    public int titleCode = -1;
    public String hdname;
    public int templateType;
    public String titleName;
    public int clientType;

    /**
     * Includes only some fields; reason, images, circle, hotNum, cid-related names and every
     * listener are left out.
     */
    @Override
    public String toString() {
        return "MainCardData{" +
                "pid=" + pid +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", authorName='" + authorName + '\'' +
                ", cname='" + cname + '\'' +
                ", isReplied=" + isReplied +
                ", isFine=" + isFine +
                ", readNum=" + readNum +
                ", commentNum=" + commentNum +
                ", insTime=" + insTime +
                ", cid=" + cid +
                ", authorType=" + authorType +
                ", authorId=" + authorId +
                ", isCollected=" + isCollected +
                ", titleCode=" + titleCode +
                ", commentTime=" + commentTime +
                ", clientType=" + clientType +
                '}';
    }

    /**
     * Set by the creator of the card; it is not part of toString.
     */
    public boolean isMacthParent;
    /**
     * These handler fields hold live callbacks, so they belong to the screen that built the card
     * and should not outlive it.
     */
    public OnItemClickListener onItemClickListener;

    public View.OnClickListener onAvatarListener;

    public View.OnLongClickListener onContentLongClickListener;


    /**
     * Uses boxed Integer for cType and templateType, so both stay null when no value was set,
     * unlike the int templateType on the card itself.
     */
    public static class Circle {
        private String id;
        private String name;
        private String homeImg;
        private String headDoctor;
        private Integer cType;
        private Integer templateType;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHomeImg() {
            return homeImg;
        }

        public void setHomeImg(String homeImg) {
            this.homeImg = homeImg;
        }

        public String getHeadDoctor() {
            return headDoctor;
        }

        public void setHeadDoctor(String headDoctor) {
            this.headDoctor = headDoctor;
        }

        public Integer getcType() {
            return cType;
        }

        public void setcType(Integer cType) {
            this.cType = cType;
        }

        public Integer getTemplateType() {
            return templateType;
        }

        public void setTemplateType(Integer templateType) {
            this.templateType = templateType;
        }
    }
}
