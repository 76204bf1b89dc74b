/*
 * Builds the home feed adapter by registering one component per integer view-type key with the
 * inherited componentsManager, then handing over the item list. Each component inflates and binds
 * its own row kind: banner pager, section title, video, find-doctor, science content and subject,
 * pre-video, config, patient-friend team, more link, post card and divider line. The adapter
 * itself holds no binding code. componentsManager must already exist once super() returns, because
 * the chain calls it straight away.
 */
package com.ralrobex.health.doctor.adapters;

import android.app.Activity;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.component.LineAdapterComponent;
import com.ralrobex.health.doctor.adapters.component.ViewPagerAdapterComponent3;
import com.ralrobex.health.doctor.adapters.component.main.MainFirstBeforeVideoAdapterComponent;
import com.ralrobex.health.doctor.adapters.component.main.MainFirstConfigComponent;
import com.ralrobex.health.doctor.adapters.component.main.MainFirstFindDoctorAdapterComponent;
import com.ralrobex.health.doctor.adapters.component.main.MainFirstMoreAdapterComponent;
import com.ralrobex.health.doctor.adapters.component.main.MainFirstTitleAdapterComponent;
import com.ralrobex.health.doctor.adapters.component.main.MainFirstVideoComponent2;
import com.ralrobex.health.doctor.adapters.component.main.MainSickFriendsComponent;
import com.ralrobex.health.doctor.adapters.component.scinece.ScienceContentAdapterComponent;
import com.ralrobex.health.doctor.adapters.component.scinece.ScienceSubjectContentAdapterComponent;
import com.ralrobex.health.doctor.adapters.component.sick_friends.MainCardNewComponent;
import com.ralrobex.health.doctor.base.AbsWithBlankComponentAdapter;
import com.ralrobex.health.doctor.bean.main.MainCardData;
import com.ralrobex.health.doctor.bean.main.MainFirstConfigData;
import com.ralrobex.health.doctor.bean.main.MainFirstFindDoctorData;
import com.ralrobex.health.doctor.bean.main.MainFirstSickFriendsData;
import com.ralrobex.health.doctor.bean.main.MainFirstVideoData;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

import java.util.List;

public class MainFirstAdapter extends AbsWithBlankComponentAdapter<List<RecyclerViewItemData>> {

    /**
     * The keys are not contiguous: 0 to 8 for feed sections, 99 for the divider line, and 100 to
     * 102 for the card, vertical line and config rows.
     */
    private static final int ViEW_TYPE_VP = 0;
    private static final int ViEW_TYPE_TITLE = 1;
    private static final int ViEW_TYPE_VIDEO = 2;
    private static final int ViEW_TYPE_FIND_DOCTOR = 3;
    private static final int ViEW_TYPE_SCIENCE = 4;
    private static final int ViEW_TYPE_SCIENCE_SUBJECT = 5;
    private static final int ViEW_TYPE_BEFORE_VIDEO = 6;
    private static final int ViEW_TYPE_MORE = 7;
    private static final int ViEW_TYPE_TEAM = 8;
    private static final int ViEW_TYPE_LINE = 99;
    /**
     * Unlike the static constants above, these three are per-instance finals, but their values are
     * fixed in the same way.
     */
    private final int VIEW_TYPE_MAIN_CARD = 100;
    private final int VIEW_TYPE_VERTICAL_LINE = 101;
    private final int VIEW_TYPE_MAIN_CONFIG = 102;

    public MainFirstAdapter(Activity context, List<RecyclerViewItemData> datas) {
        super();
        // Registration order does not follow key order; for example, config (102) is added before
        // the team row (8).
        componentsManager.addComponent(ViEW_TYPE_VP,new ViewPagerAdapterComponent3(context))
                .addComponent(ViEW_TYPE_TITLE,new MainFirstTitleAdapterComponent(context))
                .addComponent(ViEW_TYPE_VIDEO, new MainFirstVideoComponent2(context, R.layout.component_main_first_oritention_live, MainFirstVideoData.class))//视频
                .addComponent(ViEW_TYPE_FIND_DOCTOR,new MainFirstFindDoctorAdapterComponent(context,R.layout.component_main_first_find_doctor,MainFirstFindDoctorData.class))//找医生
                .addComponent(ViEW_TYPE_SCIENCE, new ScienceContentAdapterComponent(context)
                        .setShowContentFrom(false))
                .addComponent(ViEW_TYPE_SCIENCE_SUBJECT,new ScienceSubjectContentAdapterComponent(context))
                .addComponent(ViEW_TYPE_BEFORE_VIDEO, new MainFirstBeforeVideoAdapterComponent(context))
                .addComponent(VIEW_TYPE_MAIN_CONFIG,new MainFirstConfigComponent(context,R.layout.component_main_first_config,MainFirstConfigData.class))//首页配置数据
                .addComponent(ViEW_TYPE_TEAM,new MainSickFriendsComponent(context,R.layout.layout_horizontal_recycler_view2,MainFirstSickFriendsData.class))//病友医生团队
                .addComponent(ViEW_TYPE_MORE,new MainFirstMoreAdapterComponent(context))
                .addComponent(VIEW_TYPE_MAIN_CARD,new MainCardNewComponent(context, R.layout.item_card_sick_circle, MainCardData.class))
                .addComponent(ViEW_TYPE_LINE,new LineAdapterComponent(context));//line
        // Items are set only after every component is registered, so the list arrives with the
        // full set of keys already in place.
        setItems(datas);
    }

}
