// Stand-in for the RxPermissions library (com.tbruyelle.rxpermissions2), which is not served here:
// asks the system for runtime permissions through the activity's result registry and emits
// whether all of them were granted.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {

    static final String TAG = "RxPermissions";

    private final FragmentActivity activity;
    private static int requests;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /** True when every permission is granted. */
    public Observable<Boolean> request(final String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            return Observable.just(true);
        }
        // A registry key of its own works at any time, also while fragments are being created.
        final PublishSubject<Boolean> subject = PublishSubject.create();
        final ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
        ActivityResultLauncher<String[]> request = activity.getActivityResultRegistry().register(
                TAG + "#" + (requests++), new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> {
                    launcher[0].unregister();
                    boolean all = result.size() == permissions.length;
                    for (Boolean value : result.values()) {
                        if (!value) {
                            all = false;
                        }
                    }
                    subject.onNext(all);
                    subject.onComplete();
                });
        launcher[0] = request;
        // The permission dialog is launched here, when request is called, not when the Observable
        // is subscribed as in RxPermissions, and the answer goes out through a PublishSubject, so
        // a subscriber added after it arrives gets nothing.
        request.launch(permissions);
        return subject;
    }
}
