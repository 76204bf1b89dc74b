/*
 * Screen where a doctor names a check report, attaches up to nine pictures and submits them in one
 * upload. The picture list always ends with an add-picture tile while fewer than nine pictures are
 * attached. Tapping that tile requests storage and camera permissions and then opens the picker.
 * Picker results are inserted just before the tile. Tapping a picture's close icon asks for
 * confirmation before removing it. Sending is allowed only with non-empty trimmed text and at
 * least one picture. The images are resolved and resized on a worker thread, then uploaded with
 * the title, and a successful response refreshes the report list and closes the screen.
 */
package com.ralrobex.health.doctor.activities.doctor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseActivity;
import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.adapters.component.sick_friends.AddPicCommponent;
import com.ralrobex.health.doctor.adapters.component.sick_friends.PostPicCommponent;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.bean.sick_friends.AddPicBean;
import com.ralrobex.health.doctor.bean.sick_friends.PostPicBean;
import com.ralrobex.health.doctor.events.MessageManager;
import com.ralrobex.health.doctor.interfaces.OnConfirmClickListener;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.BitmapUtil;
import com.ralrobex.health.doctor.utils.ImageLoader;
import com.ralrobex.health.doctor.utils.LogUtil;
import com.ralrobex.health.doctor.utils.ThreadUtil;
import com.ralrobex.health.doctor.utils.ToastUtils;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.view.LongListRecyclerView;
import com.ralrobex.health.doctor.widget.ConfirmDialog;
import com.zhihu.matisse.Matisse;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for list taps, close-icon taps and the delete confirmation dialog.
 */
