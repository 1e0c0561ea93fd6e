// Small working replacement of SmartRefreshLayout 1.x (not served for android.support), written from the app's calls.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.widget.CircularProgressDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Material spinner header; with the bezier wave on, the pulled area is filled with the primary colour. */
public class MaterialHeader extends FrameLayout implements RefreshHeader {
    private final CircularProgressDrawable spinner;
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showBezierWave;
    private int offset;

    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (70 * density));
        spinner = new CircularProgressDrawable(context);
        spinner.setStyle(CircularProgressDrawable.DEFAULT);
        spinner.setArrowEnabled(true);
        ImageView circle = new ImageView(context);
        circle.setImageDrawable(spinner);
        int size = (int) (40 * density);
        addView(circle, new LayoutParams(size, size, Gravity.CENTER));
        wavePaint.setColor(Color.LTGRAY);
    }

    public MaterialHeader setColorSchemeColors(int... colors) {
        spinner.setColorSchemeColors(colors);
        return this;
    }

    public MaterialHeader setShowBezierWave(boolean show) {
        showBezierWave = show;
        invalidate();
        return this;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (showBezierWave && offset > 0) {
            canvas.drawRect(0, Math.max(0, getHeight() - offset), getWidth(), getHeight(), wavePaint);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) wavePaint.setColor(colors[0]);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        this.offset = offset;
        if (!spinner.isRunning()) {
            float p = Math.min(1f, percent);
            spinner.setStartEndTrim(0f, 0.8f * p);
            spinner.setArrowScale(p);
            spinner.setProgressRotation(0.5f * percent);
        }
        invalidate();
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        spinner.start();
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        spinner.stop();
        return 0;
    }
}
