/*
 * Shows the article comments layout; onCreate only sets the content view, with no view binding or
 * data loading.
 */
package com.ralrobex.health.doctor.activities;

import android.os.Bundle;

import com.ralrobex.health.doctor.R;

public class ArticleCommentsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_article_comments);
    }
}
