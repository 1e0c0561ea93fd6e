// Small working replacement of SmartRefreshLayout 1.x (not served for android.support), written from the app's calls.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Shared body of ClassicsHeader/ClassicsFooter: a spinner and a state text, built in code. */
public abstract class InternalClassics<T extends InternalClassics> extends LinearLayout implements RefreshInternal {
    private static final int IDLE = 0, BUSY = 1, DONE = 2;
    protected final ProgressBar progress;
    protected final TextView title;
    protected final LinearLayout texts;
    private final String pull, release, busy, done;
    private int phase = IDLE;

    protected InternalClassics(Context context, AttributeSet attrs, String pull, String release, String busy, String done) {
        super(context, attrs);
        this.pull = pull;
        this.release = release;
        this.busy = busy;
        this.done = done;
        setGravity(Gravity.CENTER);
        setMinimumHeight(dp(60));
        int size = dp(20);
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progress.setVisibility(INVISIBLE);
        addView(progress, new LayoutParams(size, size));
        texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        title.setText(pull);
        texts.addView(title);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = dp(10);
        addView(texts, lp);
    }

    protected int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Size of the spinner, in dp. */
    @SuppressWarnings("unchecked")
    public T setDrawableSize(float size) {
        LayoutParams lp = (LayoutParams) progress.getLayoutParams();
        lp.width = lp.height = dp(size);
        progress.setLayoutParams(lp);
        return (T) this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) setBackgroundColor(colors[0]);
        for (int i = 0; colors.length > 1 && i < texts.getChildCount(); i++) {
            ((TextView) texts.getChildAt(i)).setTextColor(colors[1]);
        }
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // SmartRefreshLayout sets this text when its refresh state changes; this stub picks it
        // from percent instead and keeps the done text until the offset is back at 0.
        if (phase == DONE && offset == 0) phase = IDLE;
        if (phase == IDLE) title.setText(percent >= 1f ? release : pull);
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        phase = BUSY;
        title.setText(busy);
        progress.setVisibility(VISIBLE);
    }

    /**
     * The success flag is ignored here, so the done text shows either way, whereas
     * SmartRefreshLayout shows a failure text when success is false.
     */
    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        phase = DONE;
        title.setText(done);
        progress.setVisibility(INVISIBLE);
        return 500;
    }
}
