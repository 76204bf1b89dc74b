// Stand-in for the HH video-doctor SDK (com.galmenix.android.sdk.uikit.widget.dialog.HHTipDialog): a small
// centred tip dialog; icon type 1 is the loading spinner.
package com.galmenix.android.sdk.uikit.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

public class HHTipDialog extends Dialog {
    public static final int ICON_TYPE_LOADING = 1;

    private HHTipDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private final Context context;
        private int iconType;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setIconType(int iconType) {
            this.iconType = iconType;
            return this;
        }

        public HHTipDialog create() {
            HHTipDialog dialog = new HHTipDialog(context);
            dialog.setCancelable(false);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            if (iconType == ICON_TYPE_LOADING) {
                dialog.setContentView(new ProgressBar(context));
            }
            return dialog;
        }
    }
}
