/*
 * Serializable mirror of AnserAndReplyData that holds only plain data, with static converters in
 * both directions that copy fourteen scalar fields and rebuild the replies tree recursively.
 * Listeners, parent links and the other AnserAndReplyData fields are dropped, so a round trip
 * keeps only what is declared here.
 */
package com.ralrobex.health.doctor.bean.sick_friends;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AnserAndReplyData2 implements Serializable {

    public String comments;
    public long insTime;
    public long type;
    public String replyName;
    public String bizId;
    public String replyId;
    public String id;
    public long lkNum;
    public String sourceId;
    public String images;
    public String targetName;
    public String targetId;
    public int itemPosition = -1;
    public boolean isMoreComments = false;
    public List<AnserAndReplyData2> replies;

    /**
     * Copies field by field and recurses into each reply. A null replies list stays null, while an
     * empty one becomes a new empty ArrayList, so the result shares no lists with the source. A
     * null argument throws NullPointerException.
     */
    public static AnserAndReplyData2 toData2(AnserAndReplyData data) {
        AnserAndReplyData2 data2 = new AnserAndReplyData2();
        data2.isMoreComments = data.isMoreComments;
        data2.comments = data.comments;
        data2.itemPosition = data.itemPosition;
        data2.targetId = data.targetId;
        data2.targetName = data.targetName;
        data2.images = data.images;
        data2.sourceId = data.sourceId;
        data2.lkNum = data.lkNum;
        data2.id = data.id;
        data2.replyId = data.replyId;
        data2.bizId = data.bizId;
        data2.replyName = data.replyName;
        data2.type = data.type;
        data2.insTime = data.insTime;
        if (data.replies != null) {
            data2.replies = new ArrayList<>();
            for (int i = 0; i < data.replies.size(); i++) {
                data2.replies.add(toData2(data.replies.get(i)));
            }
        }
        return data2;
    }

    /**
     * Inverse of toData2. Fields absent here keep their AnserAndReplyData initializers, for
     * example listLevel -1 and isShowBottomLine true, and no child gets its parent set.
     */
    public static AnserAndReplyData toData(AnserAndReplyData2 data2) {
        AnserAndReplyData data = new AnserAndReplyData();
        data.isMoreComments = data2.isMoreComments;
        data.comments = data2.comments;
        data.itemPosition = data2.itemPosition;
        data.targetId = data2.targetId;
        data.targetName = data2.targetName;
        data.images = data2.images;
        data.sourceId = data2.sourceId;
        data.lkNum = data2.lkNum;
        data.id = data2.id;
        data.replyId = data2.replyId;
        data.bizId = data2.bizId;
        data.replyName = data2.replyName;
        data.type = data2.type;
        data.insTime = data2.insTime;
        if (data2.replies != null) {
            data.replies = new ArrayList<>();
            for (int i = 0; i < data2.replies.size(); i++) {
                data.replies.add(toData(data2.replies.get(i)));
            }
        }
        return data;
    }
}
