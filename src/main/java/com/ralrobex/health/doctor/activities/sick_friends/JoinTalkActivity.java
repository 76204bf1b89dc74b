/*
 * Lets the user write a post for the circle in the ID extra and optionally send it anonymously. A
 * text watcher updates the character count and checks the send button once the trimmed text
 * reaches 10 characters. A send tap is throttled to once per 500 ms, and the text is validated
 * again before requestAddPost sends content, anonymity flag and circle id. A code-0 reply finishes
 * with result code 2; any other code or a request error shows a failure toast.
 */
package com.ralrobex.health.doctor.activities.sick_friends;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseActivity;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.ToastUtils;

/**
 * 发表帖子
 */

public class JoinTalkActivity extends BaseActivity {
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.btn_send)
    RadioButton btnSend;
    @BindView(R.id.hide_layout)
    View hide_layout;
    @BindView(R.id.rb_hide_name)
    ImageView rbHideName;

    /**
     * Sent as isAnon: 1 when true, 0 when false.
     */
    private boolean isHideName = false;
    /**
     * Time of the last accepted send tap, used for the 500 ms throttle.
     */
    private long mCurrentTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_talk);
        ButterKnife.bind(this);
        initViewData();
    }


    private void initViewData() {
        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts untrimmed characters, while checkTextNum counts trimmed ones; for
                // example, "  abc  " shows 7/1000 but leaves send unchecked.
                tvCount.setText(s.length() + "/1000");
                checkTextNum();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        btnSend.setChecked(false);

        // Each tap flips isHideName and swaps the icon to match.
        hide_layout.setOnClickListener(v -> {
            if (isHideName) {
                isHideName = false;
                rbHideName.setImageResource(R.mipmap.icon_name);
            } else {
                rbHideName.setImageResource(R.mipmap.icon_no_name);
                isHideName = true;
            }
        });
    }

    private void checkTextNum() {
        String disStr = editContent.getText().toString().trim();
        // The checked state follows the trimmed length: 9 characters unchecks, 10 checks, and the
        // setter runs only on a change.
        if (disStr.length() < 10) {
            if (btnSend.isChecked()) {
                btnSend.setChecked(false);
            }
        } else {
            if (!btnSend.isChecked()) {
                btnSend.setChecked(true);
            }
        }
    }

    @OnClick(R.id.btn_send)
    public void onClick() {
        long currentTime = System.currentTimeMillis();
        // A tap within 500 ms of the last accepted one is ignored.
        if (currentTime - mCurrentTime > 500) {
            // Uses the untrimmed length, so padded text can pass here and still fail the trimmed
            // check in requestAddPost; this early return leaves mCurrentTime unchanged, so a retry
            // is not throttled.
            if (editContent.getText().length() < 10) {
                ToastUtils.showToast("内容请至少输入10个字");
                btnSend.setChecked(false);
                return;
            } else {
                requestAddPost();
            }
            mCurrentTime = currentTime;
        }
    }

    private void requestAddPost() {
        if (!btnSend.isClickable())
            return;
        // A missing ID extra yields -1 and throws, so callers must pass a non-negative circle id.
        long id = getIntent().getExtras().getLong("ID", -1);
        if (id < 0) {
            throw new RuntimeException("id 不合法");
        }
        String content = editContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast("内容请至少输入10个字");
            return;
        } else {
            if (content.length() < 10) {
                ToastUtils.showToast("内容请至少输入10个字");
                return;
            }
        }
        int isHideNum = isHideName ? 1 : 0;
        RequestData requestData = new RequestData(Api.addPost);
        requestData.addNVP("content", content).addNVP("isAnon", isHideNum).addNVP("cid", id);
        request(requestData);
    }

    @Override
    public void onRequestSuccess(Api api, Response response) {
        super.onRequestSuccess(api, response);
        if (response.code == 0) {
            sendSuccess();
        } else {
            ToastUtils.showToast("帖子发表失败，请再次尝试");
        }
    }

    private void sendSuccess() {
        ToastUtils.showToast("帖子发表成功");
        // 2 is the result code the launching screen receives after a post is published.
        setResult(2);
        finish();
    }

    @Override
    public void onRequestError(Api api, Response response) {
        super.onRequestError(api, response);
        ToastUtils.showToast("帖子发表失败，请再次尝试");
    }
}
