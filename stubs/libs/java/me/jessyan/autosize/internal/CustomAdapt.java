// Stand-in for AndroidAutoSize (me.jessyan.autosize): a small working replacement with the members this app calls.
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
