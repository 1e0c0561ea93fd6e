// Small working replacement of StatusBarUtil by Jaeger (not served for android.support), written from the app's calls.
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour and mode. "Alpha" is the darkness (0-255) of a black layer put over the
 * colour, or over the content for the translucent calls, which let the content draw under the bar.
 */
public class StatusBarUtil {
    public static final int DEFAULT_STATUS_BAR_ALPHA = 112;
    private static final String FAKE_VIEW_TAG = "StatusBarUtil.translucentView";
    /** View tag key (an id no aapt table uses) marking a view already pushed below the bar. */
    private static final int TAG_KEY_HAVE_SET_OFFSET = 0x7f5a0001;

    public static void setColor(Activity activity, int color) {
        setColor(activity, color, DEFAULT_STATUS_BAR_ALPHA);
    }

    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        // Below Lollipop this stub returns without doing anything, unlike StatusBarUtil, which
        // also handles KitKat by making the bar translucent and adding a coloured view under it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(calculateStatusColor(color, statusBarAlpha));
        setUiFlag(window, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE, false);
        showFakeView(activity, -1);
        setRootFitsSystemWindows(activity, true);
    }

    /** Transparent bar over the window background; the content stays below the bar. */
    public static void setTransparent(Activity activity) {
        transparentStatusBar(activity);
        showFakeView(activity, -1);
        setRootFitsSystemWindows(activity, true);
    }

    /** Transparent bar with a black layer of the given alpha; the content stays below the bar. */
    public static void setTranslucent(Activity activity, int statusBarAlpha) {
        setTransparent(activity);
        showFakeView(activity, statusBarAlpha);
    }

    /** Content (e.g. a header image) draws under the bar; needOffsetView, if any, is pushed below it. */
    public static void setTranslucentForImageView(Activity activity, int statusBarAlpha, View needOffsetView) {
        transparentStatusBar(activity);
        setRootFitsSystemWindows(activity, false);
        showFakeView(activity, statusBarAlpha);
        if (needOffsetView != null && needOffsetView.getTag(TAG_KEY_HAVE_SET_OFFSET) == null) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams();
            lp.topMargin += statusBarHeight(activity);
            needOffsetView.setLayoutParams(lp);
            needOffsetView.setTag(TAG_KEY_HAVE_SET_OFFSET, true);
        }
    }

    public static void setTranslucentForImageView(Activity activity, View needOffsetView) {
        setTranslucentForImageView(activity, DEFAULT_STATUS_BAR_ALPHA, needOffsetView);
    }

    /** Dark icons and text on the bar (API 23+). */
    public static void setLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) setUiFlag(activity.getWindow(), View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, true);
    }

    /** Light icons and text on the bar (API 23+). */
    public static void setDarkMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) setUiFlag(activity.getWindow(), View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, false);
    }

    private static void transparentStatusBar(Activity activity) {
        // Below Lollipop this stub leaves the bar as it is, so the translucent calls change
        // nothing there, while StatusBarUtil also handles KitKat.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        setUiFlag(window, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE, true);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    private static void setUiFlag(Window window, int flag, boolean on) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(on ? flags | flag : flags & ~flag);
    }

    private static void setRootFitsSystemWindows(Activity activity, boolean fits) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            View root = content.getChildAt(0);
            root.setFitsSystemWindows(fits);
            if (root instanceof ViewGroup) ((ViewGroup) root).setClipToPadding(true);
            root.requestApplyInsets();
        }
    }

    /** A bar-sized black view at the top of the decor view, shown with the alpha, or hidden for -1. */
    private static void showFakeView(Activity activity, int alpha) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View fake = decor.findViewWithTag(FAKE_VIEW_TAG);
        if (fake == null) {
            if (alpha < 0) return;
            fake = new View(activity);
            fake.setTag(FAKE_VIEW_TAG);
            decor.addView(fake, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight(activity)));
        }
        fake.setVisibility(alpha < 0 ? View.GONE : View.VISIBLE);
        fake.setBackgroundColor(Color.argb(Math.max(0, alpha), 0, 0, 0));
    }

    private static int calculateStatusColor(int color, int alpha) {
        if (alpha == 0) return color;
        float a = 1 - alpha / 255f;
        return Color.argb(255, (int) (Color.red(color) * a + 0.5), (int) (Color.green(color) * a + 0.5), (int) (Color.blue(color) * a + 0.5));
    }

    private static int statusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
