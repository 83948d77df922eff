/*
 * Shows short toasts through one shared Toast instance. The toast is created on first use, and
 * later calls only change its text before showing it again.
 */
package com.belbero.yyc.v2.util;

import android.app.Activity;
import android.widget.Toast;

public class ToastUtil {

    /**
     * Created from the activity given on the first call and reused for every later call.
     */
    private static Toast sToast;


    public static void showToast(final Activity activity, final String message) {
        if (sToast == null) {
            sToast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
        } else {
            sToast.setText(message);
        }
        String currentThreadName = Thread.currentThread().getName();
        // The current thread is identified by its name, and any other name posts the show call to
        // the given activity's UI thread.
        if ("main".equals(currentThreadName)) {
            sToast.show();
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sToast.show();
                }
            });
        }
    }
}
