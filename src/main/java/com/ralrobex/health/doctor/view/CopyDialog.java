/*
 * Dialog with a single copy button that puts the given text on the clipboard as plain text, shows
 * a toast, and closes. show(manager, tag, content) stores the text both in a field and in the
 * arguments. onCreateDialog reads it back from the arguments when the field is null, as it is in a
 * newly created fragment.
 */
package com.ralrobex.health.doctor.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.utils.ToastUtils;

public class CopyDialog extends DialogFragment {

    private View mView;
    private String mContent;
    /**
     * The key is prefixed with the class name so it cannot collide with other argument keys.
     */
    private static final String KEY_CONTENT = CopyDialog.class.getName() + ".content";

    public static CopyDialog newInstance(Bundle params) {
        CopyDialog fragment = new CopyDialog();
        if (params != null) {
            fragment.setArguments(params);
        }
        return fragment;

    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            Activity activity = getActivity();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            dialog.getWindow().setAttributes(params);
            // The dialog is 70% of the screen width and wraps its height; on a 1080 px wide screen
            // it is 756 px wide.
            dialog.getWindow().setLayout((int) (0.7f * dm.widthPixels), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        if (mContent == null && getArguments() != null) {
            mContent = getArguments().getString(KEY_CONTENT);
        }
        mView = LayoutInflater.from(getContext()).inflate(R.layout.layout_copy_dialog, null, false);
        View mCopy = mView.findViewById(R.id.tv_copy);
        mCopy.setOnClickListener(view -> {
            ClipboardManager mClipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // With no clipboard service or no text, the button does nothing and the dialog stays
            // open.
            if (mClipboard == null || mContent == null) {
                return;
            }
            // The text is stored as a plain-text clip.
            mClipboard.setPrimaryClip(ClipData.newPlainText("Label", mContent));
            ToastUtils.showToast("复制成功");
            dismiss();
        });
        return new AlertDialog.Builder(getContext())
                .setView(mView)
                .create();
    }

    public void show(FragmentManager manager, String tag, String content) {
        mContent = content;
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
            setArguments(args);
        }
        args.putString(KEY_CONTENT, content);
        show(manager, tag);
    }
}
