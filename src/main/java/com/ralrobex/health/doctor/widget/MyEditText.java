package com.ralrobex.health.doctor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText that can be told to ignore touches (setReceiveTouchEvent(false)); a tap then goes to
 * the row that holds it, as for the read-only rows of SelectTextView.
 */
public class MyEditText extends AppCompatEditText {

    private boolean mReceiveTouchEvent = true;

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setReceiveTouchEvent(boolean receiveTouchEvent) {
        mReceiveTouchEvent = receiveTouchEvent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mReceiveTouchEvent && super.onTouchEvent(event);
    }
}
