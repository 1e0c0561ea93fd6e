/*
 * Connects the five text view fields of YiPuDetailsActivity to views in the layout. The
 * constructor looks up each view by its id in source and writes it straight into the activity's
 * field, so the fields cannot be private. unbind drops the stored target first, then sets each of
 * the five fields to null. A second call to unbind throws because the target is already gone.
 */
package com.midavia.ehospital.user.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midavia.ehospital.user.R;

public class YiPuDetailsActivity_ViewBinding implements Unbinder {
    private YiPuDetailsActivity target;

    @UiThread
    public YiPuDetailsActivity_ViewBinding(YiPuDetailsActivity target, View source) {
        this.target = target;

        // Each lookup throws if the view is missing or is not a TextView, and the quoted field
        // name is used in that message.
        target.mWebTitle = Utils.findRequiredViewAsType(source, R.id.yipu_details_web_title, "field 'mWebTitle'", TextView.class);
        target.mSourceDate = Utils.findRequiredViewAsType(source, R.id.yipu_details_source_date, "field 'mSourceDate'", TextView.class);
        target.mDate = Utils.findRequiredViewAsType(source, R.id.yipu_details_date, "field 'mDate'", TextView.class);
        target.mWebText = Utils.findRequiredViewAsType(source, R.id.yipu_details_web_text, "field 'mWebText'", TextView.class);
        target.mSource = Utils.findRequiredViewAsType(source, R.id.yipu_details_source, "field 'mSource'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        YiPuDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a repeated call is caught by the check
        // above.
        this.target = null;

        target.mWebTitle = null;
        target.mSourceDate = null;
        target.mDate = null;
        target.mWebText = null;
        target.mSource = null;
    }
}
