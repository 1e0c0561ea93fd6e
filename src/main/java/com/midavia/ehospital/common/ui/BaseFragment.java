/*
 * Base fragment that mirrors the activity's lifecycle stream with FragmentEvent values and adds a
 * small setContentView API. onCreateView stores the inflater and container, then calls the
 * initView hook, where a subclass sets its content view. It returns that view instead of inflating
 * one itself. The stored view, inflater and container are cleared in onDestroyView, so a recreated
 * view is built again through initView.
 */
package com.midavia.ehospital.common.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public class BaseFragment extends Fragment implements LifecycleProvider<FragmentEvent> {

    public final String className = getSelf().getClass().getSimpleName();

    // 目前LazyFragment继承了BaseFragment
    // setContentView => super.setContentView
    // getContentView => contentView
    private View contentView;
    /**
     * Container and inflater hold values only between onCreateView and onDestroyView;
     * setContentView(int) needs both.
     */
    private ViewGroup container;
    protected LayoutInflater layoutInflater;

    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();


    public void setContentView(int layoutResId) {
        // With attachToRoot false the container only supplies layout params, and the fragment
        // manager adds the returned view. Called before onCreateView, this throws because
        // layoutInflater is still null.
        setContentView(layoutInflater.inflate(layoutResId, container, false));
    }

    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // Ends the chain at the matching closing event, e.g. CREATE_VIEW → DESTROY_VIEW, START →
        // STOP, ATTACH → DETACH.
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    @NonNull
    @CheckResult
    public final Observable<FragmentEvent> lifecycle() {
        return lifecycleSubject.hide();
    }

    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    /**
     * Hook called from onCreateView before CREATE_VIEW is emitted; override it and call
     * setContentView here.
     */
    protected void initView(Bundle savedInstanceState) {
    }

    public Context getAppContext() {
        // getActivity() is null once the fragment is detached, so call this only while attached.
        return getActivity().getApplicationContext();
    }

    public View getContentView() {
        return contentView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.layoutInflater = inflater;
        this.container = container;
        // initView must run before the null check below, because that is where a subclass sets
        // contentView.
        initView(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
        if (contentView == null) {
            // 未通过setContentView设置时交给父类处理
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return contentView;
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
        // Dropping these references stops a fragment kept on the back stack from holding its
        // destroyed view hierarchy; the next onCreateView starts again from a null contentView.
        container = null;
        contentView = null;
        layoutInflater = null;
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    @Override
    public void onPause() {
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    public void setContentView(View contentView) {
        // Only stores the view; it is shown only if set before onCreateView returns.
        this.contentView = contentView;
    }

    public Fragment getSelf() {
        return this;
    }
}
