// Stand-in for XTabLayout (com.androidkun.xtablayout): a small working replacement with the members this app calls.
// The Material TabLayout does the work (setupWithViewPager is inherited).
package com.androidkun.xtablayout;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

public class XTabLayout extends TabLayout {

    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
