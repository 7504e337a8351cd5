package com.prinovel.education.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Countdown for a resend-code button. It disables the view and shows the seconds left, then
 * re-enables it when done.
 */
public class TimeCount extends CountDownTimer {

    private TextView mCountDownTv;

    public void setOnCountDownTimerFinishListener(OnCountDownTimerFinishListener listener) {
        this.mFinishListener = listener;
    }
    /**
     * @param millisInFuture
     *      The number of millis in the future from the call to {@link #start()}
     *   until the countdown is done and {@link #onFinish()} is called.
     * @param countDownInterval
     *   The interval along the way to receive {@link #onTick(long)} callbacks.
     * @param tv 调用者传入的View
     */
    public TimeCount(long millisInFuture, long countDownInterval,TextView tv) {
        super(millisInFuture, countDownInterval);
        mCountDownTv = tv;
    }

    @Override
    public void onFinish() {// 计时完毕时触发
        // The view may be null. The listener is still notified.
        if (mCountDownTv!=null){
            mCountDownTv.setText("重发验证码");
            mCountDownTv.setClickable(true);
        }
        if (mFinishListener!=null){
            mFinishListener.OnDownFinish();
        }

    }


    private OnCountDownTimerFinishListener mFinishListener;

    @Override
    public void onTick(long millisUntilFinished) {// 计时过程显示
        if (mCountDownTv!=null){
            mCountDownTv.setClickable(false);
            // Integer division truncates. For example, 59999 ms shows "59s".
            mCountDownTv.setText(millisUntilFinished / 1000 + "s");
        }

    }

    public interface OnCountDownTimerFinishListener{
        /**
         * 计时完毕后,接口回调通知Activity
         */
        void OnDownFinish();
    }
}
