/*
 * Shows a draggable call-timer overlay above other apps while a video call continues outside its
 * screen, and hands control back when the overlay is tapped. onStartCommand reads an
 * IncomingMessage from the intent and passes it to showWindow, which builds an IncomingView,
 * starts its timer from the message's elapsed seconds and adds it to the WindowManager. Touch
 * handling moves the overlay, and a short tap rewrites the message and hands it to postEvent. Any
 * event from onReceiveEvent, or the service being destroyed, takes the overlay down through
 * removeWindow, which viewAdded keeps from removing the view twice.
 */
package com.branodor.hospital.chat.video;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.midavia.ehospital.data.core.BaseService;
import com.midavia.ehospital.data.model.IncomingMessage;
import com.midavia.ehospital.data.view.IncomingView;

public class FloatingService extends BaseService {

    /**
     * Set only after addView succeeds and cleared after removeView, so removeWindow calls
     * removeView at most once for each added view.
     */
    private boolean viewAdded = false;//视图显示标记
    private boolean dragged=false;
    /**
     * Raw screen coordinates of the last DOWN or MOVE, so each MOVE shifts the overlay only by the
     * distance since the previous event.
     */
    private int lastTouchX;//判断是拖动还是点击
    private int lastTouchY;
    /**
     * Press start and end times, compared on ACTION_UP to judge how long the finger stayed down.
     */
    private long downTime;
    private long upTime;
    private WindowManager windowManager;
    private IncomingView incomingView;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The message carries the call's elapsed seconds, and the click handler later edits it and
        // hands it back through postEvent.
        IncomingMessage message = (IncomingMessage) intent.getSerializableExtra("income_message");
        showWindow(message);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onReceiveEvent(Object event) {
        removeWindow();
    }

    @Override
    public void onDestroy() {
        // Stopped by the call service (a phone call ends the call), the overlay goes with it.
        removeWindow();
        super.onDestroy();
    }

    private void showWindow(IncomingMessage message)
    {
        // A second start replaces the overlay already shown, so that it can still be removed.
        removeWindow();
        windowManager = (WindowManager)getSystemService(WINDOW_SERVICE);
        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        incomingView = new IncomingView(getApplicationContext());
        // The view's clock is set to the elapsed seconds before it starts, so the overlay goes on
        // counting from where the call screen stopped.
        incomingView.setCurrentTime(message.time);
        incomingView.startTimer(true);
        incomingView.setBackgroundColor(Color.BLUE);
        incomingView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // The returned dragged value decides whether the event is consumed: false on
                // ACTION_UP lets the view's own click handling run, so the click listener below
                // fires.
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        dragged=false;
                        lastTouchX=(int)event.getRawX();
                        lastTouchY=(int)event.getRawY();
                        downTime=System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        upTime=System.currentTimeMillis();
                        // Press length alone decides tap versus drag on release: down at 0 ms and
                        // up at 80 ms gives dragged false and a click, while up at 150 ms returns
                        // true and consumes the release.
                        if(upTime-downTime>100) dragged=true;
                        else dragged=false;
                        break;
                    case MotionEvent.ACTION_MOVE://移动中动态更新悬浮窗的位置
                        int nowX = (int)event.getRawX();
                        int nowY = (int)event.getRawY();
                        int movedX = nowX - lastTouchX;
                        int movedY = nowY - lastTouchY;
                        lastTouchX = nowX;
                        lastTouchY = nowY;
                        // The offsets accumulate onto the same layoutParams the view was added
                        // with, so dragging 20 px right from x = 300 gives x = 320.
                        layoutParams.x = layoutParams.x + movedX;
                        layoutParams.y = layoutParams.y + movedY;
                        dragged=true;
                        windowManager.updateViewLayout(view, layoutParams);
                        break;
                    default:
                        break;
                }

                return dragged;
            }
        });
        // TYPE_PHONE is not accepted for app overlays from Android 8.0 on, so
        // TYPE_APPLICATION_OVERLAY is used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0新特性
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // Not focusable, so key input, including Back, goes to whatever window is underneath
        // instead of to the overlay.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Starting offset in pixels; each later drag adds to these values.
        layoutParams.x = 300;
        layoutParams.y = 50;
        windowManager.addView(incomingView, layoutParams);
        viewAdded = true;
        incomingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                message.type =IncomingMessage.Type_ShowVideoUi;
                // The view's current count is written back so the next screen can resume the call
                // timer without losing the overlay's seconds.
                message.time =incomingView.getCurrentTime();
                incomingView.disposeTimers();
                removeWindow();
                postEvent(message);
            }
        });
    }

    public void removeWindow() {
        // Runs before any overlay exists and again on every event and on destroy, so both the flag
        // and the null checks are needed to keep removeView from failing.
        if(viewAdded && incomingView !=null){
            if(windowManager!=null) {
                windowManager.removeView(incomingView);
                viewAdded = false;
            }
        }
    }

}
