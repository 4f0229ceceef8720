/*
 * Shows a web page by building a WebFragment from the navigation bundle's URL, type and view
 * source and placing it in the web_container view. initData reads the bundle, sets the action bar
 * title when one is given, then commits the fragment transaction. The layout comes from
 * getLayoutId, no presenter is created, and the fragment reference is dropped in onDestroy.
 */
package com.elrazo.bonanza.view.main.activity.web

import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.user.UserResponse
import com.elrazo.bonanza.utils.SPUtils
import com.elrazo.bonanza.view.main.fragment.WebFragment

class WebViewActivity: BackBaseActivity<MvpView, BasePresenter<MvpView>>() {

    override fun createPresenter(): BasePresenter<MvpView>? = getNullPresenter()

    private var webFragment: WebFragment? = null

    private var isFlagOne: Boolean = false
    private var isFlagTwo: Boolean = false
    private var isFlagThree: Boolean = false
    private var userInfo: UserResponse.UserInfo? = null
    var sessionId = 0L

    override fun getLayoutId(): Int = R.layout.main_activity_webview

    override fun initData() {
        super.initData()
        userInfo = SPUtils.getUserInfo()
        // Missing navigationBundle fall back to an empty string or 0, so the fragment is always created even
        // without an intent navigationBundle.
        val viewSource = navigationBundle?.getString("View_Source") ?: ""
        // Bundle.getInt already returns 0 for an absent key, so the elvis only matters when the
        // bundle itself is null.
        val type = navigationBundle?.getInt("type") ?: 0
        val url = navigationBundle?.getString("web_url") ?: ""
        webFragment = WebFragment.newInstance(url, type)
        webFragment!!.setHookName(viewSource)
        val title = navigationBundle?.getString("web_title")
        // A null or empty title leaves the action bar title unchanged.
        if (!title.isNullOrEmpty()) {
            setActionBarTitle(title)
        }

        // replace removes any fragment already in web_container before adding this one.
        supportFragmentManager.beginTransaction().replace(R.id.web_container, webFragment!!).commit()
    }

    // This page works without a presenter.
    fun getNullPresenter(): Nothing? = null

    override fun onDestroy() {
        super.onDestroy()
        webFragment = null
    }
}
