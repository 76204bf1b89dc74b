/*
 * Shows a promotional image popup that only its close button or the image itself can dismiss. It
 * reads a Pops object from the "pop" argument and loads its picture into a circular bordered
 * image. Tapping the image dismisses the dialog, tags the Pops with an event-track value, routes
 * through ArouterControler and records an analytics event; the close button dismisses and records
 * a separate event.
 */
package com.ralrobex.health.doctor.view;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.bean.Pops;
import com.ralrobex.health.doctor.controler.ArouterControler;
import com.ralrobex.health.doctor.utils.UMUtil;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;

public class ArticlePopDialog extends DialogFragment {

    private int userType;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x0B000000));
        }
        super.onActivityCreated(savedInstanceState);
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.layout_article_pop_dialog, null, false);
        // The arguments must contain a Pops under "pop"; the picture and click routing both read
        // from it.
        Pops pops = getArguments().getParcelable("pop");
        ImageView articleImage = mView.findViewById(R.id.img_article);
        mView.findViewById(R.id.img_close).setOnClickListener(v -> {
            dismiss();
            //广场-弹窗关闭
            UMUtil.onEvent(getContext(), "EID_USER_INDEX_POP_CLOSE");
        });
        GlideUtils.loadCircleBorder(getContext(), pops.getPicUrl(),R.drawable.people,R.drawable.people, 15, articleImage);
        articleImage.setOnClickListener(v -> {
            dismiss();
            // Set before routing so the route handler receives the tag along with the Pops.
            pops.eventTrack = "homePopUpAd";
            ArouterControler.arouterAd(getContext(), pops);
            UMUtil.onEvent(getContext(), "EID_USER_INDEX_POP");
        });
        AlertDialog mAlertDialog = new AlertDialog.Builder(getContext())
                .setView(mView).create();
        // Cancelable is off on both the AlertDialog and the fragment, so back presses and outside
        // touches do not close it.
        mAlertDialog.setCancelable(false);
        mAlertDialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return mAlertDialog;
    }

}
