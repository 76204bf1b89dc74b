// Stand-in for the block-puzzle captcha of the captcha + SMS-code module
// (com.example.verificationcodejavademo.widget.BlockPuzzleDialog). The puzzle is made here: a picture with a
// gap at a random place and a piece that the slider below moves along the same line. Let go with the piece
// within tolerance of the gap and the dialog closes and hands its listener the captcha verification token;
// let go anywhere else and it says so and starts over with a new gap.
package com.example.verificationcodejavademo.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Random;
import java.util.UUID;

public class BlockPuzzleDialog extends Dialog {
    /** The slider's range; the piece's place along the picture in thousandths of its free run. */
    static final int TRACK = 1000;
    /** How far off the gap the piece may be let go and still count as in place. */
    static final int TOLERANCE = 20;

    private final Random random = new Random();
    private final PuzzleView puzzle;
    private final SeekBar slider;
    private final TextView status;
    private OnResultsListener listener;

    public interface OnResultsListener {
        void onResultsClick(String captchaVerification);
    }

    public BlockPuzzleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = dp(16);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(context);
        title.setText("请完成安全验证");
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        root.addView(title);

        puzzle = new PuzzleView(context);
        LinearLayout.LayoutParams puzzleParams = new LinearLayout.LayoutParams(dp(280), dp(150));
        puzzleParams.topMargin = dp(12);
        root.addView(puzzle, puzzleParams);

        slider = new SeekBar(context);
        slider.setMax(TRACK);
        slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                puzzle.setPiece(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                check(seekBar.getProgress());
            }
        });
        LinearLayout.LayoutParams sliderParams = new LinearLayout.LayoutParams(dp(280), LinearLayout.LayoutParams.WRAP_CONTENT);
        sliderParams.topMargin = dp(12);
        root.addView(slider, sliderParams);

        status = new TextView(context);
        status.setGravity(Gravity.CENTER);
        root.addView(status);
        setContentView(root);
        reset("向右拖动滑块填充拼图");
    }

    public void setOnResultsListener(OnResultsListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        reset("向右拖动滑块填充拼图");
        super.show();
    }

    private void check(int position) {
        if (Math.abs(position - puzzle.gap) <= TOLERANCE) {
            String verification = UUID.randomUUID().toString().replace("-", "") + "---{\"x\":" + position + "}";
            dismiss();
            if (listener != null) {
                listener.onResultsClick(verification);
            }
        } else {
            reset("验证失败，请重试");
            status.setTextColor(Color.RED);
        }
    }

    private void reset(String hint) {
        puzzle.gap = TRACK / 4 + random.nextInt(TRACK * 3 / 4 + 1);
        slider.setProgress(0);
        puzzle.setPiece(0);
        status.setText(hint);
        status.setTextColor(Color.DKGRAY);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }

    /**
     * The picture: a striped background, the gap (dark) and the piece (orange), both a fifth of the
     * picture wide; positions are on the slider's 0..TRACK scale.
     */
    public static class PuzzleView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();
        int gap;
        private int piece;

        PuzzleView(Context context) {
            super(context);
        }

        public int getGap() {
            return gap;
        }

        void setPiece(int position) {
            piece = position;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int w = getWidth();
            int h = getHeight();
            float size = w / 5f;
            for (int i = 0; i < 6; i++) {
                paint.setColor(i % 2 == 0 ? Color.rgb(120, 170, 220) : Color.rgb(150, 200, 120));
                canvas.drawRect(i * w / 6f, 0, (i + 1) * w / 6f, h, paint);
            }
            float top = (h - size) / 2;
            float run = w - size;
            rect.set(run * gap / TRACK, top, run * gap / TRACK + size, top + size);
            paint.setColor(Color.argb(170, 40, 40, 40));
            canvas.drawRoundRect(rect, size / 8, size / 8, paint);
            rect.set(run * piece / TRACK, top, run * piece / TRACK + size, top + size);
            paint.setColor(Color.rgb(255, 160, 40));
            canvas.drawRoundRect(rect, size / 8, size / 8, paint);
        }
    }
}
