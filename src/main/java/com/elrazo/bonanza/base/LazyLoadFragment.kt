/*
 * Defers initViews and initListeners until the fragment has both a created view and a visible
 * hint. Whichever of onViewCreated or setUserVisibleHint arrives second triggers them. Both flags
 * are then cleared, so init runs once per view.
 */
package com.elrazo.bonanza.base

import android.os.Bundle
import android.view.View

abstract class LazyLoadFragment<M : MvpView, T : BasePresenter<M>> : BaseFragment<M, T>() {

    private var isViewCreated: Boolean = false
    private var isVisibleToUser: Boolean = false

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        when (isVisibleToUser) {
            true -> {
                this.isVisibleToUser = true
                loadData()
            }
            false -> {
                this.isVisibleToUser = false
            }
        }
    }

    protected open fun sendRefreshFragmentViewEvent(b: Boolean = false) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isViewCreated = true
        loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.isViewCreated = false
        this.isVisibleToUser = false
    }

    private fun loadData() {
        if (isViewCreated && isVisibleToUser) {
            initViews()
            initListeners()
            // With isViewCreated cleared, later visible hints do not run init again until a new
            // view is created.
            isViewCreated = false
            isVisibleToUser = false
        }
    }


}
