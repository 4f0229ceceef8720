// Stand-in for TakePhoto 4.x (org.devio.takephoto): the camera permission check before a capture and the
// handling of the permission answer.
package org.devio.takephoto.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;

import java.lang.reflect.Method;

public final class PermissionManager {
    public static final int REQUEST_CODE = 2000;

    public enum TPermissionType {
        GRANTED, NOT_NEED, DENIED, WAIT
    }

    private PermissionManager() {
    }

    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        if (method == null || !"onPickFromCapture".equals(method.getName())) return TPermissionType.NOT_NEED;
        Activity activity = contextWrap.getActivity();
        if (Build.VERSION.SDK_INT < 23
                || activity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return TPermissionType.GRANTED;
        }
        activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE);
        return TPermissionType.WAIT;
    }

    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) return TPermissionType.NOT_NEED;
        if (grantResults == null || grantResults.length == 0) return TPermissionType.DENIED;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return TPermissionType.DENIED;
        }
        return TPermissionType.GRANTED;
    }

    public static void handlePermissionsResult(Activity activity, TPermissionType type, InvokeParam invokeParam,
                                               TakePhoto.TakeResultListener listener) {
        if (type == TPermissionType.GRANTED && invokeParam != null) {
            try {
                invokeParam.getMethod().invoke(invokeParam.getProxy(), invokeParam.getArgs());
            } catch (Exception e) {
                if (listener != null) listener.takeFail(TResult.of(null), "操作失败");
            }
        } else if (type == TPermissionType.DENIED && listener != null) {
            listener.takeFail(TResult.of(null), "没有相机权限，无法拍照");
        }
    }
}
