/*
 * Shows three tabbed message pages, one MessageDoctorFragment for each value in TYPES. The order
 * of TYPES fixes the tab order, the tab titles and the msgType sent by each page. onCreate builds
 * the pages and selects the page named by the MSG_TYPE extra. onRightClick relies on the ViewPager
 * position indexing both TYPES and pages at once.
 */
package com.ralrobex.health.doctor.activities.message;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseActivity;
import com.ralrobex.health.doctor.adapters.FragmentContentAdapter;
import com.ralrobex.health.doctor.fragments.MessageDoctorFragment;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.view.TitleBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Interaction messages (route userMessageList): one MessageDoctorFragment page per kind -
 * doctor messages, comments, likes. The MSG_TYPE extra picks the page shown first; the title
 * bar's right text marks every message of the shown kind read.
 */
public class InteractMessageActivity extends BaseActivity implements TitleBar.OnRightClickLisenner {
    public static final String MSG_TYPE = "msgType";
    /**
     * Index i names tab i, the fragment at pages index i, and the msgType that readMsg sends for
     * it, so all three must stay in this order.
     */
    private static final List<Integer> TYPES = Arrays.asList(MessageHomeActivity.MSG_TYPE_DOCTOR,
            MessageHomeActivity.MSG_TYPE_COMMENT, MessageHomeActivity.MSG_TYPE_ZAN);
    private final List<Fragment> pages = new ArrayList<>();
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interact_message);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.showTitle("互动消息");
        titleBar.setRightText("全部已读");
        titleBar.setOnRightClickLisenner(this);
        for (Integer type : TYPES) {
            pages.add(new MessageDoctorFragment().setMsgType(String.valueOf(type)));
        }
        viewPager = findViewById(R.id.fragment_container);
        // The offscreen limit equals the page count, so every tab stays loaded while the user
        // switches between them.
        viewPager.setOffscreenPageLimit(pages.size());
        viewPager.setAdapter(new FragmentContentAdapter(getSupportFragmentManager(), pages, Arrays.asList("医生消息", "评论", "点赞")));
        ((TabLayout) findViewById(R.id.tab_container)).setupWithViewPager(viewPager);
        // The extra defaults to MSG_TYPE_DOCTOR, which is index 0. For example, 3 gives index 1,
        // the comments tab. A value outside TYPES, such as MSG_TYPE_SYSTEM, gives -1, which the
        // next line clamps to the first tab.
        int index = TYPES.indexOf(getIntent().getIntExtra(MSG_TYPE, MessageHomeActivity.MSG_TYPE_DOCTOR));
        viewPager.setCurrentItem(Math.max(index, 0));
    }

    @Override
    public void onRightClick(View v) {
        // The same position selects the msgType and the fragment. For example, position 2 sends
        // msgType 4 and clears the red points on the likes page.
        int position = viewPager.getCurrentItem();
        // No mid marks every message of the kind read.
        request(RequestData.newInstance(Api.readMsg).addNVP("msgType", TYPES.get(position)));
        ((MessageDoctorFragment) pages.get(position)).clearAllRedPoint();
    }
}
