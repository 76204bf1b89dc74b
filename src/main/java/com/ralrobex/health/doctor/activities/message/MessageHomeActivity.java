/*
 * Keeps the unread counts for the four message kinds in static fields on MainFirstFragment2.
 * saveUnreadCounts rewrites those fields, and unreadBundle packs them into extras for launching
 * this screen. onCreate shows the counts from the extras. onResume asks unReadNum again every time
 * the screen comes back, and onRequestSuccess stores the answer and redraws the badges. Row taps
 * open SystemMessageActivity or InteractMessageActivity on the matching kind.
 */
package com.ralrobex.health.doctor.activities.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseActivity;
import com.ralrobex.health.doctor.bean.MsgReadBean;
import com.ralrobex.health.doctor.constant.KeyConfig;
import com.ralrobex.health.doctor.fragments.MainFirstFragment2;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.GsonUtils;

import java.util.List;

/**
 * Message centre: one entry per message kind with its unread count. System notices (msgType 1)
 * open SystemMessageActivity; doctor messages (2), comments (3) and likes (4) open
 * InteractMessageActivity on that kind. The counts come in as UN_READ_* extras and are refreshed
 * from unReadNum whenever the screen shows.
 */
public class MessageHomeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These are the msgType values the unReadNum answer carries; InteractMessageActivity uses 2 to
     * 4 as its tab order.
     */
    public static final int MSG_TYPE_SYSTEM = 1;
    public static final int MSG_TYPE_DOCTOR = 2;
    public static final int MSG_TYPE_COMMENT = 3;
    public static final int MSG_TYPE_ZAN = 4;

    TextView tvSysCount;
    TextView tvDocCount;
    TextView tvCommCount;
    TextView tvZanCount;

    /**
     * Stores the unReadNum answer (a list of msgType / num) in the counters that
     * BadgesAppIconUtil reads, and returns the total.
     */
    public static int saveUnreadCounts(String data) {
        // All four counters are reset first, so a kind missing from the answer reads zero and a
        // repeated call never adds onto the old totals.
        MainFirstFragment2.unReadSysNum = 0;
        MainFirstFragment2.unReadDocNum = 0;
        MainFirstFragment2.unReadCommNum = 0;
        MainFirstFragment2.unReadZanNum = 0;
        // A null or empty body leaves every counter at zero, and the method returns 0.
        List<MsgReadBean> list = TextUtils.isEmpty(data) ? null : GsonUtils.parseList(data, MsgReadBean.class);
        if (list != null) {
            for (MsgReadBean bean : list) {
                // Counts are added rather than assigned, so several entries of the same kind sum,
                // and unknown msgType values are skipped. For example, entries (1,2), (3,1) and
                // (3,4) give system 2, comments 5 and a total of 7.
                if (bean.getMsgType() == MSG_TYPE_SYSTEM) MainFirstFragment2.unReadSysNum += bean.getNum();
                else if (bean.getMsgType() == MSG_TYPE_DOCTOR) MainFirstFragment2.unReadDocNum += bean.getNum();
                else if (bean.getMsgType() == MSG_TYPE_COMMENT) MainFirstFragment2.unReadCommNum += bean.getNum();
                else if (bean.getMsgType() == MSG_TYPE_ZAN) MainFirstFragment2.unReadZanNum += bean.getNum();
            }
        }
        return MainFirstFragment2.unReadSysNum + MainFirstFragment2.unReadDocNum
                + MainFirstFragment2.unReadCommNum + MainFirstFragment2.unReadZanNum;
    }

    /**
     * The current counters as the UN_READ_* extras this screen reads.
     */
    public static Bundle unreadBundle() {
        // The keys match the ones onCreate reads, so a launch with this bundle shows the badges
        // before unReadNum answers.
        Bundle bundle = new Bundle();
        bundle.putInt(KeyConfig.UN_READ_SYS_NUM, MainFirstFragment2.unReadSysNum);
        bundle.putInt(KeyConfig.UN_READ_DOC_NUM, MainFirstFragment2.unReadDocNum);
        bundle.putInt(KeyConfig.UN_READ_COMM_NUM, MainFirstFragment2.unReadCommNum);
        bundle.putInt(KeyConfig.UN_READ_ZAN_NUM, MainFirstFragment2.unReadZanNum);
        return bundle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_home);
        tvSysCount = findViewById(R.id.tv_msg_sys_count);
        tvDocCount = findViewById(R.id.tv_msg_doc_count);
        tvCommCount = findViewById(R.id.tv_msg_comm_count);
        tvZanCount = findViewById(R.id.tv_msg_zan_count);
        findViewById(R.id.layout_msg_sys).setOnClickListener(this);
        findViewById(R.id.layout_msg_doc).setOnClickListener(this);
        findViewById(R.id.layout_msg_comm).setOnClickListener(this);
        findViewById(R.id.layout_msg_zan).setOnClickListener(this);
        // Without extras the badges keep their layout state until unReadNum answers. A missing key
        // reads as 0, and that badge is hidden.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            showCounts(extras.getInt(KeyConfig.UN_READ_SYS_NUM), extras.getInt(KeyConfig.UN_READ_DOC_NUM),
                    extras.getInt(KeyConfig.UN_READ_COMM_NUM), extras.getInt(KeyConfig.UN_READ_ZAN_NUM));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request runs on every resume, including a return from the system or interaction
        // screens, so the counts reflect messages just read there.
        request(RequestData.newInstance(Api.unReadNum));
    }

    private void showCounts(int sys, int doc, int comm, int zan) {
        showCount(tvSysCount, sys);
        showCount(tvDocCount, doc);
        showCount(tvCommCount, comm);
        showCount(tvZanCount, zan);
    }

    private void showCount(TextView view, int count) {
        view.setText(String.valueOf(count));
        // A count of zero or less hides the badge entirely.
        view.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRequestSuccess(Api api, Response response) {
        super.onRequestSuccess(api, response);
        // A failed answer leaves both the static counters and the badges unchanged.
        if (Api.unReadNum.equals(api) && response.isSuccess()) {
            saveUnreadCounts(response.data);
            showCounts(MainFirstFragment2.unReadSysNum, MainFirstFragment2.unReadDocNum,
                    MainFirstFragment2.unReadCommNum, MainFirstFragment2.unReadZanNum);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_msg_sys) {
            openActivity(SystemMessageActivity.class);
        } else if (id == R.id.layout_msg_doc) {
            openActivity(InteractMessageActivity.class, InteractMessageActivity.MSG_TYPE, MSG_TYPE_DOCTOR);
        } else if (id == R.id.layout_msg_comm) {
            openActivity(InteractMessageActivity.class, InteractMessageActivity.MSG_TYPE, MSG_TYPE_COMMENT);
        } else if (id == R.id.layout_msg_zan) {
            openActivity(InteractMessageActivity.class, InteractMessageActivity.MSG_TYPE, MSG_TYPE_ZAN);
        }
    }
}
