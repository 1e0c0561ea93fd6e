// Small working replacement of Skeleton by ethanhua (not served for android.support), written from the app's calls.
package com.ethanhua.skeleton;

import android.support.annotation.ColorRes;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Puts a placeholder layout in the place of a view until hide(). */
public class ViewSkeletonScreen implements SkeletonScreen {
    private final View actualView;
    private final View skeletonView;

    private ViewSkeletonScreen(Builder builder) {
        actualView = builder.view;
        View placeholder = LayoutInflater.from(actualView.getContext()).inflate(builder.skeletonLayoutResID, null, false);
        skeletonView = Skeleton.wrap(placeholder, builder.shimmer, builder.shimmerColor, builder.shimmerDuration, builder.shimmerAngle);
    }

    /**
     * show() is private here, so a screen cannot be shown again through this object once it is
     * hidden. In the library, show() is public and inflates a fresh placeholder each time it is
     * called.
     */
    private void show() {
        swap(actualView, skeletonView);
    }

    @Override
    public void hide() {
        swap(skeletonView, actualView);
    }

    private static void swap(View out, View in) {
        ViewGroup parent = (ViewGroup) out.getParent();
        if (parent == null) return;
        int index = parent.indexOfChild(out);
        ViewGroup.LayoutParams params = out.getLayoutParams();
        parent.removeView(out);
        if (in.getParent() != null) ((ViewGroup) in.getParent()).removeView(in);
        parent.addView(in, index, params);
    }

    public static class Builder {
        private final View view;
        private int skeletonLayoutResID;
        private boolean shimmer = true;
        private int shimmerColor;
        private int shimmerDuration = 1000;
        private int shimmerAngle = 20;

        public Builder(View view) {
            this.view = view;
            shimmerColor = 0x80FFFFFF;
        }

        public Builder load(@LayoutRes int skeletonLayoutResID) {
            this.skeletonLayoutResID = skeletonLayoutResID;
            return this;
        }

        public Builder color(@ColorRes int shimmerColor) {
            this.shimmerColor = ContextCompat.getColor(view.getContext(), shimmerColor);
            return this;
        }

        public Builder shimmer(boolean shimmer) {
            this.shimmer = shimmer;
            return this;
        }

        public Builder duration(int shimmerDuration) {
            this.shimmerDuration = shimmerDuration;
            return this;
        }

        public Builder angle(int shimmerAngle) {
            this.shimmerAngle = shimmerAngle;
            return this;
        }

        public ViewSkeletonScreen show() {
            ViewSkeletonScreen skeletonScreen = new ViewSkeletonScreen(this);
            skeletonScreen.show();
            return skeletonScreen;
        }
    }
}
