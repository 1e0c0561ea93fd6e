/*
 * Static helpers for toasts, two-button alert dialogs, view visibility, activity launching, view
 * lookup and permission checks. One Toast is kept in a static field and reused by every showToast
 * call. The dialog methods build on each other: showDialog uses showConfirmDialog, which uses the
 * buildDialog overloads. Every activity start for a result ends in the Object overload, which
 * dispatches on the runtime type.
 */
package com.midavia.ehospital.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.midavia.ehospital.common.R;
import com.midavia.ehospital.common.net.ValueCallback;

public class UiHelper {
  /**
   * Public and mutable; read by the two-argument showToast.
   */
  public static int duration = Toast.LENGTH_LONG;
  private static Toast toast;

  public static void showToast(@NonNull Context context, String msg) {
    showToast(context, msg, duration);
  }

  public static AlertDialog showConfirmDialog(Context context, String msg, ValueCallback<DialogInterface> callback) {
    // Builds the dialog with the default OK and No labels but does not show it.
    return buildDialog(context, msg, callback);
  }

  public static void show(View view) {
    if (view == null) return;
    view.setVisibility(View.VISIBLE);
  }

  public static void showToast(@NonNull Context context, String msg, int duration) {
    // The toast is built once from the application context and centered. Later calls only change
    // the text, so the duration and gravity of the first call stay in effect.
    if (toast == null) {
      toast = Toast.makeText(context.getApplicationContext(), msg, duration);
      toast.setGravity(Gravity.CENTER, 0, 0);
    } else {
      toast.setText(msg);
    }
    toast.show();
  }

  public static void hide(View view) {
    if (view == null) return;
    view.setVisibility(View.GONE);
  }

  public static void toastAndLog(String tag, @NonNull Context context, String msg) {
    showToast(context, msg);
    AppLog.logWarn(tag, msg);
  }

  public static AlertDialog showDialog(Context context, String message, boolean cancelable,
                                       ValueCallback<DialogInterface> callback) {
    AlertDialog dialog = showConfirmDialog(context, message, callback);
    // A non-cancelable dialog blocks both the back key and touches outside it.
    if (!cancelable) {
      dialog.setCancelable(false);
      dialog.setCanceledOnTouchOutside(false);
    }
    dialog.show();
    // AlertDialog creates its buttons when shown, so the colors can only be set after show().
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.color_33));
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.color_33));
    return dialog;
  }

  public static AlertDialog buildDialog(Context context, String message, final ValueCallback<DialogInterface> callback) {
    return buildDialog(context, message, context.getString(R.string.common_ok), context.getString(R.string.common_no),
        callback);
  }

  public static AlertDialog buildDialog(Context context, String message, String buttonYesString, String buttonNoString,
                                        final ValueCallback<DialogInterface> callback) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message);

    // An empty or null label leaves that button out.
    if (!TextUtils.isEmpty(buttonYesString)) {
      builder.setPositiveButton(buttonYesString, new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
          // The positive button calls onConfirm then onDismiss, and the negative button calls
          // onCancel then onDismiss. Closing the dialog any other way calls neither, since no
          // other listener is set, and callback must be non-null once a button is clicked.
          callback.onConfirm(dialog);
          callback.onDismiss(dialog);
        }
      });
    }

    if (!TextUtils.isEmpty(buttonNoString)) {
      builder.setNegativeButton(buttonNoString, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          callback.onCancel(dialog);
          callback.onDismiss(dialog);
        }
      });
    }
    return builder.create();
  }

  public static void startActivity(Context context, Class<? extends Activity> cls) {
    startActivity(context, cls, null);
  }

  public static void startActivity(Context context, Class<? extends Activity> cls, Bundle bundle) {
    Intent intent = new Intent(context, cls);
    // Extras are copied only when a bundle is given.
    if (bundle != null) {
      intent.putExtras(bundle);
    }
    context.startActivity(intent);
  }

  public static void startActivityForResult(Context context, Class<?> cls, int requestCode) {
    // A plain Context resolves to the Object overload and starts something only if it is an
    // Activity or Fragment instance.
    startActivityForResult(context, cls, null, requestCode);
  }

  public static void startActivityForResult(Activity activity, Class<?> cls, int requestCode) {
    // The cast picks the Bundle overload with a null bundle.
    startActivityForResult(activity, cls, (Bundle) null, requestCode);
  }

  public static void startActivityForResult(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
    startActivityForResult((Object) activity, cls, bundle, requestCode);
  }

  public static void startActivityForResult(Object activity, Class<?> cls, Bundle bundle, int requestCode) {
    // The support and framework Fragment branches start from the fragment, so the result returns
    // to its onActivityResult; any other object does nothing.
    if (activity instanceof Activity) {
      final Activity act = (Activity) activity;
      Intent intent = new Intent(act, cls);
      if (bundle != null) {
        intent.putExtras(bundle);
      }
      act.startActivityForResult(intent, requestCode);
    } else if (activity instanceof Fragment) {
      final Fragment act = (Fragment) activity;
      Intent intent = new Intent(act.getActivity(), cls);
      if (bundle != null) {
        intent.putExtras(bundle);
      }
      act.startActivityForResult(intent, requestCode);
    } else if (activity instanceof android.app.Fragment){
      android.app.Fragment act = (android.app.Fragment) activity;
      Intent intent = new Intent(act.getActivity(), cls);
      if (bundle != null) {
        intent.putExtras(bundle);
      }
      act.startActivityForResult(intent, requestCode);
    }
  }

  public static void toggleVisibility(View view) {
    if (view == null) return;
    int vis = view.getVisibility();
    // GONE becomes VISIBLE; VISIBLE and INVISIBLE both become GONE.
    if (vis == View.GONE) {
      show(view);
    } else {
      hide(view);
    }
  }

  public static <T extends View> T findView(@NonNull View view, @IdRes int rid) {
    return view.findViewById(rid);
  }

  public static <T extends View> T findView(@NonNull Activity activity, @IdRes int rid) {
    return activity.findViewById(rid);
  }

  public static boolean hasPermissions(Context context, String... permissions) {
    for (String per : permissions) {
      // Every permission must be granted. The loop returns false at the first denied one, and an
      // empty list returns true.
      boolean grant = ContextCompat.checkSelfPermission(context, per) == PackageManager.PERMISSION_GRANTED;
      if (!grant) return false;
    }
    return true;
  }

}
