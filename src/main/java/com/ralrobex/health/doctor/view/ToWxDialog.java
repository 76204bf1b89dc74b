/*
 * Shows a non-cancellable dialog that displays a text passed in the fragment arguments. It offers
 * a button that copies that text to the clipboard, saves it in preferences and opens another app.
 * The arguments "text" and "platform_id" decide the displayed text, the button label and icon, and
 * which Intent the button starts. The close icon dismisses the dialog.
 */
package com.ralrobex.health.doctor.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.application.MeApplication;
import com.ralrobex.health.doctor.utils.ClipboardHelper;
import com.ralrobex.health.doctor.utils.SharePreferenceHelp;

public class ToWxDialog extends DialogFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Window features must be requested before the window's content is set, which is why this
        // runs before super.onActivityCreated.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            // A fully transparent background lets the inflated layout's own shape show instead of
            // the default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
        super.onActivityCreated(savedInstanceState);

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_to_wx_dialog, null, false);
        Bundle arguments = getArguments();
        // The arguments must be set before the dialog is created, since getArguments() is read
        // here without a null check.
        String text = arguments.getString("text");
        ((TextView) view.findViewById(R.id.tv_kouling)).setText(text);
        view.findViewById(R.id.img_close).setOnClickListener(v -> {
            dismiss();
        });
        // platform_id is compared with R.id values. The default 0 matches neither case, so the
        // button keeps its layout text, has no icon, and starts a bare Intent.
        int platform_id = arguments.getInt("platform_id", 0);
        TextView toWx = view.findViewById(R.id.tv_to_wx);
        switch (platform_id) {
            case R.id.dialog_share_wx://去微信

                toWx.setText("去微信粘贴给好友去微信粘贴给好友");
                setDrawable(toWx, R.mipmap.icon_to_wx);
                break;
            case R.id.dialog_share_wx_qq://去qq
                toWx.setText("去QQ粘贴给好友");
                setDrawable(toWx, R.mipmap.icon_to_qq);
                break;
        }

        toWx.setOnClickListener(v -> {
            Intent intent = new Intent();
            switch (platform_id) {
                case R.id.dialog_share_wx://去微信
                    intent.setData(Uri.parse("weixin://"));
                    break;
                case R.id.dialog_share_wx_qq://去qq
                    intent = getActivity().getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
                    break;
            }
            // The copy and the preference write happen before startActivity, so the text is
            // already stored when the other app opens.
            ClipboardHelper.getInstance(MeApplication.getApplication()).copyText("Label", text);
            SharePreferenceHelp.getInstance(getContext()).setStringValue("getShareLink", text);
            getActivity().startActivity(intent);

        });
        AlertDialog alertDialog = new AlertDialog.Builder(getContext()).setView(view).create();
        // Both the dialog and the fragment are set non-cancellable, so back presses and outside
        // touches do nothing; within this class only the close icon calls dismiss().
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return alertDialog;
    }


    public void setDrawable(TextView textView, int drawableRes) {
        Drawable drawable = textView.getContext().getDrawable(drawableRes);
        // setCompoundDrawables draws with the drawable's bounds, so the bounds are set to its
        // intrinsic size first; without them it would have no size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        textView.setCompoundDrawables(drawable, null, null, null);//只放左边
    }
}
