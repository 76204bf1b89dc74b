/*
 * A serializable tag with an id, a name, an image, a sort order, 0/1 selection and enable flags,
 * and like data. It also carries two click listeners for different tag views.
 */
package com.ralrobex.health.doctor.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.ralrobex.health.doctor.adapters.VideoTagAdapter;
import com.ralrobex.health.doctor.view.FlawLayout.TagAdapter;

import java.io.Serializable;

public class Tag extends BaseListBean implements Serializable {
    public int tagId;
    public String tagName;
    public String img;

    //排序
    public int sort;
    // 0:未选中    1：选中
    public int selected;
    // 0:未启用    1：已启用
    public int used;
    //点赞数
    public long lNum;
    //是否点赞
    public boolean hasLike;

    @Override
    public String toString() {
        return "{" +
                "tagId=" + tagId +
                ", tagName='" + tagName + '\'' +
                ", sort=" + sort +
                ", selected=" + selected +
                ", used=" + used +
                ", lNum=" + lNum +
                ", hasLike=" + hasLike +
                '}';
    }

    /**
     * serialize = false keeps this listener out of fastjson output, so only the data fields are
     * written.
     */
    @JSONField(serialize = false)
    public VideoTagAdapter.OnTagClickListener<Tag> mOnTagClickListener;

    @JSONField(serialize = false)
    public TagAdapter.OnItemClickListener<Tag> onTagClickListener;
}
