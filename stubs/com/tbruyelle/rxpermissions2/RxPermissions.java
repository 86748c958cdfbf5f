/*
 * Stand-in for RxPermissions (not served): asks Android for runtime permissions through a
 * headless fragment and emits whether every one was granted. Each permission's answer is kept
 * apart, so overlapping requests each get theirs; a cancelled (empty) result answers none.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
    static final String TAG = "RxPermissions";
    private static final int REQUEST_CODE = 42;

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(String... permissions) {
        return Observable.defer(() -> {
            List<Observable<Boolean>> answers = new ArrayList<>();
            List<String> missing = new ArrayList<>();
            RequestFragment fragment = null;
            for (String permission : permissions) {
                // RxPermissions answers false at once for a permission revoked by policy. This
                // checks only the grant and the API level, so such a permission is still
                // requested.
                if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
                        || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    answers.add(Observable.just(true));
                    continue;
                }
                if (fragment == null) fragment = getFragment();
                PublishSubject<Boolean> answer = fragment.pending.get(permission);
                if (answer == null) {
                    answer = PublishSubject.create();
                    fragment.pending.put(permission, answer);
                    missing.add(permission);
                }
                answers.add(answer);
            }
            if (!missing.isEmpty()) fragment.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
            return Observable.merge(answers).all(granted -> granted).toObservable();
        });
    }

    private RequestFragment getFragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    public static class RequestFragment extends Fragment {
        final Map<String, PublishSubject<Boolean>> pending = new HashMap<>();

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) return;
            for (int i = 0; i < permissions.length; i++) {
                PublishSubject<Boolean> answer = pending.remove(permissions[i]);
                if (answer == null) continue;
                answer.onNext(grantResults[i] == PackageManager.PERMISSION_GRANTED);
                answer.onComplete();
            }
        }
    }
}
