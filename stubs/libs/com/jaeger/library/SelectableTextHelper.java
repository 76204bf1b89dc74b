// Stand-in for SelectableTextView's helper (com.jaeger.library, in the form this app calls), which
// no registry here serves. A long press on the TextView selects its text (shown with the selected
// colour) and opens a "复制" (copy) button in the cursor-handle colour above it; the button reports
// the selected text to the OnSelectListener. A tap on the text clears the selection; every touch on
// it is reported to the OnTouchEventListener.
package com.jaeger.library;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class SelectableTextHelper {
    private final TextView textView;
    private final int selectedColor;
    private final int cursorHandleColor;
    private BackgroundColorSpan selectionSpan;
    private PopupWindow popup;
    private OnSelectListener selectListener;
    private OnTouchEventListener touchEventListener;

    private SelectableTextHelper(Builder builder) {
        textView = builder.textView;
        selectedColor = builder.selectedColor;
        cursorHandleColor = builder.cursorHandleColor;
        textView.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN && touchEventListener != null) {
                touchEventListener.onTouchEvent();
            }
            return false;
        });
        textView.setOnLongClickListener(v -> {
            // A long press here selects the whole text at once and draws no cursor handles, so
            // cursorHandleColor only colours the copy button; the library's helper starts the
            // selection at the pressed position and shows two draggable handles in that colour to
            // change the range.
            select();
            return true;
        });
        textView.setOnClickListener(v -> clear());
    }

    private void select() {
        clear();
        CharSequence text = textView.getText();
        if (text == null || text.length() == 0) {
            return;
        }
        Spannable spannable = text instanceof Spannable ? (Spannable) text : new SpannableString(text);
        selectionSpan = new BackgroundColorSpan(selectedColor);
        spannable.setSpan(selectionSpan, 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable, TextView.BufferType.SPANNABLE);

        TextView copy = new TextView(textView.getContext());
        copy.setText("复制");
        copy.setTextColor(Color.WHITE);
        copy.setBackgroundColor(cursorHandleColor);
        int pad = (int) (8 * textView.getResources().getDisplayMetrics().density);
        copy.setPadding(2 * pad, pad, 2 * pad, pad);
        // This copy button only hands the selected text to the listener and writes nothing to the
        // system clipboard, unlike the library's copy button, which puts the selection on the
        // clipboard.
        copy.setOnClickListener(v -> {
            CharSequence selected = textView.getText().toString();
            clear();
            if (selectListener != null) {
                selectListener.onTextSelected(selected);
            }
        });
        popup = new PopupWindow(copy, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(this::removeSelection);
        if (textView.getWindowToken() != null) {
            popup.showAsDropDown(textView, 0, -textView.getHeight() - 6 * pad, Gravity.CENTER_HORIZONTAL);
        }
    }

    private void removeSelection() {
        if (selectionSpan != null && textView.getText() instanceof Spannable) {
            ((Spannable) textView.getText()).removeSpan(selectionSpan);
        }
        selectionSpan = null;
    }

    /** A selection is shown. */
    public boolean isShowing() {
        return selectionSpan != null;
    }

    /** Drops the selection and its copy button. */
    public void clear() {
        PopupWindow shown = popup;
        popup = null;
        if (shown != null) {
            shown.dismiss();
        }
        removeSelection();
    }

    public void setSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }

    public void setOnTouchEventListener(OnTouchEventListener listener) {
        touchEventListener = listener;
    }

    public interface OnSelectListener {
        void onTextSelected(CharSequence content);
    }

    public interface OnTouchEventListener {
        void onTouchEvent();
    }

    public static class Builder {
        private final TextView textView;
        private int selectedColor = 0xFFAFE1F4;
        private int cursorHandleColor = 0xFF1379D6;

        public Builder(TextView textView) {
            this.textView = textView;
        }

        public Builder setSelectedColor(int color) {
            selectedColor = color;
            return this;
        }

        public Builder setCursorHandleColor(int color) {
            cursorHandleColor = color;
            return this;
        }

        public SelectableTextHelper build() {
            return new SelectableTextHelper(this);
        }
    }
}
