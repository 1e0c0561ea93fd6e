// Small working replacement of SmartRefreshLayout 1.x (not served for android.support), written from the app's calls.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Text header: pull/release/refreshing/done, with the time of the last update below. */
public class ClassicsHeader extends InternalClassics<ClassicsHeader> implements RefreshHeader {
    private final TextView lastTime;
    private boolean enableLastTime = true;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs, "下拉可以刷新", "释放立即刷新", "正在刷新...", "刷新完成");
        lastTime = new TextView(context);
        lastTime.setTextSize(12);
        lastTime.setVisibility(GONE);
        texts.addView(lastTime);
    }

    /** Shows or hides the "last update" line. */
    public ClassicsHeader setEnableLastTime(boolean enable) {
        enableLastTime = enable;
        lastTime.setVisibility(enable && lastTime.length() > 0 ? VISIBLE : GONE);
        return this;
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        lastTime.setText("上次更新 " + new SimpleDateFormat("M-d HH:mm", Locale.getDefault()).format(new Date()));
        lastTime.setVisibility(enableLastTime ? VISIBLE : GONE);
        return super.onFinish(refreshLayout, success);
    }
}
