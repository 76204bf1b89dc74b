/*
 * Builds a rounded white message dialog entirely in code. Builder collects the text and listeners.
 * create() stacks a centred message over a row of equal-width text buttons, and makeButton wires
 * each click. Sizes are dp values times screen density, and the window takes 80% of the screen
 * width. Setters may be called in any order before create(), and a button is added only when its
 * text is non-null.
 */
package com.ralrobex.health.doctor.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

/**
 * Message dialog with up to two buttons, built with CustomDialog.Builder. A button calls its
 * listener with this dialog and DialogInterface.BUTTON_POSITIVE / BUTTON_NEGATIVE; the listener
 * closes the dialog itself. A button given a null listener just closes it.
 */
public class CustomDialog extends AppCompatDialog {

    public CustomDialog(Context context) {
        super(context);
        // This must run before any content is set, because requesting a window feature afterwards
        // throws. The constructor runs before create() calls setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private final Context mContext;
        private String mMessage;
        private String mPositiveText;
        private String mNegativeText;
        private DialogInterface.OnClickListener mPositiveListener;
        private DialogInterface.OnClickListener mNegativeListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            mNegativeText = text;
            mNegativeListener = listener;
            return this;
        }

        public CustomDialog create() {
            CustomDialog dialog = new CustomDialog(mContext);
            float density = mContext.getResources().getDisplayMetrics().density;
            // This is 20 dp in pixels: at density 3.0 it is 60 px, and the buttons get half of
            // that, 30 px.
            int pad = (int) (20 * density);

            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(8 * density);
            // The rounded corners show only because the window background is replaced with an
            // empty drawable below; otherwise the window's default frame would fill the corners.
            root.setBackground(background);

            TextView message = new TextView(mContext);
            message.setText(mMessage);
            message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            message.setTextColor(0xFF333333);
            message.setGravity(Gravity.CENTER);
            message.setPadding(pad, pad, pad, pad);
            root.addView(message, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            LinearLayout buttons = new LinearLayout(mContext);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            // The negative button sits on the left, as in the app's other two-button dialogs.
            if (mNegativeText != null) {
                buttons.addView(makeButton(dialog, mNegativeText, 0xFF999999, mNegativeListener, DialogInterface.BUTTON_NEGATIVE, pad / 2));
            }
            // Null text means no button. With both texts null, the button row is empty and only
            // the message shows.
            if (mPositiveText != null) {
                buttons.addView(makeButton(dialog, mPositiveText, 0xFF3A7CFF, mPositiveListener, DialogInterface.BUTTON_POSITIVE, pad / 2));
            }
            root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            dialog.setContentView(root);
            // getWindow can return null, and this check guards both window calls.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new GradientDrawable());
                // The width is 80% of the screen's pixel width, so 1080 px gives 864 px; the
                // height follows the content.
                dialog.getWindow().setLayout((int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }

        /**
         * which is passed back unchanged, so one listener can serve both buttons; pad arrives
         * already halved.
         */
        private View makeButton(CustomDialog dialog, String text, int color, DialogInterface.OnClickListener listener, int which, int pad) {
            TextView button = new TextView(mContext);
            button.setText(text);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            button.setTextColor(color);
            button.setGravity(Gravity.CENTER);
            button.setPadding(pad, pad, pad, pad);
            // The lambda captures dialog, listener and which when the button is made, so later
            // Builder calls do not change a built dialog.
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(dialog, which);
                } else {
                    dialog.dismiss();
                }
            });
            // A width of 0 with weight 1 splits the row evenly: one button fills it, and two take
            // half each.
            button.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            return button;
        }
    }
}
