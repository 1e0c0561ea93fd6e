// Small working replacement of RWidgetHelper by ruffian (not served for android.support), written from the app's calls.
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ruffian.library.widget.helper.RTextViewHelper;

/** The plain TextView; the library's styling attributes are not read. */
public class RTextView extends TextView {
    private RTextViewHelper helper;

    public RTextViewHelper getHelper() {
        if (helper == null) helper = new RTextViewHelper(this);
        return helper;
    }

    public RTextView(Context context) {
        super(context);
    }

    public RTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
