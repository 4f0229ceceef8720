// Stand-in for the Fuyu NFC POS SDK (com.pos.fuyu.utils): runtime permission checks and requests.
package com.pos.fuyu.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

public final class PermissionUtil {
    private PermissionUtil() {
    }

    public static void checkMorePermissions(Activity activity, String[] permissions, PermissionCheckCallBack callBack) {
        List<String> denied = new ArrayList<>();
        boolean rationale = false;
        if (Build.VERSION.SDK_INT >= 23) {
            for (String p : permissions) {
                if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(p);
                    rationale |= activity.shouldShowRequestPermissionRationale(p);
                }
            }
        }
        String[] missing = denied.toArray(new String[0]);
        if (missing.length == 0) callBack.onHasPermission();
        else if (rationale) callBack.onUserHasAlreadyTurnedDown(missing);
        else callBack.onUserHasAlreadyTurnedDownAndDontAsk(missing);
    }

    public static void requestMorePermissions(Activity activity, String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= 23) activity.requestPermissions(permissions, requestCode);
    }

    public static void toAppSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    public interface PermissionCheckCallBack {
        void onHasPermission();

        void onUserHasAlreadyTurnedDown(String... permission);

        void onUserHasAlreadyTurnedDownAndDontAsk(String... permission);
    }
}
