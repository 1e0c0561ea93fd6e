// Small working replacement of youth Banner 1.x (not served for android.support), written from the app's calls.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Puts one banner item (whatever the app passed to setImages) into an ImageView. */
public abstract class ImageLoader {
    /**
     * Lacks youth Banner's createImageView hook.
     */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
