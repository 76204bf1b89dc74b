/*
 * A serializable question record with its time, text and state, plus an optional answer that holds
 * the doctor's name and the answer text.
 */
package com.ralrobex.health.doctor.bean;

import java.io.Serializable;

/*
留给用户的消息 question_answer扩展属性
*/
public class QuestionContent implements Serializable {
    public long qid; //问题id
    public long time;//问题提出时间
    public String question; //问题文本
    public int state; //问题状态(1:待回答，2:已回答)

    public Answer answer;

    public static class Answer implements Serializable {
        public String dname;//视频回答医生名字
        public String text; //视频回答文本
    }
}
