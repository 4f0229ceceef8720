// Stand-in for VerificationCodeInputView's DensityUtils (com.wynsbin.vciv): dp to px.
package com.wynsbin.vciv;

import android.content.Context;

public final class DensityUtils {
    private DensityUtils() {
    }

    /** dp2px(context, dp) */
    public static int a(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
