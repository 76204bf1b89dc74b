/*
 * Runtime-retained annotation for methods and constructors that carries whether commenting is
 * allowed, a message string and a CommentType.
 */
package com.ralrobex.health.doctor.aop_lib.anotation;

import com.ralrobex.health.doctor.aop_lib.CommentType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
@Retention(RetentionPolicy.RUNTIME)
public @interface CommentBehavior {
    // The defaults give canComment true and COMMENTABLE, with this fixed message as toastMsg.
    String toastMsg() default "功能优化中，暂时不可评论";
    boolean canComment() default true;

    CommentType commentType() default CommentType.COMMENTABLE;
}
