/*
 * Groups one page of articles, short videos and videos. Its paging cursors are taken from the sort
 * time of the last element in each list, and its size getters count a null list as 0.
 */
package com.ralrobex.health.doctor.bean;

import com.ralrobex.health.doctor.bean.article.Article;
import com.ralrobex.health.doctor.bean.vedio.Video;

import java.util.List;

public class ScienceConsultBean {
    public List<Article> articles;
    public List<HealthVideoBean> shortVideos;
    public List<Video> videos;
    public String subjectId;

    public Long lastArticleATime() {
        // Returns null when the list is null. A non-null list must not be empty, because the last
        // element is read at index size - 1.
        return articles == null ? null : Long.valueOf(articles.get(articles.size() - 1).sortTime);
    }

    public Long lastShortVideoSvTime() {
        // Parses the string sort time, so a non-numeric value throws NumberFormatException.
        return shortVideos == null ? null : Long.parseLong(shortVideos.get(shortVideos.size() - 1).getSortTime());
    }

    public Long lastVideoVTime() {
        return videos == null ? null : Long.valueOf(videos.get(videos.size() - 1).sortTime);
    }

    public int getArticleSize() {
        return articles == null ? 0 : articles.size();
    }

    public int getShortVideoBeanSize() {
        return shortVideos == null ? 0 : shortVideos.size();
    }

    public int getVideoSize() {
        return videos == null ? 0 : videos.size();
    }
}
