// Stand-in for yzq zxinglibrary (a host, not rebuilt here): a plain Activity (no camera view)
// that keeps the "zxingConfig" it is started with and returns the scanned text in extra "codedContent";
// a run plays the camera through CaptureActivity.Host.scan.
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.yzq.zxinglibrary.bean.ZxingConfig;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Host.config = (ZxingConfig) getIntent().getSerializableExtra("zxingConfig");
        Host.screen = this;
        if (Host.next != null) deliver();
    }

    @Override
    protected void onDestroy() {
        if (Host.screen == this) Host.screen = null;
        super.onDestroy();
    }

    private void deliver() {
        // No beep or vibration is ever played, whatever the config's playBeep and shake say.
        setResult(RESULT_OK, new Intent().putExtra("codedContent", Host.next));
        Host.next = null;
        finish();
    }

    /** The camera's side. */
    public static final class Host {
        /** The config of the last scanner opened. */
        public static ZxingConfig config;
        static String next;
        static CaptureActivity screen;

        /** The camera reads text: the open scanner returns it at once, else the next one opened does. */
        public static void scan(String text) {
            next = text;
            if (screen != null) screen.deliver();
        }
    }
}
