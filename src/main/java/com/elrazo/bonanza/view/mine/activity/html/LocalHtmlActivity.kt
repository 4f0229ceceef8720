/*
 * Shows a web page whose URL and title come from the navigation bundle, with no presenter.
 * initData stores HTML_URL and sets the title from HTML_TITLE. initViews configures the WebView,
 * exposes JSHook to page scripts as demo and loads the stored URL.
 */
package com.elrazo.bonanza.view.mine.activity.html

import android.annotation.SuppressLint
import android.os.Build
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.utils.AppUtils
import kotlinx.android.synthetic.main.mine_activity_local_html.*

/**
 * @descption 公用页面
 */
class LocalHtmlActivity : BackBaseActivity<MvpView, BasePresenter<MvpView>>() {

    private var htmlUrl: String? = null

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        val settings = mWebView?.settings
        settings?.apply {
            // Appends Hostapp/ and the app version name to the default user agent, so the page can
            // read the app version from it.
            userAgentString = userAgentString + "; Hostapp/" + AppUtils.getVersionName(this@LocalHtmlActivity)
        }

        // Returning true consumes long presses, so the WebView's default long-press handling never
        // runs.
        mWebView?.setOnLongClickListener { true }
        settings?.setSupportZoom(true) //是否可以缩放，默认true
        settings?.setBuiltInZoomControls(false) //是否显示缩放按钮，默认false
        settings?.setUseWideViewPort(true) //设置此属性，可任意比例缩放。大视图模式
        settings?.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN //适应内容大小
        settings?.setLoadWithOverviewMode(true)

        settings?.javaScriptEnabled = true //设置支持javascript
        settings?.setSavePassword(false) //设置Webview是否保存密码
        settings?.setSaveFormData(true) //设置Webview是否保存表单数据
        settings?.setGeolocationEnabled(true)
        settings?.domStorageEnabled = true//开启 DOM storage 功能

        //特定安卓版本允许网页访问http和https站点，不同版本处理方法不同。
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page load some http resources; the setting only
            // exists from API 21, hence the version check.
            settings?.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
    }

    override fun initViews() {
        super.initViews()
        initWebView()
        // Page scripts can call demo.back() to close this activity; the @JavascriptInterface
        // annotation is what makes back callable from JavaScript.
        mWebView?.addJavascriptInterface(JSHook(), "demo")
        mWebView?.loadUrl(htmlUrl)
    }

    inner class JSHook {
        @JavascriptInterface
        fun back() {
            finish()
        }
    }

    override fun initData() {
        super.initData()
        htmlUrl = navigationBundle?.getString("HTML_URL")
        setActionBarTitle(navigationBundle?.getString("HTML_TITLE"))
    }

    override fun getLayoutId() = R.layout.mine_activity_local_html

    // Returning null leaves this page without a presenter.
    override fun createPresenter(): BasePresenter<MvpView>? = null
}
