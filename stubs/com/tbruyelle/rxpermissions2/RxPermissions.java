/*
 * Requests only ungranted permissions and combines the answers, but without the rationale flag
 * that rxpermissions also combines.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * Stand-in for rxpermissions' RxPermissions (the library is not served here). It asks the system
 * for the permissions not yet granted, through the activity's result registry.
 */
public class RxPermissions {
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Emits one Permission, granted only when every permission is.
     */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        final String name = TextUtils.join(", ", permissions);
        final List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // An empty permission list emits granted here; rxpermissions throws
        // IllegalArgumentException instead.
        if (missing.isEmpty()) {
            return Observable.just(new Permission(name, true));
        }
        return Observable.create(emitter -> {
            final List<ActivityResultLauncher<String[]>> launcher = new ArrayList<>();
            launcher.add(activity.getActivityResultRegistry().register("rxpermissions",
                    new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                        launcher.get(0).unregister();
                        emitter.onNext(new Permission(name, !result.isEmpty() && !result.containsValue(false)));
                        emitter.onComplete();
                    }));
            launcher.get(0).launch(missing.toArray(new String[0]));
        });
    }
}
