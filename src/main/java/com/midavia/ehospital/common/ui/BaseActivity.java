/*
 * Base activity for the app's screens. It feeds each lifecycle callback into an RxLifecycle event
 * stream so that Rx subscriptions end on their own, and it locks the screen to portrait. It also
 * tints the status bar white with dark icons whenever a layout resource is set, and sends the
 * toolbar home button and a back view's click to onBackPressed. Subclasses put bindToLifecycle or
 * bindUntilEvent into compose(), and the one BehaviorSubject shared by all callbacks decides when
 * the chain completes.
 */
package com.midavia.ehospital.common.ui;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.midavia.ehospital.common.R;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public class BaseActivity extends AppCompatActivity implements LifecycleProvider<ActivityEvent> {
    /**
     * Simple name of the runtime class, so each subclass gets its own name (a subclass
     * MainActivity yields "MainActivity"); TAG reuses it for logging.
     */
    public final String className = getSelf().getClass().getSimpleName();
    public final String TAG = className;
    /**
     * A BehaviorSubject replays its latest event to new subscribers, so a binding made after
     * onResume still sees the activity as resumed.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    public TextView setTitleText(String text) {
        // The layout set on this activity must contain this id, otherwise findViewById returns
        // null and setText throws.
        TextView titleTextView = findViewById(R.id.public_title_bar_title);
        titleTextView.setText(text);
        return titleTextView;
    }

    /**
     * The View parameter gives this the signature that android:onClick in XML expects.
     */
    public void onBack(View view) {
        onBackPressed();
    }

    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // Completes the stream at the event opposite to the current one: bound after CREATE it
        // ends on DESTROY, after START on STOP, after RESUME on PAUSE.
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    @NonNull
    @CheckResult
    public final Observable<ActivityEvent> lifecycle() {
        // hide() stops callers from casting the result back to the subject and pushing events of
        // their own.
        return lifecycleSubject.hide();
    }

    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    @CallSuper
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opening events are emitted after super and closing ones (pause, stop, destroy) before
        // super, so subscribers are disposed while the activity is still fully usable.
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        //不管布局多么高大上还是屏幕怎么浪，我永远只能竖着使用它
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    @CallSuper
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar's up/home button, handled here like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    @CallSuper
    protected void onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    @CallSuper
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    @CallSuper
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    @CallSuper
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Styling the status bar right after the layout means every screen set by resource id gets
        // it without calling it itself.
        setStatusBar();
    }

    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white));
        StatusBarUtil.setLightMode(this);
    }

    public AppCompatActivity getSelf() {
        return this;
    }

    public AppCompatActivity getActivity() {
        return getSelf();
    }

    public TextView setToolbarTitle(String text) {
        return setTitleText(text);
    }
}
