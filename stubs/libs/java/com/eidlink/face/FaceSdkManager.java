// Stand-in for the eID face SDK (com.eidlink.face): answers as a phone without the face service does,
// with a failure callback on the main thread.
package com.eidlink.face;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.eidlink.face.inter.OnGetResultListener;

public final class FaceSdkManager {
    public static final String ERROR_UNAVAILABLE = "-1";
    private static int detectionTime;

    private FaceSdkManager() {
    }

    public static void setDetectionTime(int seconds) {
        detectionTime = seconds;
    }

    public static void start(Activity activity, final OnGetResultListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailed(ERROR_UNAVAILABLE, "刷脸服务不可用");
            }
        });
    }
}
