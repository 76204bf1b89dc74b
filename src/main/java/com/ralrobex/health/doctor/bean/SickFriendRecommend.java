/*
 * A list item carrying recommended experts; the list starts empty rather than null.
 */
package com.ralrobex.health.doctor.bean;

import com.ralrobex.health.doctor.bean.sick_friends.Expert;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

import java.util.ArrayList;
import java.util.List;

/*
视频页 病友提问我推荐
*/
public class SickFriendRecommend implements RecyclerViewItemData {
    public List<Expert> recommended = new ArrayList<>();
}
