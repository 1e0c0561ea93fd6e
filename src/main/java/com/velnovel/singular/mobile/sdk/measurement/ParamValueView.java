/*
 * Draws one line of text centred in the view and sizes the view to that text plus padding when the
 * parent does not fix a dimension. The constructor reads text, colour, size and a bold flag from
 * XML attributes into one Paint, which setTextColor, setTextSize, onMeasure and onDraw all read
 * and update. A colour change only repaints. A size change posts message 1001 to an inner Handler,
 * which calls requestLayout and invalidate, so the next onMeasure picks up the new text width and
 * height. Each method branches on integers parsed from constant strings, and every chain always
 * takes one fixed path, traced below.
 */
package com.velnovel.singular.mobile.sdk.measurement;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.velnovel.singular.mobile.sdk.R;

import java.lang.ref.WeakReference;

import unnamed.DeviceMeasurementTask;
import unnamed.MeasurementListener;

/**
 *
 * 特殊的 View 标签， 随着内部文本的改变而自适应大小
 */
public final class ParamValueView extends View implements ParamValueHost,ParamDisplay{

    /**
     * When non-null, it is passed this view through handleMeasurement as the view leaves its
     * window; nothing in this class assigns it.
     */
    private DeviceMeasurementTask detachListener;
    /**
     * Checked only when detachListener is null, and likewise handed this view on detach; it is
     * also never assigned in this class.
     */
    private MeasurementListener detachCallback;

    @Override
    protected void onDetachedFromWindow()
    {
        if (detachListener != null)
        {
            detachListener.handleMeasurement(this);
            throw null;
        }
        if (detachCallback != null)
        {
            detachCallback.handleMeasurement(this);
            throw null;
        }
        // Reached only when both fields are null, because each branch above ends by throwing.
        super.onDetachedFromWindow();
    }

    /**
     * Holds pixels, since TypedArray.getDimension converts the attribute; setTextSize keeps it in
     * step with paint, and onMeasure reapplies it.
     */
    private float textSize;
    private int textColor;
    /**
     * Set once in the constructor and applied to paint as fake bold; no method changes it
     * afterwards.
     */
    private boolean textBold;
    /**
     * Every measuring and drawing path calls text.length() or measureText on it, so it has to be
     * non-null once the view exists.
     */
    private String text;
    /**
     * One Paint shared by drawing and measuring, so a colour or size set on it affects both.
     */
    private Paint paint;
    /**
     * Reused rectangle; each getTextBounds call overwrites it with the bounds of the whole text.
     */
    private Rect textBounds;
    /**
     * Built with the view, so its messages run on the looper of the thread that constructed the
     * view.
     */
    private ViewHandler handler = new ViewHandler(this);

    /**
     * 设置字体的颜色
     *
     * @param color the color of text you want.
     */
    public void setTextColor(int color)
    {
        String finalState = "0";
        int skip = Integer.parseInt("0");
        String lastState = "39";
        ParamValueView boundsView = null;
        int step;
        String s;
        Paint paint;
        // skip is always zero, so the fixed path is: store the colour, set it on paint, recompute
        // bounds over the whole text, then invalidate.
        if (skip != 0)
        {
            step = 10;
            s = "0";
            paint = null;
        }
        else
        {
            this.textColor = color;
            paint = this.paint;
            s = "39";
            step = 13;
        }
        int start = 0;
        if (step != 0)
        {
            // Always runs, because step was just set to 13. Afterwards s is "0", so the next
            // branch takes its else side.
            paint.setColor(this.textColor);
            s = "0";
            step = 0;
        }
        else
        {
            step += 4;
        }
        ParamValueView textView;
        Paint boundsPaint;
        if (Integer.parseInt(s) != 0)
        {
            step += 11;
            textView = null;
            lastState = s;
            boundsPaint = null;
        }
        else
        {
            boundsPaint = this.paint;
            step += 9;
            textView = this;
        }
        int end = 1;
        String text;
        ParamValueView lengthView;
        if (step != 0)
        {
            text = textView.text;
            lengthView = this;
        }
        else
        {
            finalState = lastState;
            lengthView = null;
            text = null;
            start = 1;
        }
        // finalState is still "0" here, so end becomes the full length; for text "abc" the call is
        // getTextBounds(text, 0, 3, textBounds).
        if (Integer.parseInt(finalState) == 0)
        {
            end = lengthView.text.length();
            boundsView = this;
        }
        boundsPaint.getTextBounds(text, start, end, boundsView.textBounds);
        // Only a repaint is requested: colour leaves the measured size unchanged, while
        // setTextSize also triggers a layout pass.
        this.invalidate();
    }