public class AddCheckReportActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, OnConfirmClickListener {
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.btn_send)
    RadioButton btnSend;
    @BindView(R.id.pic_list)
    LongListRecyclerView picList;

    private BaseAdapter picAdapter;
    /**
     * Set when an upload starts and cleared on any failure, so repeated taps cannot start a second
     * upload; on success the activity finishes instead of clearing it.
     */
    private boolean mSending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_check_report);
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
                checkTextNum();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The send button starts unchecked and unclickable until checkTextNum sees text.
        btnSend.setChecked(false);
        btnSend.setClickable(false);
        picAdapter = new BaseAdapter() {
        };
        picAdapter.addItemType(PostPicBean.class, R.layout.item_pic_upload, new PostPicCommponent());
        picAdapter.addItemType(AddPicBean.class, R.layout.item_pic_add, new AddPicCommponent());
        picAdapter.setOnItemClickListener(this);
        picAdapter.setOnItemChildClickListener(this);
        picList.setAdapter(picAdapter);
        // Seeds the list with the add-picture tile, so an empty report has size 1.
        picAdapter.addData(new AddPicBean());
        mConfirmDialog = new ConfirmDialog();
        mConfirmDialog.setOnConfirmClickListener(this);
        mConfirmDialog.setMessage("确定放弃上传这张图片吗?");
    }


    private void checkTextNum() {
        // Uses the trimmed length, so whitespace-only input keeps the button disabled, while
        // requestAddPost later sends the untrimmed text as the title.
        String content = editContent.getText().toString().trim();
        btnSend.setClickable(content.length() > 0);
        if (content.length() <= 0) {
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
    public void onViewClicked() {
        requestAddPost();

    }

    @Override
    public void onRequestSuccess(Api api, Response response) {
        super.onRequestSuccess(api, response);
        if (response.isSuccess()) {
            sendSuccess();
        } else {
            mSending = false;
            ToastUtils.showToast("报告提交失败，请再次尝试");
        }
    }

    @Override
    public void onRequestError(Api api, Response response) {
        super.onRequestError(api, response);
        mSending = false;
        ToastUtils.showToast("报告提交失败，请再次尝试");
    }

    private void sendSuccess() {
        ToastUtils.showToast("提交成功");
        EventBus.getDefault().post(MessageManager.obtain().setAction(MessageManager.ACTION_REFRESH_REPORT_LIST));
        finish();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object o = adapter.getData().get(position);
        if (o instanceof AddPicBean) {
            requestPermission(273, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        } else if (o instanceof PostPicBean) {

        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the close icon triggers deletion; the position is stored because the dialog answers
        // asynchronously.
        if (view.getId() == R.id.img_close) {
            deletPosition = position;
            showConfirmDialog();
        }
    }

    ConfirmDialog mConfirmDialog;

    public void showConfirmDialog() {
        // The isAdded check prevents showing the same dialog fragment twice on rapid taps.
        if (mConfirmDialog != null && !mConfirmDialog.isAdded()) {
            mConfirmDialog.show(getSupportFragmentManager(), "mConfirmDialog");
        }
    }

    /**
     * Written by onItemChildClick and read by onConfirm; it is only valid between those two calls.
     */
    int deletPosition;

    @Override
    public void onCancel(View view) {

    }

    @Override
    public void onConfirm(View view, View btn) {
        picAdapter.remove(deletPosition);
        // At nine pictures the tile had been dropped, so after a deletion it is re-appended to let
        // the user add again.
        if (!(picAdapter.getData().get(picAdapter.size( ) -1) instanceof AddPicBean)) {
            picAdapter.addData(new AddPicBean( ));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (data == null) return;
                List<Uri> uris = Matisse.obtainResult(data);
                if (uris != null && uris.size() > 0) {
                    for (Uri u : uris)
                        if (u != null) {
                            // Inserts at size minus 1, just before the trailing tile, which keeps
                            // picture order and the tile last.
                            picAdapter.addData(picAdapter.size( ) -1, new PostPicBean().setUri(u));
                        }
                    // Caps the list at nine pictures: with 8 pictures plus the tile, adding one
                    // gives 10 items and index 9 (the tile) is removed.
                    if (picAdapter.size( ) >= 10) {
                        picAdapter.remove(9);
                    }
                }
            }
        }
    }

    @Override
    protected void writeGranted() {


        // Asks for at most 10 minus the current size images, for example 9 when only the tile is
        // present, so pictures plus tile never exceed ten.
        ImageLoader.load(AddCheckReportActivity.this, 10 - picAdapter.size( ), true, true);
    }

    private void requestAddPost() {
        // Rejects taps while the button is disabled or an upload is still in flight.
        if (!btnSend.isClickable() || mSending) {
            return;
        }
        String title = editContent.getText().toString();
        if (Utils.isEmpty(title)) {
            showToast("请输入报告名字");
            return;
        }
        List files = picAdapter.getData();
        // A size of 1 or less means only the add tile is present and no picture has been attached.
        if (files.size( ) <= 1) {
            showToast("请添加检测报告");
            return;
        }

        mSending = true;
        // Decoding and resizing images is slow, so it runs off the UI thread and only the progress
        // dialog is posted back.
        ThreadUtil.run(() -> {
            int size = files.size( );
            runOnUiThread(() -> showProgress(size == 1 ? "正在发布..." : "正在上传图片..."));
            // skip the trailing add-picture item
            int count = files.get(size - 1) instanceof AddPicBean ? size - 1 : size;
            List<File> fileInput = new ArrayList<>( );
            for (int i = 0; i < count; i++) {
                // Each resized copy gets an index-based name such as doctor_0.png, so a later
                // upload overwrites files from an earlier one.
                String path = Environment.getExternalStorageDirectory( ) + "/Pictures/doctor_" + i + ".png";
                Uri uri = ((PostPicBean) files.get(i)).mUri;
                String realFilePath = "";
                // URIs whose path contains this marker are mapped straight into the external
                // Pictures folder. For example, a path ending in "dotor_Pictures/a.png" becomes
                // "<external storage>/Pictures/a.png". Other URIs are resolved through
                // ImageLoader.
                if (uri.getPath( ).contains("dotor_Pictures")) {
                    realFilePath = Environment.getExternalStorageDirectory( ) + "/Pictures" + uri.getPath( ).split("dotor_Pictures")[1];
                } else {
                    realFilePath = ImageLoader.getRealPathFromUri(getApplicationContext(), uri);
                }
                LogUtil.d("realFilePath", realFilePath);
                fileInput.add(BitmapUtil.getServerSizeFile(realFilePath, path));
            }
            RequestData data = new RequestData(Api.addExamReport);
            data.addNVP("title", title)
                    .addNVP("template_type", 1)
                    .addNVP("userName", User.getUser( ).nickname);
            // All images go under the single key "file", matching uploadSingleKeyFile; the result
            // arrives through onRequestSuccess or onRequestError, which reset mSending on failure.
            data.addSingleFiles("file", fileInput);
            uploadSingleKeyFile(data);
        });


    }
}
