/*
 * Puts off building a fragment's real content until it becomes visible, as in a ViewPager where
 * setUserVisibleHint reports the page on screen. On view creation it either loads at once or
 * installs an empty FrameLayout placeholder. It loads at once when the fragment is visible, or
 * when the "intent_boolean_lazyLoad" argument turns lazy loading off. When the hint later turns
 * true, onLazyLoad runs and the subclass's setContentView calls go into the placeholder.
 * isDataLoaded gates the pause, resume, destroy and visibility hooks, and it is reset when the
 * view is destroyed so the next view loads again.
 */
package com.midavia.ehospital.common.ui;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class LazyFragment extends BaseFragment {
    // 懒加载：Fragment对用户可见时才调用onLazyLoad
    private boolean isDataLoaded = false;
    /**
     * Defaults to true; a false argument makes the fragment load as soon as its view is created.
     */
    private boolean lazyLoad = true;
    /**
     * Kept so that a deferred onLazyLoad still receives the state bundle from view creation.
     */
    private Bundle savedBundle;
    private FrameLayout lazyContainer;
    /**
     * True while an onVisible report has had no matching onInvisible yet.
     */
    private boolean isVisibleReported = false;

    @Override
    @Deprecated
    protected final void initView(Bundle savedInstanceState){
        super.initView(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            lazyLoad = args.getBoolean("intent_boolean_lazyLoad", lazyLoad);
        }

        if (lazyLoad) {
            // Example: the page a ViewPager shows first has the hint true and loads now, while
            // neighbours created off screen get the placeholder.
            if(getUserVisibleHint() && !isDataLoaded){
                isDataLoaded = true;
                savedBundle = savedInstanceState;
                onLazyLoad(savedInstanceState);
            } else {
                savedBundle = savedInstanceState;
                // 占位View
                lazyContainer = new FrameLayout(getActivity());
                lazyContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // The placeholder becomes the fragment's view; the real layout is added into it
                // later by the setContentView overrides below.
                super.setContentView(lazyContainer);
            }
        } else {
            isDataLoaded = true;
            onLazyLoad(savedInstanceState);
        }
        
    }

    @Override
    @Deprecated
    public final void onDestroyView() {
        super.onDestroyView();
        if (isDataLoaded) {
            // onLazyDestroyView fires only if content was loaded, and resetting the flag sends the
            // recreated view through lazy loading again.
            onLazyDestroyView();
        }
        isDataLoaded = false;
    }

    @Override
    @CallSuper
    public void onStart() {
        super.onStart();
        // isVisibleReported stops onVisible firing twice when onStart and setUserVisibleHint both
        // report visibility.
        if(isDataLoaded && !isVisibleReported && getUserVisibleHint()){
            isVisibleReported = true;
            onVisible();
        }
    }

    @Override
    @CallSuper
    public void onStop() {
        super.onStop();
        // Mirrors onStart: reports invisible only while a visible report is outstanding.
        if(isDataLoaded && isVisibleReported && getUserVisibleHint()){
            isVisibleReported = false;
            onInvisible();
        }
    }

    @Override
    @Deprecated
    public final void onPause() {
        super.onPause();
        if (isDataLoaded) {
            onLazyPause();
        }
    }

    @Override
    @Deprecated
    public final void onResume() {
        super.onResume();
        if (isDataLoaded) {
            onLazyResume();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getContentView() is null when the hint arrives before onCreateView, and then initView
        // checks the hint itself. onLazyResume is called by hand because onResume already ran
        // while nothing was loaded.
        if (isVisibleToUser && !isDataLoaded && getContentView() != null) {
            isDataLoaded = true;
            onLazyLoad(savedBundle);
            onLazyResume();
        }
        // Once loaded, each hint change reports onVisible or onInvisible, including the load that
        // has just happened.
        if(isDataLoaded && getContentView() != null){
            if(isVisibleToUser){
                isVisibleReported = true;
                onVisible();
            } else {
                isVisibleReported = false;
                onInvisible();
            }

        }
    }

    @Override
    public void setContentView(int layoutResId) {
        // A placeholder with a parent means the lazy path is active and the fragment's view is
        // already attached. The real layout is inflated into the placeholder instead of replacing
        // the fragment's view.
        if (lazyLoad && getContentView() != null && getContentView().getParent() != null) {
            lazyContainer.removeAllViews();
            View contentView = layoutInflater.inflate(layoutResId, lazyContainer, false);
            lazyContainer.addView(contentView);
        } else {
            super.setContentView(layoutResId);
        }
    }

    @Override
    public void setContentView(View contentView) {
        if (lazyLoad && getContentView() != null && getContentView().getParent() != null) {
            lazyContainer.removeAllViews();
            lazyContainer.addView(contentView);
        } else {
            super.setContentView(contentView);
        }
    }

    /**
     * Override to build the view with setContentView and load data; it runs once per view, either
     * at creation or on first visibility.
     */
    protected void onLazyLoad(Bundle savedInstanceState) {

    }

    protected void onLazyDestroyView() {

    }

    protected void onVisible(){

    }

    protected void onInvisible(){

    }

    protected void onLazyPause() {

    }

    protected void onLazyResume() {

    }
}
