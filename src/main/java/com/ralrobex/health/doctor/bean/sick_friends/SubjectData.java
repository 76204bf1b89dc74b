/*
 * Adds an untyped click listener to Article so that an Article can carry its own click handling.
 */
package com.ralrobex.health.doctor.bean.sick_friends;

import com.ralrobex.health.doctor.bean.article.Article;
import com.ralrobex.health.doctor.interfaces.OnItemClickListener;

/**
 * @desc : 专题
 */
public class SubjectData extends Article {


    public OnItemClickListener mOnItemClickListener;

}
