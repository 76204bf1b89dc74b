/*
 * Shows a privacy consent dialog whose body text carries two tappable titles, one opening
 * RegisterAgreementActivity and the other SecretActivity. Each title gets a ClickableSpan and a
 * colour span over the same range, which is found by searching the text for the title. Both
 * buttons dismiss the dialog first and then pass the choice to the listener as agree or unAgree.
 * The dialog and the fragment are both non-cancelable with outside taps ignored, so the user must
 * pick a button.
 */
package com.ralrobex.health.doctor.view.alert;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.user.RegisterAgreementActivity;
import com.ralrobex.health.doctor.activities.user.SecretActivity;
import com.ralrobex.health.doctor.interfaces.ClikckListenr;

public class PrivateDialog extends DialogFragment {
    ClikckListenr mClikckListenr;

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.private_dialog, null, false);
        TextView privateContent = inflate.findViewById(R.id.tv_private_content);
        String privacyText = "我们非常重视用户的隐私和个人信息保护，您在使用我们的产品或服务时，我们可能会收集并使用您的相关信息。请您仔细阅读并充分理解使用软件过程中，我们收集、使用、存储和共享部分您的信息。更详细的隐私政策信息，请参见我们的" + "《服务协议》" + "和" + "《隐私政策》";
        SpannableString spannableString = new SpannableString(privacyText);

        //开始 service和service策略协议
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(getContext(), RegisterAgreementActivity.class);
                startActivity(intent);
            }
        };
        // indexOf returns -1 if this title is reworded in privacyText, and setSpan rejects a negative
        // start, so keep both strings in step.
        int indexOfServiceAgreement = privacyText.indexOf("《服务协议》");
        // Each bracketed title is six characters including its brackets, so start plus 6 is the
        // exclusive end; if a title starts at index 100, the span covers indices 100 to 105.
        int endServiceAgreement = indexOfServiceAgreement + 6;
        spannableString.setSpan(clickableSpan, indexOfServiceAgreement, endServiceAgreement, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#5BC6F5"));
        spannableString.setSpan(colorSpan, indexOfServiceAgreement, endServiceAgreement, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        privateContent.setText(spannableString);
        // LinkMovementMethod routes touches on the TextView to ClickableSpan.onClick; without it
        // the titles would only be coloured.
        privateContent.setMovementMethod(LinkMovementMethod.getInstance());
        //开始 隐私协议和隐私策略
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(getContext(), SecretActivity.class);
                startActivity(intent);
            }
        };
        int indexPrivateAgreement = privacyText.indexOf("《隐私政策》");
        int endprivateAgreement = indexPrivateAgreement + 6;
        // This pair uses SPAN_EXCLUSIVE_INCLUSIVE, which differs from the first pair only when
        // text is inserted right after the title, and a SpannableString's text cannot be edited.
        spannableString.setSpan(clickableSpan2, indexPrivateAgreement, endprivateAgreement, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#5BC6F5"));
        spannableString.setSpan(colorSpan2, indexPrivateAgreement, endprivateAgreement, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Setting the text again shows the string with the spans for both titles in place.
        privateContent.setText(spannableString);
        privateContent.setSelected(true);
        privateContent.setMovementMethod(LinkMovementMethod.getInstance());

        View rejectButton = inflate.findViewById(R.id.btn_un_agree);
        View agreeButton = inflate.findViewById(R.id.btn_agree);
        rejectButton.setOnClickListener((v) -> {
            // The callback runs after the dialog starts closing, and the listener reference is
            // kept because this class does not clear it on dismiss.
            dismiss();
            if (mClikckListenr != null) {
                mClikckListenr.unAgree();
            }
        });
        agreeButton.setOnClickListener((v) -> {
            dismiss();
            if (mClikckListenr != null) {
                mClikckListenr.agree();
            }
        });
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setView(inflate)
                .setCancelable(false)
                .create();

        dialog.setCanceledOnTouchOutside(false);
        // DialogFragment applies its own cancelable flag to the dialog after onCreateDialog
        // returns, so without this the Builder's setCancelable(false) would be overridden.
        setCancelable(false);

        return dialog;
    }

    public PrivateDialog setClikckListenr(ClikckListenr mClikckListenr) {
        this.mClikckListenr = mClikckListenr;
        return this;
    }

    @Override
    public void showNow(@NonNull FragmentManager manager, @Nullable String tag) {
        super.showNow(manager, tag);
    }
}
