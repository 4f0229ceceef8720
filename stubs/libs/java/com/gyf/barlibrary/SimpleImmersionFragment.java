// Stand-in for ImmersionBar 2.x (com.gyf.barlibrary): a small working replacement with the members this app calls.
package com.gyf.barlibrary;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public abstract class SimpleImmersionFragment extends Fragment {

    public abstract void initImmersionBar();

    public boolean immersionBarEnabled() {
        return true;
    }

    /** Hook the app's fragments override; called by them when their content shows or hides. */
    public void onVisibleChanged(boolean isVisible) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (immersionBarEnabled() && getUserVisibleHint() && !isHidden()) initImmersionBar();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && immersionBarEnabled()) initImmersionBar();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed() && immersionBarEnabled()) initImmersionBar();
    }
}
