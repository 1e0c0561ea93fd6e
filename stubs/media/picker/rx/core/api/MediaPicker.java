// Stand-in for the media.picker.rx picker front (a host, not rebuilt here):
// picks through the camera or the gallery; a run plays the user and device through MediaPicker.Host.pick.
package media.picker.rx.core.api;

import android.app.Activity;

import java.io.File;

public final class MediaPicker {
    private final Activity activity;

    private MediaPicker(Activity activity) {
        this.activity = activity;
    }

    public static MediaPicker with(Activity activity) {
        return new MediaPicker(activity);
    }

    public SelectionBuilder cameraBuilder() {
        return new SelectionBuilder(activity);
    }

    public SelectionBuilder galleryBuilder() {
        return new SelectionBuilder(activity);
    }

    /** The user's and device's side. */
    public static final class Host {
        private static volatile File next;

        /** The file the next camera shot / gallery pick yields; null (or nothing set) means the user cancels. */
        public static void pick(File file) {
            next = file;
        }

        static File take() {
            File file = next;
            next = null;
            return file;
        }
    }
}
