/*
 * Draws finger strokes in two layers. The stroke in progress lives in path and onDraw paints it
 * over the bitmap. On finger-up the stroke is drawn into the bitmap through bitmapCanvas and the
 * path is reset. The bitmap exists only once the view has a size, so a stroke finished before that
 * is lost. sigstatus tracks whether there is anything to save.
 */
package com.midavia.ehospital.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A pad the user signs on with a finger. Strokes are drawn into a bitmap the size of the view,
 * which save writes out as a PNG.
 */
public class SignatureView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private Bitmap bitmap;
    private Canvas bitmapCanvas;
    private float lastX;
    private float lastY;
    /**
     * Fills each new bitmap and wipes it in clear; no setter changes it.
     */
    private int backgroundColor = Color.WHITE;
    /* True once anything has been drawn since the last clear. */
    private boolean sigstatus = false;

    public SignatureView(Context context) {
        this(context, null);
    }

    public SignatureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignatureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // The stroke setters affect only strokes drawn later, because finished strokes are already
        // baked into the bitmap.
        paint.setStrokeWidth(10);
    }

    public void setPaintWidth(int width) {
        paint.setStrokeWidth(width);
    }

    public void setPaintColor(int color) {
        paint.setColor(color);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bitmap.createBitmap rejects zero dimensions, so a zero-size view keeps its previous
        // bitmap.
        if (w <= 0 || h <= 0) return;
        Bitmap old = bitmap;
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas(bitmap);
        bitmapCanvas.drawColor(backgroundColor);
        // Keeps what was already signed when the view is resized.
        if (old != null) {
            bitmapCanvas.drawBitmap(old, 0, 0, null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(x, y);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Smooths the line by curving through midpoints: the last touch is the control
                // point and the midpoint to the new touch is the end point, so moving from (0,0)
                // to (10,4) ends the segment at (5,2).
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                lastX = x;
                lastY = y;
                sigstatus = true;
                break;
            case MotionEvent.ACTION_UP:
                // Finishes the stroke at the lift point, then bakes it into the bitmap so path is
                // free for the next stroke.
                path.lineTo(x, y);
                if (bitmapCanvas != null) {
                    bitmapCanvas.drawPath(path, paint);
                }
                path.reset();
                sigstatus = true;
                break;
            default:
                return super.onTouchEvent(event);
        }
        invalidate();
        return true;
    }

    /**
     * Wipes the pad back to its background colour.
     */
    public void clear() {
        path.reset();
        if (bitmapCanvas != null) {
            // SRC mode replaces pixels instead of blending them, so the whole bitmap returns
            // exactly to the background.
            bitmapCanvas.drawColor(backgroundColor, PorterDuff.Mode.SRC);
        }
        sigstatus = false;
        invalidate();
    }

    public boolean getSigstatus() {
        return sigstatus;
    }

    public Bitmap getBitmap() {
        // Returns the live bitmap, which later strokes keep changing; it is null before layout.
        return bitmap;
    }

    /**
     * Writes the pad as a PNG to path. Returns false when nothing has been signed or the view has
     * no size yet; I/O failures are thrown.
     */
    public boolean save(String path) throws IOException {
        if (!sigstatus || bitmap == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent.getAbsolutePath());
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            // PNG is lossless and ignores the quality of 100; the return value is compress's
            // success flag.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            // The stream is flushed and closed even when compress throws.
            out.flush();
            out.close();
        }
    }
}
