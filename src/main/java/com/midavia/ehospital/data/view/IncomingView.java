/*
 * Displays a call with an icon and a running elapsed-time label. The constructors inflate the
 * layout once and cache the two child views. startTimer switches the icon and starts a one-second
 * RxJava interval that increments currentTime and writes the formatted value to the label on the
 * main thread. currentTime can be preset through setCurrentTime and kept by startTimer(true) to
 * resume a count, and the view's owner stops the interval with disposeTimers.
 */
package com.midavia.ehospital.data.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.midavia.ehospital.data.R;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class IncomingView extends FrameLayout {
    private Disposable callDisposable;
    private Disposable timerDisposable;
    private TextView timeView;
    private ImageView iconView;
    private boolean inflated = false;
    /**
     * Elapsed seconds shown by the label, incremented once per tick.
     */
    private long currentTime=0;

    public IncomingView(@NonNull Context context) {
        this(context, null);
    }

    public IncomingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IncomingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public long getCurrentTime() {
        return currentTime;
    }

    /**
     * Returns this for chaining; set it before startTimer(true) to continue from that count.
     */
    public IncomingView setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
        return this;
    }

    /**
     * Overridable layout hook; initViews throws if it returns 0.
     */
    public int getLayoutRes() {
        return R.layout.view_incoming_call;
    }

    /**
     * Pads only 0 to 9 to two digits, e.g. 7 gives 07 and 12 stays 12; negative values are
     * returned unpadded.
     */
    public static String padTime(long time) {
        if (time >= 0 && time < 10) {
            return "0" + Long.toString(time);
        } else {
            return "" + time;
        }
    }
    public void disposeTimers(){
        if (callDisposable!=null)
            callDisposable.dispose();
        if (timerDisposable!=null)
            timerDisposable.dispose();
    }
    public void initViews() {

        // The flag makes repeated calls do nothing, so the layout is never inflated twice into
        // this view.
        if (inflated) return;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (getLayoutRes() == 0)
            throw new RuntimeException("please set layout resId");
        inflater.inflate(getLayoutRes(), this, true);
        inflated = true;
        iconView=findViewById(R.id.image);
        timeView=findViewById(R.id.time);

    }

    /**
     * Zero or negative gives 00:00. Under an hour gives mm:ss, e.g. 75 gives 01:15. Up to 99 hours
     * gives hh:mm:ss, e.g. 3725 gives hours 1, minutes (3725-3600)/60 = 2, seconds 3725-3600-120 =
     * 5, so 01:02:05. From 100 hours (360000) on it returns an empty string.
     */
    public static String formatDuration(long duration_length_in_seconds) {

        long hours = duration_length_in_seconds / 60 / 60;
        long minutes_for_hours = ((duration_length_in_seconds - (hours * 60 * 60)) / 60);

        if (duration_length_in_seconds <= 0) {
            return "00:00";
        } else if (duration_length_in_seconds / 60 < 60) {
            long seconds = duration_length_in_seconds % 60;
            long minutes = duration_length_in_seconds / 60;
            return padTime(minutes) + ":" + padTime(seconds);

        } else if (hours <= 99) {
            long seconds_for_minutes = duration_length_in_seconds - (hours * 60 * 60) - (minutes_for_hours * 60);

            return padTime(hours) + ":" + padTime(minutes_for_hours) + ":" + padTime(seconds_for_minutes);

        } else {
            //超过99小时直接返回空
            return "";
        }
    }
    /**
     * Earlier subscriptions are disposed first, so restarting never leaves two intervals
     * incrementing currentTime.
     */
    public void startTimer(boolean keepTime){
        if (callDisposable != null) {
            callDisposable.dispose();
        }
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        if (!keepTime)
            currentTime = 0;
        iconView.setBackgroundResource(R.drawable.ic_incomming_calling);

        // With an initial delay of 0 the first tick comes at once, so starting from zero the label
        // shows 00:01 immediately. observeOn moves each tick to the main thread because onNext
        // updates a TextView.
        Observable.interval(0,1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        timerDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        currentTime++;

                        String time=formatDuration(currentTime);
                        if (time != null) {
                            timeView.setText(time);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
