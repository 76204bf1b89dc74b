/*
 * One question a user left on a video, with its state, its creation time and the video answer,
 * kept as a list item.
 */
package com.ralrobex.health.doctor.bean;

import com.ralrobex.health.doctor.bean.vedio.VideoAnswer;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

/*
留给用户的消息
*/
public class MeQuestion implements RecyclerViewItemData {
    public long qid;  //问题id
    public long vid; //视频id
    public String vname;//视频名称
    public String text; //问题文本
    public int state; //问题状态(1:待回答，2:已回答)

    public long insTime;//问题创建时间

    public VideoAnswer answer;//视频回答

    @Override
    public String toString() {
        return "MeQuestion{" +
                "qid=" + qid +
                ", vid=" + vid +
                ", vname='" + vname + '\'' +
                ", text='" + text + '\'' +
                ", state=" + state +
                ", insTime=" + insTime +
                ", answer=" + answer +
                '}';
    }
}
