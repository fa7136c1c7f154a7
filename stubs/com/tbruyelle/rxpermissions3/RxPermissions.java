// Stand-in for RxPermissions (com.tbruyelle.rxpermissions3), which the package registry does not
// serve: checks the permissions, asks for the missing ones through a headless fragment of the
// given fragment, and emits the results as RxJava Observables. Only the members the app calls.
package com.tbruyelle.rxpermissions3;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import android.content.pm.PackageManager;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.ReplaySubject;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final Fragment host;

    public RxPermissions(Fragment fragment) {
        host = fragment;
    }

    /** Emits once: true when every permission is granted. */
    public Observable<Boolean> request(String... permissions) {
        return requestEach(permissions).all(permission -> permission.granted).toObservable();
    }

    /** Emits one Permission per name, in order, then completes. */
    public Observable<Permission> requestEach(String... permissions) {
        return Observable.defer(() -> {
            boolean allGranted = true;
            for (String name : permissions) {
                allGranted &= ContextCompat.checkSelfPermission(host.requireContext(), name) == PackageManager.PERMISSION_GRANTED;
            }
            if (allGranted) {
                return Observable.fromArray(permissions).map(name -> new Permission(name, true, false));
            }
            // When any permission is missing, all of them go to the system, granted ones too; the
            // real library asks only for the missing ones.
            return requestFragment().request(permissions);
        });
    }

    private RequestFragment requestFragment() {
        FragmentManager manager = host.getChildFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    /** The headless fragment that asks the system and hears its answer. */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 42;
        private ReplaySubject<Permission> results;

        Observable<Permission> request(String[] permissions) {
            // The answer may come before the caller subscribes: it is kept for the subscriber.
            ReplaySubject<Permission> subject = ReplaySubject.create();
            results = subject;
            requestPermissions(permissions, REQUEST_CODE);
            return subject;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || results == null) {
                return;
            }
            ReplaySubject<Permission> subject = results;
            results = null;
            for (int i = 0; i < permissions.length; i++) {
                boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                subject.onNext(new Permission(permissions[i], granted,
                        shouldShowRequestPermissionRationale(permissions[i])));
            }
            subject.onComplete();
        }
    }
}
