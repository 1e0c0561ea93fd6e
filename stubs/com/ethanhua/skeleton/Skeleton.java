// Small working replacement of Skeleton by ethanhua (not served for android.support), written from the app's calls.
package com.ethanhua.skeleton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

public class Skeleton {
    public static RecyclerViewSkeletonScreen.Builder bind(RecyclerView recyclerView) {
        return new RecyclerViewSkeletonScreen.Builder(recyclerView);
    }

    public static ViewSkeletonScreen.Builder bind(View view) {
        return new ViewSkeletonScreen.Builder(view);
    }

    /** Wraps a placeholder view; with shimmer on, a light band of the colour sweeps across it. */
    static View wrap(View placeholder, boolean shimmer, int color, int duration, int angle) {
        if (!shimmer) return placeholder;
        Shimmer frame = new Shimmer(placeholder.getContext(), color, duration, angle);
        frame.addView(placeholder);
        return frame;
    }

    static final class Shimmer extends FrameLayout {
        private final Paint paint = new Paint();
        private final int color, angle;
        private final ValueAnimator animator = ValueAnimator.ofFloat(-1f, 2f);
        private float position;

        Shimmer(Context context, int color, int duration, int angle) {
            super(context);
            this.color = color;
            this.angle = angle;
            setWillNotDraw(false);
            animator.setDuration(duration);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    position = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            animator.start();
        }

        @Override
        protected void onDetachedFromWindow() {
            animator.cancel();
            super.onDetachedFromWindow();
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            int w = getWidth(), h = getHeight();
            if (w == 0 || h == 0) return;
            float band = w / 3f, x = position * w;
            int clear = color & 0x00FFFFFF;
            paint.setShader(new LinearGradient(x - band, 0, x, 0, new int[]{clear, color, clear}, null, Shader.TileMode.CLAMP));
            canvas.save();
            // Any angle is accepted here, while the library's shimmer layout throws
            // IllegalArgumentException for angles outside -45 to 45 degrees.
            canvas.rotate(angle, w / 2f, h / 2f);
            canvas.drawRect(-w, -h, 2 * w, 2 * h, paint);
            canvas.restore();
        }
    }
}
