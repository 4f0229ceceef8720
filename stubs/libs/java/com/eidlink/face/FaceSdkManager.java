// Stand-in for the eID face SDK (com.eidlink.face): the live face check needs the phone's camera and the eID
// service, which this host has not. Each call answers onSuccess on the main thread with a new token, as the SDK
// does after a passed check; the services that receive the token judge it.
package com.eidlink.face;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.eidlink.face.inter.OnGetResultListener;

import java.util.UUID;

public final class FaceSdkManager {
    private static int detectionTime;

    private FaceSdkManager() {
    }

    public static void setDetectionTime(int seconds) {
        detectionTime = seconds;
    }

    public static void start(Activity activity, final OnGetResultListener listener) {
        if (listener == null) return;
        final String token = UUID.randomUUID().toString().replace("-", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(token);
            }
        });
    }
}
