/*
 * An Article that can serve as a marquee item, showing the article's title as its text.
 */
package com.ralrobex.health.doctor.bean;

import com.ralrobex.health.doctor.bean.article.Article;
import com.sunfusheng.marqueeview.IMarqueeItem;

public class RecArticls extends Article implements IMarqueeItem {
    @Override
    public CharSequence marqueeMessage() {
        return this.title;
    }
}
