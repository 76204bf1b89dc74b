/*
 * Countdown for a send-code button: startGet asks the listener to send a code, and only when it
 * returns true does it disable the TextView and start counting. Each tick writes the whole seconds
 * left into the TextView. onFinish clears the text, re-enables clicks and resets isCounting.
 */
package com.ralrobex.health.doctor;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CodeCountDownTimer extends CountDownTimer {

    private TextView mTextView;

    /**
     * True from a successful startGet until onFinish.
     */
    private boolean isCounting;

    public boolean isCounting() {
        return isCounting;
    }

    /**
     * With no listener given here, startGet does nothing until setGetCodeListener supplies one.
     */
    public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public CodeCountDownTimer(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mTextView=textView;
    }

    public CodeCountDownTimer(GetCodeListener getCodeListener, TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mTextView=textView;
        mGetCodeListener=getCodeListener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (mTextView!=null){
            // Integer division drops the fraction: 59,400 ms left shows 59.
            mTextView.setText((int)(millisUntilFinished/1000)+"");
        }
    }

    @Override
    public void onFinish() {
        isCounting=false;
        if (mTextView!=null){
            mTextView.setText("");
            mTextView.setClickable(true);
        }
    }

    public void startGet(){
        // getCode runs only when a listener exists. A false result leaves the view clickable and
        // the timer stopped.
        if (mGetCodeListener!=null&&mGetCodeListener.getCode()){
            if (mTextView!=null){
                mTextView.setClickable(false);

            }
            isCounting=true;
            start();
        }
    }


    GetCodeListener mGetCodeListener;

    public void setGetCodeListener(GetCodeListener getCodeListener) {
        mGetCodeListener = getCodeListener;
    }
    public interface GetCodeListener{
        /**
         * 获取验证码，返回 true 时开始倒计时。
         */
        boolean getCode();
    }
}