    /**
     * 设置字体大小
     *
     * @param textSize the size of text you want
     */
    public void setTextSize(float textSize)
    {
        String finalState = "0";
        int skip = Integer.parseInt("0");
        String lastState = "31";
        ParamValueView handlerView = null;
        String s;
        Paint paint;
        int step;
        // As in setTextColor, skip is always zero: the size is stored, pushed to paint, bounds are
        // recomputed, and message 1001 is posted.
        if (skip != 0)
        {
            s = "0";
            paint = null;
            step = 4;
        }
        else
        {
            this.textSize = textSize;
            paint = this.paint;
            step = 14;
            s = "31";
        }
        int boundsStep = 0;
        int sizeStep;
        if (step != 0)
        {
            // Runs because step is 14; this is what makes later measureText and getFontMetrics
            // calls see the new size.
            paint.setTextSize(this.textSize);
            s = "0";
            sizeStep = 0;
        }
        else
        {
            sizeStep = step + 13;
        }
        ParamValueView textView;
        Paint boundsPaint;
        if (Integer.parseInt(s) != 0)
        {
            sizeStep += 12;
            textView = null;
            lastState = s;
            boundsPaint = null;
        }
        else
        {
            boundsPaint = this.paint;
            sizeStep += 2;
            textView = this;
        }
        int end = 1;
        int start;
        String text;
        ParamValueView lengthView;
        if (sizeStep != 0)
        {
            text = textView.text;
            start = 0;
            lengthView = this;
        }
        else
        {
            boundsStep = sizeStep + 10;
            finalState = lastState;
            lengthView = null;
            text = null;
            start = 1;
        }
        ParamValueView boundsView;
        // finalState stays "0" and boundsStep ends at 4, so bounds always cover the full text and
        // handlerView is this before the send below.
        if (Integer.parseInt(finalState) != 0)
        {
            boundsStep += 7;
            boundsView = null;
        }
        else
        {
            end = lengthView.text.length();
            boundsStep += 4;
            boundsView = this;
        }
        if (boundsStep != 0)
        {
            boundsPaint.getTextBounds(text, start, end, boundsView.textBounds);
            handlerView = this;
        }
        // Layout is deferred through the handler, not done directly. Several size changes queued
        // before handling end in one pass, because handling 1001 removes any further 1001
        // messages.
        handlerView.handler.sendEmptyMessage(1001);
    }

    /**
     * Carries setTextSize's deferred layout request and holds the view only weakly, so a queued
     * message does not keep the view reachable.
     */
    static class ViewHandler extends Handler {
        WeakReference<ParamValueView> viewRef;

