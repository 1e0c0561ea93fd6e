// Small working replacement of Skeleton by ethanhua (not served for android.support), written from the app's calls.
package com.ethanhua.skeleton;

/**
 * Declares only hide() here; the library's interface also declares show().
 */
public interface SkeletonScreen {
    /** Takes the placeholder away and shows the real view (or adapter) again. */
    void hide();
}
