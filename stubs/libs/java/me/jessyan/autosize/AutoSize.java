// Stand-in for AndroidAutoSize (me.jessyan.autosize): a small working replacement with the members this app calls.
// Each created activity is adapted: with manifest meta-data design_width_in_dp (and design_height_in_dp), or an
// activity implementing CustomAdapt, the activity's density is set so that the design size fills the screen.
// Text scale follows AutoSizeConfig (privateFontScale when set, else the system font scale unless excluded).
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

import me.jessyan.autosize.internal.CustomAdapt;

public final class AutoSize {

    private static boolean initialized;
    private static int designWidthInDp;
    private static int designHeightInDp;

    private AutoSize() {
    }

    /** Single-process app: nothing to share between processes. */
    public static void initCompatMultiProcess(Context context) {
    }

    public static void checkAndInit(Application application) {
        if (initialized) return;
        initialized = true;
        try {
            ApplicationInfo info = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                designWidthInDp = info.metaData.getInt("design_width_in_dp", 0);
                designHeightInDp = info.metaData.getInt("design_height_in_dp", 0);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                adapt(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                adapt(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private static void adapt(Activity activity) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        onAdaptListener listener = config.getOnAdaptListener();
        if (listener != null) listener.onAdaptBefore(activity, activity);
        boolean baseOnWidth = true;
        float sizeInDp = designWidthInDp;
        if (activity instanceof CustomAdapt) {
            baseOnWidth = ((CustomAdapt) activity).isBaseOnWidth();
            sizeInDp = ((CustomAdapt) activity).getSizeInDp();
        }
        if (!(activity instanceof CustomAdapt) || sizeInDp <= 0) sizeInDp = baseOnWidth ? designWidthInDp : designHeightInDp;
        if (sizeInDp > 0) {
            DisplayMetrics system = activity.getApplication().getResources().getDisplayMetrics();
            int screenSize = baseOnWidth ? system.widthPixels : system.heightPixels;
            float density = screenSize / sizeInDp;
            float fontScale = config.getPrivateFontScale() > 0 ? config.getPrivateFontScale()
                    : config.isExcludeFontScale() ? 1f : activity.getApplication().getResources().getConfiguration().fontScale;
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            metrics.density = density;
            metrics.scaledDensity = density * fontScale;
            metrics.densityDpi = (int) (density * 160);
        }
        if (listener != null) listener.onAdaptAfter(activity, activity);
    }
}
