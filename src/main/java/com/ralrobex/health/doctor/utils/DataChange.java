/*
 * Maps API beans into the view beans the screens use: doctors to DoctorData, articles to
 * ScienceContentData or ScienceSubjectContentData, chat messages to ChatUIMessage, and video or
 * personal questions to QuestionContent. Each method builds a fresh target, copies selected fields
 * and keeps a reference to the source. The two article mappers then run CopyUtils.copy, so public
 * fields with the same name are taken from the article.
 */
package com.ralrobex.health.doctor.utils;

import com.ralrobex.health.doctor.bean.MeQuestion;
import com.ralrobex.health.doctor.bean.QuestionContent;
import com.ralrobex.health.doctor.bean.UIMessageType;
import com.ralrobex.health.doctor.bean.article.Article;
import com.ralrobex.health.doctor.bean.chat.ChatMessage;
import com.ralrobex.health.doctor.bean.chat.ChatRole;
import com.ralrobex.health.doctor.bean.chat.ChatUIMessage;
import com.ralrobex.health.doctor.bean.doctor.Doctor;
import com.ralrobex.health.doctor.bean.doctor.DoctorData;
import com.ralrobex.health.doctor.bean.scinece.ScienceContentData;
import com.ralrobex.health.doctor.bean.scinece.ScienceSubjectContentData;
import com.ralrobex.health.doctor.bean.vedio.VideoQuestion;

import java.util.Date;

/**
 * 用于数据相互转换
 * <p>
 * 主要用于归纳相似数据结构，并转换成统一规范的bean
 * <p>
 */

public class DataChange {

    /**
     * A straight field mapping; the title and hospital grade come from Doctor's getters, and the
     * whole Doctor is kept in data.doctor.
     */
    public static DoctorData get(Doctor doctor) {
        DoctorData data = new DoctorData();
        data.title = doctor.getTitleName();
        data.image = doctor.avatarUrl;
        data.hospital = doctor.hname;
        data.beGoodAt = doctor.goodAt;
        data.name = doctor.dname;
        data.department = doctor.hdname;
        data.doctorId = doctor.did;
        data.hospitalGrade = doctor.getHospatilGrade();
        data.doctor = doctor;

        data.insTime = doctor.insTime;
        data.updateTime = doctor.updTime;
        data.sortTime = doctor.sortTime;
        return data;
    }

    public static ScienceContentData get(Article article) {
        ScienceContentData data = new ScienceContentData();
        data.id = article.id;
        data.title = article.title;
        data.count = article.rNum;
        data.from = article.tagName;

        data.image = article.thumbnailImg;
        // updTime is treated as epoch milliseconds and formatted with the shared Utils.ymd
        // formatter.
        data.time = Utils.ymd.format(new Date(article.updTime));
        data.type = article.type;

        data.article = article;

        // Runs after the explicit assignments. Any public field of Article, except static final
        // ones, whose name also exists in ScienceContentData overwrites the value set above.
        CopyUtils.copy(data, article);
        return data;
    }

    public static ScienceSubjectContentData getS(Article article) {
        ScienceSubjectContentData data = new ScienceSubjectContentData();
        data.id = article.id;
        data.title = article.title;
        data.count = article.rNum;
        data.image = article.thumbnailImg;
        data.article = article;

        // The same copy step as in the article mapper above, applied to the subject bean.
        CopyUtils.copy(data, article);
        return data;
    }

    public static ChatUIMessage get(ChatMessage message) {
        ChatUIMessage uiMessage = new ChatUIMessage();
        uiMessage.fromId = message.fromId;
        uiMessage.nickname = message.nickname;
        uiMessage.avatarUrl = message.avatarUrl;
        uiMessage.audioSec = message.audioSec;
        uiMessage.audioUrl = message.audioUrl;
        uiMessage.text = message.text;
        uiMessage.contentType = message.contentType;
        uiMessage.picUrl = message.picUrl;
        uiMessage.insTime = message.insTime;
        // fromType 2 shows on the left as ChatRole.Compere, and every other value shows on the
        // right. For roles, 3 is a doctor, 1 is a user, and any other value leaves chatRole at its
        // default; e.g. fromType 4 gives a right-side message with no role set.
        uiMessage.messageType = message.fromType == 2 ? UIMessageType.Left : UIMessageType.Right;
        if (message.fromType == 2) {
            uiMessage.chatRole = ChatRole.Compere;
        } else if (message.fromType == 3) {
            uiMessage.chatRole = ChatRole.Doctor;
        } else if (message.fromType == 1) {
            uiMessage.chatRole = ChatRole.User;
        }
        uiMessage.chatMessage = message;
        return uiMessage;
    }

    /**
     * answer is only built when the question has one; otherwise content.answer keeps its default.
     * text maps to question and insTime to time.
     */
    public static QuestionContent get(VideoQuestion question) {
        QuestionContent content = new QuestionContent();
        content.qid = question.qid;
        content.question = question.text;
        content.state = question.state;
        content.time = question.insTime;
        if (question.answer != null) {
            QuestionContent.Answer answer = new QuestionContent.Answer();
            answer.dname = question.answer.dname;
            answer.text = question.answer.text;
            content.answer = answer;
        }
        return content;
    }

    /**
     * The same mapping as the VideoQuestion overload, for MeQuestion.
     */
    public static QuestionContent get(MeQuestion question) {
        QuestionContent content = new QuestionContent();
        content.qid = question.qid;
        content.question = question.text;
        content.state = question.state;
        content.time = question.insTime;
        if (question.answer != null) {
            QuestionContent.Answer answer = new QuestionContent.Answer();
            answer.dname = question.answer.dname;
            answer.text = question.answer.text;
            content.answer = answer;
        }
        return content;
    }
}
