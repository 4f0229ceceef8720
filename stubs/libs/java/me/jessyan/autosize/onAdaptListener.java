// Stand-in for AndroidAutoSize (me.jessyan.autosize): a small working replacement with the members this app calls.
package me.jessyan.autosize;

import android.app.Activity;

public interface onAdaptListener {
    void onAdaptBefore(Object target, Activity activity);

    void onAdaptAfter(Object target, Activity activity);
}
