/*
 * Lists the kinds of comment-like actions. Each constant stores its lowercase name as a string in
 * mCommentType.
 */
package com.ralrobex.health.doctor.aop_lib;

public enum CommentType {
    COMMENTABLE("commentable"),

    UPLOADABLE("uploadable"),

    FEEDBACKABLE("feedbackable"),

    QUESTIONABLE("questionable"),

    POSTABLE("postable"),

    ENTERABLE("enterable");

    String mCommentType;

    CommentType(String commentType) {
        mCommentType = commentType;
    }
}
