/*
 * Lists the search categories, each paired with a display label that getSearchType returns.
 */
package com.ralrobex.health.doctor.fragments.search;

import java.io.Serializable;

public enum SearchType implements Serializable {
    ALL("全部"),
    DOCTOR("医生"),
    ARTICLES("科普"),
    VIDEOS("直播"),
    HOSPITAL("医院"),
    CIRCLE("圈子"),
    SHORT_VIDEO("视频");
    /**
     * The label is set once by the constructor and is never changed.
     */
    private String mSearchType;

    SearchType(String searchType) {
        mSearchType = searchType;
    }

    public String getSearchType() {
        return mSearchType;
    }
}
