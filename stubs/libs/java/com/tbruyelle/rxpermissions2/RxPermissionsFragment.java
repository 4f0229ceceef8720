// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2): the headless fragment that asks for permissions.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissionsFragment extends Fragment {

    private final SparseArray<PublishSubject<Boolean>> pending = new SparseArray<>();
    private int nextRequestCode = 42;

    public RxPermissionsFragment() {
        setRetainInstance(true);
    }

    Observable<Boolean> request(String[] permissions) {
        PublishSubject<Boolean> subject = PublishSubject.create();
        int requestCode = nextRequestCode++ & 0xff;
        pending.put(requestCode, subject);
        requestPermissions(permissions, requestCode);
        return subject;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PublishSubject<Boolean> subject = pending.get(requestCode);
        if (subject == null) return;
        pending.remove(requestCode);
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) granted &= result == PackageManager.PERMISSION_GRANTED;
        subject.onNext(granted);
        subject.onComplete();
    }
}
