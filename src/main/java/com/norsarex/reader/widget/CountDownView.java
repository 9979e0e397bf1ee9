package com.norsarex.reader.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * Counts down once a second from the seconds given to setRemainingTime, showing the time left as
 * hours:minutes:seconds, and tells its OnCountDownEndListener when it reaches zero. Counting stops
 * when the view leaves its window.
 */
public class CountDownView extends AppCompatTextView {

    public interface OnCountDownEndListener {
        void onCountDownEnd();
    }

    private long remainingTime;
    private OnCountDownEndListener countDownEndListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (remainingTime > 0) {
                remainingTime--;
            }
            showRemainingTime();
            if (remainingTime == 0) {
                if (countDownEndListener != null) {
                    countDownEndListener.onCountDownEnd();
                }
            } else {
                postDelayed(this, 1000);
            }
        }
    };

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCountDownEndListener(OnCountDownEndListener listener) {
        this.countDownEndListener = listener;
    }

    /**
     * Seconds left; a negative value counts as zero.
     */
    public void setRemainingTime(long seconds) {
        this.remainingTime = Math.max(0, seconds);
        showRemainingTime();
    }

    /**
     * Starts (or restarts) the count; the first second passes one second from now.
     */
    public void start() {
        removeCallbacks(tick);
        showRemainingTime();
        postDelayed(tick, 1000);
    }

    private void showRemainingTime() {
        setText(String.format(Locale.US, "%02d:%02d:%02d",
                remainingTime / 3600, remainingTime / 60 % 60, remainingTime % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
