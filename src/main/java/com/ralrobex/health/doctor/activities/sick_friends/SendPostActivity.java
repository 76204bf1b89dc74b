/*
 * Builds and submits a new circle post: a required circle id, at least 10 characters of trimmed
 * content, an anonymity flag and up to 9 picked images. The picture grid keeps PostPicBean items
 * followed by a trailing AddPicBean tile, and the code relies on that tile being last whenever
 * fewer than 9 images are chosen. Gallery results are inserted before the tile, and the tile is
 * dropped when 9 images are reached. On send, a background thread resolves each image Uri to a
 * file path, writes a resized copy and uploads them all under the single key "file". Success posts
 * an ACTION_REFRESH event, sets result 2 and finishes.
 */
package com.ralrobex.health.doctor.activities.sick_friends;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseActivity;
import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.adapters.component.sick_friends.AddPicCommponent;
import com.ralrobex.health.doctor.adapters.component.sick_friends.PostPicCommponent;
import com.ralrobex.health.doctor.adapters.sick_friends_circle.SelectSickCircleActivity;
import com.ralrobex.health.doctor.bean.sick_friends.AddPicBean;
import com.ralrobex.health.doctor.bean.sick_friends.Expert;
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
import com.ralrobex.health.doctor.utils.UMUtil;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.view.LongListRecyclerView;
import com.ralrobex.health.doctor.view.TitleBar;
import com.ralrobex.health.doctor.widget.ConfirmDialog;
import com.zhihu.matisse.Matisse;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SendPostActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, OnConfirmClickListener {

    @BindView(R.id.edit_title)
    EditText editTitle;
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.pic_list)
    LongListRecyclerView picList;
    @BindView(R.id.btn_send)
    RadioButton btnSend;
    @BindView(R.id.hide_layout)
    View hide_layout;
    @BindView(R.id.rb_hide_name)
    ImageView rbHideName;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.toolbar)
    TitleBar toolbar;
    @BindView(R.id.tv_circle_name)
    TextView tvCircleName;
    @BindView(R.id.parent_circle_name)
    View parentCircleName;
    @BindView(R.id.tv_add_circle)
    TextView tvAddCircle;
    @BindView(R.id.img_delete_circle)
    ImageView imgDeleteCircle;

    /**
     * Toggled by hide_layout and sent as isAnon, 1 when true and 0 when false.
     */
    private boolean isHideName = false;

    private BaseAdapter picAdapter;
    private long mCurrentTime;
    ConfirmDialog mConfirmDialog;
    /**
     * Set when a close icon is tapped and read in onConfirm, so it must hold the tapped position
     * for as long as the shared dialog is open.
     */
    int deletPosition;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_post);
        ButterKnife.bind(this);
        initViewData();
    }

    /**
     * Empty when no circle is chosen; requestAddPost refuses to send until it is filled, either
     * from the launching intent or from the circle picker.
     */
    String cid;
    private String mCircleName;
    private void initViewData() {
        cid = getIntent().getExtras().getString("ID");
        mCircleName = getIntent().getExtras().getString("CIRCLE_NAME");
        LogUtil.d("mCircleName= ",mCircleName);
        toolbar.setOnRightClickLisenner(new SendPostRightClickListener(this));

        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Counts the raw length including spaces, for example "12/1000", while the send
                // rules use the trimmed length.
                tvCount.setText(charSequence.length() + "/1000");
                checkTextNum();
            }

            @Override
            public void afterTextChanged(Editable editable) {


            }
        });

        editTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Title edits also re-evaluate the send state, although only the content length
                // decides it.
                checkTextNum();
            }

            @Override
            public void afterTextChanged(Editable editable) {


            }
        });

        // Starts unchecked, because the content is empty and checkTextNum only runs on text
        // changes.
        btnSend.setChecked(false);

        hide_layout.setOnClickListener(view -> {
            if (isHideName) {
                isHideName = false;
                rbHideName.setImageResource(R.mipmap.icon_name);
            } else {
                rbHideName.setImageResource(R.mipmap.icon_no_name);
                isHideName = true;
            }
        });

        picAdapter = new BaseAdapter() {
        };
        picAdapter.addItemType(PostPicBean.class, R.layout.item_pic_upload, new PostPicCommponent());
        picAdapter.addItemType(AddPicBean.class, R.layout.item_pic_add, new AddPicCommponent());
        picAdapter.setOnItemClickListener(this);
        picAdapter.setOnItemChildClickListener(this);
        picList.setAdapter(picAdapter);
        // The add tile is the only initial item, so size 1 means no images have been picked yet.
        picAdapter.addData(new AddPicBean());

        // One dialog instance is shared by every image delete; onConfirm acts on deletPosition.
        mConfirmDialog = new ConfirmDialog();
        mConfirmDialog.setOnConfirmClickListener(this);
        mConfirmDialog.setMessage("确定放弃上传这张图片吗?");

        setCircleNameInfor();
    }

    private void checkTextNum() {
        // The checked state is the visual "ready" cue: 10 or more trimmed characters check the
        // button and fewer uncheck it, and each branch changes the state only when it differs.
        if (editContent.getText().toString().trim().length() < 10) {
            if (btnSend.isChecked())
                btnSend.setChecked(false);
        } else if (!btnSend.isChecked())
            btnSend.setChecked(true);
    }

    @OnClick({R.id.img_delete_circle, R.id.tv_add_circle,R.id.tv_circle_name})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.tv_add_circle:
            case R.id.tv_circle_name:
                openActivityForresult(SelectSickCircleActivity.class);
                break;
            case R.id.img_delete_circle:
                new ConfirmDialog()
                        .setMessage("确定删除此圈子吗？").setYesMsg("确定").setNoMsg("取消")
                        .setOnConfirmClickListener(new OnConfirmClickListener() {
                    @Override
                    public void onConfirm(View view, View other) {
                        // Clearing both the name and the id hides the circle chip and makes
                        // requestAddPost ask for a circle again.
                        mCircleName = "";
                        cid = "";
                        setCircleNameInfor();
                    }

                    @Override
                    public void onCancel(View view) {

                    }
                })
                        .show(getSupportFragmentManager(),"ConfirmDialog");
                break;
        }
    }

    final void requestAddPost() {
        // This guard looks at isClickable rather than the checked state, so the length rules below
        // are what actually block short content.
        if (!btnSend.isClickable()) return;
        if (TextUtils.isEmpty(cid)){
            showToast("请选择圈子");
            return;
        }
        final String content = editContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("内容请至少输入10个字");
            return;
        }
        if (content.length() < 10) {
            showToast("内容请至少输入10个字");
            return;
        }

        // Read on the UI thread before the background task, so toggling after tapping send does
        // not change this post.
        final int isAnonymous = isHideName ? 1 : 0;
        ThreadUtil.run(() -> {
            final List dataList = picAdapter.getData();
            final int size = dataList.size();
            // Size 1 means only the add tile is present, so the progress text reads as publishing
            // instead of uploading images.
            runOnUiThread(() -> showProgress(size == 1 ? "正在发布..." : "正在上传图片..."));
            // the trailing "add picture" item is not an image
            int num = dataList.get(size - 1) instanceof AddPicBean ? size - 1 : size;
            List<File> files = new ArrayList<>();
            for (int i = 0; i < num; i++) {
                // Each image gets its own indexed output path such as doctor_0.png, so the copies
                // within one post do not overwrite each other.
                String path = Environment.getExternalStorageDirectory() + "/Pictures/doctor_" + i + ".png";
                Uri mUri = ((PostPicBean) dataList.get(i)).mUri;
                String realFilePath = "";

                // Uris whose path contains the marker are mapped straight into the external
                // Pictures folder using the part after the marker; all others are resolved through
                // the content resolver helper.
                if (mUri.getPath().contains("dotor_Pictures")) {
                    realFilePath = Environment.getExternalStorageDirectory() + "/Pictures" + mUri.getPath().split("dotor_Pictures")[1];
                } else {
                    realFilePath = ImageLoader.getRealPathFromUri(getApplicationContext(),mUri);
                }
                LogUtil.d("realFilePath", realFilePath);
                files.add(BitmapUtil.getServerSizeFile(realFilePath, path));
            }
            RequestData requestData = new RequestData(Api.addPost);
            // The title is always sent empty and templateType is fixed at 1, so only the content
            // field carries user text.
            requestData.addNVP("title", "").addNVP("content", content)
                    .addNVP("isAnon", isAnonymous)
                    .addNVP("templateType", 1)
                    .addNVP("cid",cid);
            requestData.addSingleFiles("file", files);
            uploadSingleKeyFile(requestData);
        });

    }

    @Override
    public void onRequestError(Api api, Response responseData) {
        super.onRequestError(api, responseData);
        sendError();
    }

    @Override
    public void onRequestSuccess(Api api, Response responseData) {
        super.onRequestSuccess(api, responseData);
        // Any server code other than 0 counts as failure, even when the transport itself
        // succeeded.
        if (responseData.code == 0) {
            sendSuccess();
        } else {
            sendError();
        }
    }

    private void sendError() {
        ToastUtils.showToast("帖子发表失败，请再次尝试");
    }

    private void sendSuccess() {
        UMUtil.onEvent(this, "EID_CIRCLE_SEND_POST");
        ToastUtils.showToast("帖子发表成功");
        // Result code 2 lets the launching screen tell that a post was published.
        setResult(2);
        EventBus.getDefault().post(MessageManager.obtain().setAction(MessageManager.ACTION_REFRESH));
        finish();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object o = adapter.getData().get(position);
        if (o instanceof AddPicBean) {
            // The picker opens from writeGranted only after both storage and camera permissions
            // are granted.
            requestPermission(PERMISSION_CODE_WRITE, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        } else if (o instanceof PostPicBean) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ImageLoader.REQUEST_CODE_CHOOSE && RESULT_OK == resultCode) {
            if (data == null) return;
            List<Uri> uris = Matisse.obtainResult(data);
            if (uris != null && uris.size() > 0) {
                for (Uri uri :
                        uris) {
                    if (uri == null) {
                        continue;
                    }
                    // Inserting at size - 1 keeps the add tile last. For example, with 2 images
                    // and the tile, size is 3 and the new image goes to index 2.
                    picAdapter.addData(picAdapter.size() - 1, new PostPicBean()
                            .setUri(uri));
                }
                // writeGranted limits picks to 10 - size, so the list reaches at most 9 images
                // plus the tile; at size 10, index 9 is the tile and is removed.
                if (picAdapter.size() >= 10) {
                    picAdapter.remove(9);
                }
            }
        } else if (resultCode == 5){
            Expert expert = data.getParcelableExtra("EXPERT");
            cid = "" + expert.id;
            mCircleName = expert.name;
            setCircleNameInfor();
        }
    }

    private void setCircleNameInfor(){
        // Toggles between the chosen circle's name chip and the add-circle prompt, so exactly one
        // of the two is visible.
        if (Utils.isEmpty(mCircleName)){
            parentCircleName.setVisibility(View.GONE);
            tvAddCircle.setVisibility(View.VISIBLE);
        }else{
            tvCircleName.setText(mCircleName);
            parentCircleName.setVisibility(View.VISIBLE);
            tvAddCircle.setVisibility(View.GONE);
        }
    }

    @Override
    protected void writeGranted() {
        // Asks for as many images as free slots remain: with 3 images and the tile, size 4 allows
        // 6 more, for 9 in total.
        ImageLoader.load(this, 10 - picAdapter.size(),true,true);
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.img_close:
                deletPosition = position;
                showConfirmDialog();
                break;
        }
    }

    public void showConfirmDialog() {
        // Skips show when the dialog fragment is already added, so a second tap while it is open
        // does nothing.
        if (mConfirmDialog != null && !mConfirmDialog.isAdded()) {
            mConfirmDialog.show(getSupportFragmentManager(), "mConfirmDialog");
        }
    }
    @Override
    public void onConfirm(View view, View other) {
        picAdapter.remove(deletPosition);
        // After a delete at the 9-image cap there is no tile left, so it is appended again;
        // otherwise the tile is still last and nothing is added.
        if (!(picAdapter.getData().get(picAdapter.size() - 1) instanceof AddPicBean))
            picAdapter.addData(new AddPicBean());
    }

    @Override
    public void onCancel(View view) {

    }

}