        ViewHandler(ParamValueView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                final ParamValueView view = viewRef.get();
                // The view has already been collected, so the message is dropped.
                if (view == null) {
                    return;
                }
                if (msg.what == 1001) {
                    // requestLayout reruns onMeasure, so the new text size can change a
                    // wrap-content size; invalidate then redraws with it.
                    view.requestLayout();
                    view.invalidate();
                    // Clears any 1001 messages still queued, collapsing a burst of setTextSize
                    // calls into this single pass.
                    removeMessages(1001);
                }
            }catch (ParamValueView$ArrayOutOfBoundsException aoe){
            }
        }
    }

    public ParamValueView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ParamValueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Resolves attributes through the theme, so style values apply. The defaults are black,
        // the param_detail_text_size dimension and not bold.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ParamValueView, defStyleAttr, 0);
        // No default is given; the getTextBounds call below takes text.length(), so the layout has
        // to supply a text attribute.
        text = typedArray.getString( R.styleable.ParamValueView_text);
        textColor = typedArray.getColor(R.styleable.ParamValueView_textColor, Color.BLACK);
        textSize = typedArray.getDimension(R.styleable.ParamValueView_textSize, getResources().getDimension(R.dimen.param_detail_text_size));
        textBold = typedArray.getBoolean(R.styleable.ParamValueView_textBold, false);
        paint = new Paint();
        paint.setTextSize(this.textSize);
        paint.setColor(this.textColor);
        textBounds = new Rect();
        paint.setAntiAlias(true);
        paint.setFakeBoldText(textBold);
        paint.setStyle(Paint.Style.FILL);
        // Computed only after size and bold are set, so the bounds reflect the final paint.
        paint.getTextBounds(text, 0, text.length(), textBounds);
        // Recycled last, after every attribute has been read, because a TypedArray must not be
        // used after recycle.
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint textPaint = this.paint;
        String finalState = "0";
        int skip = Integer.parseInt("0");
        String lastState = "33";
        float baseline = 1.0F;
        String s;
        int step;
        float textWidth;
        // skip is always zero, so one path runs: x centres the text horizontally, and y places the
        // baseline so the ascent-to-descent box sits centred vertically.
        if (skip != 0)
        {
            s = "0";
            step = 8;
            textWidth = 1.0F;
        }
        else
        {
            // measureText gives the advance width used for horizontal centring.
            textWidth = textPaint.measureText(this.text);
            s = "33";
            step = 4;
        }
        int viewHeight = 1;
        int offsetStep = 0;
        int viewWidth;
        if (step != 0)
        {
            viewWidth = this.getWidth();
            s = "0";
            step = 0;
        }
        else
        {
            step += 12;
            viewWidth = 1;
            textWidth = 1.0F;
        }
        int skipWidth = Integer.parseInt(s);
        int divisor = 2;
        float halfWidth;
        if (skipWidth != 0)
        {
            step += 5;
            halfWidth = 1.0F;
        }
        else
        {
            // viewWidth is an int, so this is integer division: a width of 201 gives 100, not
            // 100.5.
            halfWidth = viewWidth / 2;
            step += 11;
            s = "33";
        }
        float halfTextWidth;
        if (step != 0)
        {
            halfTextWidth = textWidth / 2.0F;
            s = "0";
            step = 0;
        }
        else
        {
            step += 5;
            halfTextWidth = 1.0F;
        }
        int skipX = Integer.parseInt(s);
        Paint.FontMetrics fm = null;
        ParamValueView metricsView;
        float x;
        if (skipX != 0)
        {
            step += 9;
            metricsView = null;
            x = 1.0F;
        }
        else
        {
            step += 12;
            // Example: view width 200 and text width 80 give x = 100 - 40 = 60, so the text spans
            // 60 to 140.
            x = halfWidth - halfTextWidth;
            s = "33";
            metricsView = this;
        }
        if (step != 0)
        {
            fm = metricsView.paint.getFontMetrics();
            s = "0";
            step = 0;
        }
        else
        {
            step += 13;
        }
        if (Integer.parseInt(s) != 0)
        {
            step += 9;
            divisor = 1;
        }
        else
        {
            viewHeight = this.getHeight();
            step += 14;
            s = "33";
        }
        float descent;
        if (step != 0)
        {
            // divisor is still 2 and viewHeight is an int, so baseline starts at the truncated
            // half height.
            baseline = viewHeight / divisor;
            descent = fm.descent;
            s = "0";
        }
        else
        {
            offsetStep = step + 8;
            descent = 1.0F;
        }
        if (Integer.parseInt(s) != 0)
        {
            offsetStep += 4;
            lastState = s;
        }
        else
        {
            // The baseline first moves up by the descent. Then descent is reloaded and the
            // negative ascent is subtracted, turning it into the full line height, descent -
            // ascent.
            baseline -= descent;
            descent = fm.descent;
            offsetStep += 9;
        }
        if (offsetStep != 0)
        {
            descent -= fm.ascent;
        }
        else
        {
            finalState = lastState;
        }
        // finalState is always "0", so y = h/2 - descent + (descent - ascent)/2 = h/2 - (ascent +
        // descent)/2. For h 100, ascent -28 and descent 7, that is 43 + 17.5 = 60.5.
        float y = Integer.parseInt(finalState) == 0 ? baseline + descent / 2.0F : baseline;
        canvas.drawText(this.text, x, y, this.paint);
    }

    /**
     * 设置参数宽高
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        String finalState = "0";
        int width;
        String s;
        int step;
        // The parse is zero, so width gets the width spec size. After the next two branches,
        // height holds the height spec size and heightMode the height spec mode.
        if (Integer.parseInt("0") != 0)
        {
            width = widthMode;
            s = "0";
            step = 14;
            widthMode = 1;
        }
        else
        {
            width = MeasureSpec.getSize(widthMeasureSpec);
            s = "1";
            step = 2;
        }
        int height;
        if (step != 0)
        {
            height = MeasureSpec.getMode(heightMeasureSpec);
            s = "0";
        }
        else
        {
            height = width;
            width = 1;
        }
        int heightMode;
        if (Integer.parseInt(s) != 0)
        {
            heightMode = 1;
        }
        else
        {
            int size = MeasureSpec.getSize(heightMeasureSpec);
            heightMode = height;
            height = size;
        }
        View paddingBottomView = null;
        // For AT_MOST and UNSPECIFIED, the spec size is replaced by left padding plus text width
        // plus right padding. Only EXACTLY keeps the parent's size.
        if (widthMode != MeasureSpec.EXACTLY)
        {
            Paint sizePaint = this.paint;
            String state;
            int sizeStep;
            if (Integer.parseInt("0") != 0)
            {
                state = "0";
                sizeStep = 14;
            }
            else
            {
                // Reapplies the stored size so that the measurement below uses the current
                // textSize.
                sizePaint.setTextSize(textSize);
                state = "1";
                sizeStep = 9;
            }
            Paint boundsPaint;
            ParamValueView textView;
            if (sizeStep != 0)
            {
                boundsPaint = this.paint;
                state = "0";
                sizeStep = 0;
                textView = this;
            }
            else
            {
                sizeStep += 15;
                textView = null;
                boundsPaint = null;
            }
            ParamValueView lengthView;
            String measuredText;
            int start;
            if (Integer.parseInt(state) != 0)
            {
                sizeStep += 10;
                lengthView = null;
                measuredText = null;
                start = 1;
            }
            else
            {
                measuredText = textView.text;
                sizeStep += 2;
                state = "1";
                start = 0;
                lengthView = this;
            }
            ParamValueView boundsView;
            int length;
            int boundsStep;
            if (sizeStep != 0)
            {
                length = lengthView.text.length();
                boundsView = this;
                state = "0";
                boundsStep = 0;
            }
            else
            {
                boundsStep = sizeStep + 14;
                boundsView = null;
                length = 1;
            }
            ParamValueView widthView;
            if (Integer.parseInt(state) != 0)
            {
                boundsStep += 4;
                widthView = null;
            }
            else
            {
                // Refreshes textBounds over the whole text; the width itself comes from
                // measureText below.
                boundsPaint.getTextBounds(measuredText, start, length, boundsView.textBounds);
                boundsStep += 8;
                widthView = this;
                state = "1";
            }
            Paint widthPaint;
            String widthText;
            int widthStep;
            if (boundsStep != 0)
            {
                widthPaint = widthView.paint;
                widthText = text;
                state = "0";
                widthStep = 0;
            }
            else
            {
                widthStep = boundsStep + 7;
                widthPaint = null;
                widthText = null;
            }
            View paddingView;
            float textWidth;
            if (Integer.parseInt(state) != 0)
            {
                widthStep += 4;
                paddingView = null;
                textWidth = 1.0F;
            }
            else
            {
                textWidth = widthPaint.measureText(widthText);
                widthStep += 10;
                paddingView = this;
                state = "1";
            }
            float contentWidth;
            if (widthStep != 0)
            {
                contentWidth = paddingView.getPaddingLeft();
                state = "0";
            }
            else
            {
                contentWidth = 1.0F;
                textWidth = 1.0F;
            }
            int paddingRight;
            if (Integer.parseInt(state) != 0)
            {
                paddingRight = 1;
            }
            else
            {
                contentWidth += textWidth;
                paddingRight = getPaddingRight();
            }
            // The int cast truncates the fraction: padding 8 + text 45.6 + padding 8 = 61.6 gives
            // a width of 61.
            width = (int) (contentWidth + paddingRight);
        }
        // When not EXACTLY, the height is top padding plus the font's full top-to-bottom line
        // height plus bottom padding. It depends on the font, not on which characters the text
        // holds.
        if (heightMode != MeasureSpec.EXACTLY)
        {
            Paint sizePaint = this.paint;
            String state;
            int sizeStep;
            if (Integer.parseInt("0") != 0)
            {
                state = "0";
                sizeStep = 4;
            }
            else
            {
                sizePaint.setTextSize(textSize);
                state = "1";
                sizeStep = 7;
            }
            Paint boundsPaint;
            int boundsStep;
            ParamValueView textView;
            if (sizeStep != 0)
            {
                boundsPaint = this.paint;
                state = "0";
                boundsStep = 0;
                textView = this;
            }
            else
            {
                boundsStep = sizeStep + 4;
                textView = null;
                boundsPaint = null;
            }
            ParamValueView lengthView;
            String measuredText;
            int start;
            if (Integer.parseInt(state) != 0)
            {
                boundsStep += 15;
                lengthView = null;
                measuredText = null;
                start = 1;
            }
            else
            {
                measuredText = textView.text;
                boundsStep += 8;
                state = "1";
                start = 0;
                lengthView = this;
            }
            int length;
            ParamValueView boundsView;
            if (boundsStep != 0)
            {
                length = lengthView.text.length();
                state = "0";
                boundsStep = 0;
                boundsView = this;
            }
            else
            {
                boundsStep += 10;
                boundsView = null;
                length = 1;
            }
            ParamValueView metricsView;
            if (Integer.parseInt(state) != 0)
            {
                boundsStep += 8;
                metricsView = null;
            }
            else
            {
                boundsPaint.getTextBounds(measuredText, start, length, boundsView.textBounds);
                boundsStep += 8;
                metricsView = this;
                state = "1";
            }
            Paint.FontMetrics fontMetrics;
            if (boundsStep != 0)
            {
                fontMetrics = metricsView.paint.getFontMetrics();
                state = "0";
                boundsStep = 0;
            }
            else
            {
                boundsStep += 11;
                fontMetrics = null;
            }
            int metricsStep;
            float top;
            float bottom;
            if (Integer.parseInt(state) != 0)
            {
                metricsStep = boundsStep + 9;
                top = 1.0F;
                bottom = 1.0F;
            }
            else
            {
                bottom = fontMetrics.bottom;
                top = fontMetrics.top;
                metricsStep = boundsStep + 2;
                state = "1";
            }
            float textHeight;
            int paddingStep;
            if (metricsStep != 0)
            {
                // top is negative and bottom positive, so the difference is the line height;
                // Math.abs keeps it non-negative in every case.
                textHeight = Math.abs(bottom - top);
                state = "0";
                paddingStep = 0;
            }
            else
            {
                paddingStep = metricsStep + 7;
                textHeight = 1.0F;
            }
            float contentHeight;
            if (Integer.parseInt(state) != 0)
            {
                paddingStep += 7;
                contentHeight = 1.0F;
            }
            else
            {
                contentHeight = getPaddingTop();
                paddingStep += 13;
                state = "1";
            }
            if (paddingStep != 0)
            {
                contentHeight += textHeight;
                paddingBottomView = this;
            }
            else
            {
                finalState = state;
            }
            // finalState is always "0" and paddingBottomView is this, so bottom padding is always
            // added: 4 + 38.5 + 4 = 46.5 becomes 46.
            height = (int) (Integer.parseInt(finalState) == 0 ? contentHeight + paddingBottomView.getPaddingBottom() : contentHeight);
        }
        // Each dimension is either the parent's exact size or the text-derived value computed
        // above.
        setMeasuredDimension(width, height);
    }
}
