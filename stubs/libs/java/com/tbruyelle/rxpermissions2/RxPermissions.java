// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2): a small working replacement with the members this app calls.
// request(...) emits true when every permission is granted; missing ones are asked for through a headless fragment.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public class RxPermissions {

    static final String TAG = "RxPermissions";

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(new Callable<ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> call() {
                if (allGranted(permissions)) return Observable.just(true);
                if (Build.VERSION.SDK_INT < 23) return Observable.just(false);
                return fragment().request(permissions);
            }
        });
    }

    private boolean allGranted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    private RxPermissionsFragment fragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }
}
