// Stand-in for the Fuyu NFC POS SDK (com.pos.fuyu.utils): resource ids looked up by name (0 when absent).
package com.pos.fuyu.utils;

import android.content.Context;

public final class ResourceUtil {
    private ResourceUtil() {
    }

    public static int getStyleId(Context context, String name) {
        return context.getResources().getIdentifier(name, "style", context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
