/*
 * Receiving side of the shared-element transition. It enables content transitions and inflates its
 * layout. It then registers only its tv_msg view as the entering shared element before starting
 * the transition. setEnterTransitions must run before startTransition, because the elements have
 * to be known when the animation begins.
 */
package com.ralrobex.health.test;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.hw.ycshareelement.YcShareElement;
import com.hw.ycshareelement.transition.IShareElements;
import com.hw.ycshareelement.transition.ShareElementInfo;
import com.ralrobex.health.doctor.R;

public class TransitAniActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YcShareElement.enableContentTransition(getApplication());
        setContentView(R.layout.activity_transit_ani);
        Button mButton = findViewById(R.id.btn_transit);
        TextView tvMsg = findViewById(R.id.tv_msg);
        YcShareElement.setEnterTransitions(this, new IShareElements() {
            @Override
            public ShareElementInfo[] getShareElements() {
                // The anonymous class captures the local tvMsg, which is effectively final, so it
                // returns the view found just above.
                return new ShareElementInfo[] { new ShareElementInfo<View>(tvMsg) };
            }
        });
        YcShareElement.startTransition(this);
    }
}
