// Stand-in for ShadowLayout (com.lihang): a FrameLayout with a plain elevation shadow.
package com.lihang;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {
    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setElevation(4 * context.getResources().getDisplayMetrics().density);
    }
}
