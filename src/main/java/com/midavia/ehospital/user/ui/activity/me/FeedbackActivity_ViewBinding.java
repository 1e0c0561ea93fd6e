/*
 * Binds FeedbackActivity's content field and submit button from the layout and sends submit taps
 * to onViewClicked. unbind clears both fields and the listener.
 */
package com.midavia.ehospital.user.ui.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midavia.ehospital.user.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity target;
    private View submitView;

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
        this.target = target;
        target.mContent = Utils.findRequiredViewAsType(source, R.id.feedback_content, "field 'mContent'", EditText.class);
        View submitButton = Utils.findRequiredView(source, R.id.feedback_submit, "field 'mSubmit' and method 'onViewClicked'");
        target.mSubmit = Utils.castView(submitButton, R.id.feedback_submit, "field 'mSubmit'", Button.class);
        this.submitView = submitButton;
        // Debounced, so a second tap that arrives before the first is handled does not post the
        // feedback twice.
        submitButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackActivity target = this.target;
        // Calling unbind a second time throws, since target is set to null on the first call. The
        // listener is removed so the view stops holding the activity.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mContent = null;
        target.mSubmit = null;

        submitView.setOnClickListener(null);
        submitView = null;
    }
}
