/*
 * Adapts RxJava streams to ResultCallback and adds small helpers for key=value strings,
 * DownloadManager requests, activity launching, permission checks and a device summary.
 * subscribeAndObserve moves the observable's events to the main thread and feeds them to the
 * observer built by toRxObserver.
 */
package com.midavia.ehospital.common.util;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.midavia.ehospital.common.exception.SystemException;
import com.midavia.ehospital.common.net.ResultCallback;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class AppUtils {

  public static <T> Observer<T> toRxObserver(final ResultCallback<T> callback) {
    return new Observer<T>() {
      @Override
      public void onSubscribe(Disposable d) {
        // onSubscribe runs on the subscribing thread, not on the observeOn scheduler, so
        // onPreExecute is handed to ThreadUtils.post instead of being called directly.
        if (callback != null) {
          ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
              callback.onPreExecute();
            }
          });
        }
      }

      @Override
      public void onNext(T t) {
        // Runs for every emitted item, so a multi-item source calls onPostExecute and onSuccess
        // once per item.
        if (callback != null) {
          callback.onPostExecute();
          callback.onSuccess(t);
        }
      }

      @Override
      public void onError(Throwable e) {
        if (callback != null) {
          callback.onPostExecute();
          // The SystemException takes e's message and wraps e, so its getCause returns e unless e
          // is itself CauseAware.
          callback.onError(new SystemException(e));
        }
      }

      @Override
      public void onComplete() {
        if (callback != null) {
          callback.onFinish();
        }
      }
    };
  }

  public static <T> void subscribeAndObserve(Observable<T> observable, ResultCallback<T> callback) {
    observable
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(toRxObserver(callback));
  }

  public static String extractValue(String tokenString, String def) {
    if (TextUtils.isEmpty(tokenString)) return def;
    // Example: token="abc" splits on '=' into token and "abc", and stripping the quotes gives abc.
    // The input a=b=c gives b, and text without '=' gives def.
    String[] split = TextUtils.split(tokenString, "=");
    if (split.length < 2) return def;
    tokenString = split[1];
    tokenString = tokenString.replaceAll("\"", "");
    return tokenString;
  }

  public static long enqueueDownload(Context context, String title, String url, String type, String fileName) {
    Uri uri = Uri.parse(url);
    DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    // Returns the id that DownloadManager assigns; the file is saved in the public external
    // directory named by type.
    return downloadManager.enqueue(createDownloadRequest(title, uri, DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        .setDestinationInExternalPublicDir(type, fileName));
  }

  public static DownloadManager.Request createDownloadRequest(String title, Uri uri, int visibility) {
    DownloadManager.Request request = new DownloadManager.Request(uri);
    // The bitwise OR allows both mobile data and Wi-Fi.
    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
    request.setTitle(title);
    request.setNotificationVisibility(visibility);
    request.setVisibleInDownloadsUi(true);
    return request;
  }

  public static void startActivityForResult(Context context, Class<?> cls, int requestCode) {
    UiHelper.startActivityForResult(context, cls, requestCode);
  }

  public static boolean hasPermissions(Context context, String... permissions) {
    return UiHelper.hasPermissions(context, permissions);
  }

  public static String deviceInfo() {
    // Produces Manufacturer=…/Android=…/Model=…/Hardware=…, with the values taken from Build.
    return "Manufacturer=" + Build.MANUFACTURER + "/" + "Android=" + Build.VERSION.RELEASE + "/" + "Model=" + Build.MODEL + "/" + "Hardware=" + Build.HARDWARE;
  }
}
