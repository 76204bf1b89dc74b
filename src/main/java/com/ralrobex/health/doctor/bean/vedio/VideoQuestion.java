/*
 * One question item for a recycler view, holding its answer, an item click callback and an
 * ordering.
 */
package com.ralrobex.health.doctor.bean.vedio;

import com.ralrobex.health.doctor.interfaces.OnItemClickListener;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

import java.io.Serializable;

/**
 * 音视频问题
 */
public class VideoQuestion implements RecyclerViewItemData, Comparable<VideoQuestion>, Serializable {
    public long qid;//提问id
    public long uid;//提问者id
    public String nickname;//提问者昵称
    public String avatarUrl;//提问者头像
    public String text;//提问内容
    public long rNum;

    public int state;//问题状态
    public VideoAnswer answer;//回答

    public long insTime;//提问时间

    public OnItemClickListener<VideoQuestion> onItemClickListener;

    @Override
    public int compareTo(VideoQuestion o) {
        // Equal qid compares as equal; otherwise the earlier insTime sorts first, e.g. qid 5 at
        // time 100 against qid 7 at time 50 gives 1.
        int qidDiff = (int) (this.qid - o.qid);
        return qidDiff == 0 ? 0 : Long.compare(this.insTime, o.insTime);
    }

}
