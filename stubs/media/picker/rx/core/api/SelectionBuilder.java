// Stand-in for the media.picker.rx picker front (a host, not rebuilt here):
// emits one Response: RESULT_OK with the file MediaPicker.Host.pick set, else RESULT_CANCELED.
package media.picker.rx.core.api;

import android.app.Activity;

import com.miguelbcr.ui.rx_paparazzo2.entities.FileData;
import com.miguelbcr.ui.rx_paparazzo2.entities.Response;

import java.io.File;

import io.reactivex.Observable;

public class SelectionBuilder {
    private final Activity activity;

    SelectionBuilder(Activity activity) {
        this.activity = activity;
    }

    public Observable<Response<Activity, FileData>> usingCamera() {
        return pick();
    }

    public Observable<Response<Activity, FileData>> usingGallery() {
        return pick();
    }

    private Observable<Response<Activity, FileData>> pick() {
        return Observable.fromCallable(() -> {
            File file = MediaPicker.Host.take();
            return file == null
                    ? new Response<Activity, FileData>(activity, Activity.RESULT_CANCELED, null)
                    : new Response<>(activity, Activity.RESULT_OK, new FileData(file));
        });
    }
}
