/*
 * Hosts a WebView inside a swipe-to-refresh layout and bridges the page to native screens.
 * initViews configures the WebView, installs MyWebViewClient and then loads either a URL or raw
 * HTML. The client's bridge handler parses JSON messages from the page and dispatches them by
 * action to navigation, clipboard, logout, refresh-control and token methods. Page callbacks drive
 * the loading indicator and the pageVisible flag. MyWebChromeClient and openChooser park
 * file-upload callbacks that onActivityResult answers by request code 10001 or 10002, while code
 * 10006 lets a child page opened by navigate request a reload through closePage.
 */
package com.elrazo.bonanza.view.main.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.DownloadListener
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BaseFragment
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.user.UserResponse
import com.elrazo.bonanza.utils.AppUtils
import com.elrazo.bonanza.utils.ClipboardUtils
import com.elrazo.bonanza.utils.Constants
import com.elrazo.bonanza.utils.LogUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.utils.SPUtils
import com.elrazo.bonanza.view.main.activity.web.WebViewActivity
import com.elrazo.bonanza.view.main.update.UpdateAppService
import com.elrazo.bonanza.widgets.WVJBWebViewClient
import com.elrazo.bonanza.widgets.WebViewForScroll
import com.tbruyelle.rxpermissions2.RxPermissions

import java.net.URLDecoder

import org.json.JSONException
import org.json.JSONObject

class WebFragment : BaseFragment<MvpView, BasePresenter<MvpView>>() {


    companion object {

        private const val TAG = "WebViewFragment"

        /**
         * load type:0 url 1 html
         */
        fun newInstance(url: String, type: Int = 0): WebFragment {
            // The url and load type are stored in fields, not in the arguments Bundle, which stays
            // empty; with type 1 the url string is treated as HTML markup.
            val args = Bundle()
            val fragment = WebFragment()
            fragment.arguments = args
            fragment.url = url
            fragment.loadType = type
            return fragment
        }
    }


    private var url: String? = null

    /**
     * 是否处于当前显示的fragment状态
     */
    private var pageVisible = true

    private var isLoading = false
    private var isDataLoaded = false
    /**
     * Fixed at true, so the branch in initViews that disables the refresh layout is not taken.
     */
    private val isRefreshable = true


    /**
     * 刷新控件是否可用
     */
    private var refreshEnabled = true

    private var reloadPending = false

    private var webView: WebView? = null

    /**
     * load type:0 url 1 html
     */
    private var loadType = 0

    private var userInfo: UserResponse.UserInfo? = null

    /**
     * Pending upload callbacks for the multi-file path (request 10002) and the single-file path
     * (request 10001); each is answered once and then cleared by onShowFileChooser or
     * onActivityResult.
     */
    private var fileCallback: ValueCallback<Array<Uri>>? = null
    private var singleFileCallback: ValueCallback<Uri>? = null

    /**
     * Set through setHookName; only the value change makes initViews expose JSHook to the page.
     */
    private var hookName: String = ""

    override fun getLayoutId() = R.layout.main_fragment_webview

    override fun createPresenter() = null

    override fun initViews() {
        super.initViews()
        initWebView()

        userInfo = SPUtils.getUserInfo()
        view?.findViewById<SwipeRefreshLayout>(R.id.web_view_refresh)?.setColorSchemeResources(R.color.colorTitleBg1)
        if (!isRefreshable) view?.findViewById<SwipeRefreshLayout>(R.id.web_view_refresh)?.isEnabled = false


        // The client is created and stored before any load starts, so its bridge handler is
        // registered before the first page can send messages; sendToken later reaches the page
        // through this same stored client.
        webViewClient = MyWebViewClient(view?.findViewById<WebViewForScroll>(R.id.webView))

        view?.findViewById<WebViewForScroll>(R.id.webView)?.webViewClient = webViewClient

        // Checked only here, so setHookName has an effect only if it is called before initViews;
        // the hook appears to page scripts as the global demo object.
        if (hookName == "change") {
            view?.findViewById<WebViewForScroll>(R.id.webView)?.addJavascriptInterface(JSHook(), "demo")
        }

        // loadType 0 loads url as an address; any other value loads it as inline HTML in UTF-8.
        if (!isDataLoaded) {
            if (loadType == 0) {
                view?.findViewById<WebViewForScroll>(R.id.webView)?.loadUrl(url)
            } else {
                view?.findViewById<WebViewForScroll>(R.id.webView)?.loadData(url, "text/html", "utf-8")
            }
        }

        // Pull-to-refresh reloads the current page, and onPageFinished clears the spinner
        // afterwards.
        view?.findViewById<SwipeRefreshLayout>(R.id.web_view_refresh)?.setOnRefreshListener {
            view?.findViewById<WebViewForScroll>(R.id.webView)?.reload()
        }
        view?.findViewById<WebViewForScroll>(R.id.webView)?.viewGroup = view?.findViewById<SwipeRefreshLayout>(R.id.web_view_refresh)
    }


    /**
     * Unlike setRefreshEnabled, this also applies the flag to the refresh layout; the page toggles
     * it through the cancel_refresh and restore_refresh actions.
     */
    fun setSwipeEnabled(enabled: Boolean) {
        this.refreshEnabled = enabled
        view?.findViewById<SwipeRefreshLayout>(R.id.web_view_refresh)?.isEnabled = enabled
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        // The WebView is looked up once and cached; onDetach destroys this instance and nulls the
        // field.
        webView = rootView?.findViewById(R.id.webView)
        webView?.webChromeClient = MyWebChromeClient()
        webView?.setDownloadListener(MyWebViewDownLoadListener())

        val webSettings = webView?.settings
        // Appends a client token and the app version name to the default user agent string.
        val userAgent = webSettings?.userAgentString + "; DemoClient/${AppUtils.getVersionName(context)}"
        webSettings?.userAgentString = userAgent
        // Consuming long presses keeps the WebView from starting text selection or its context
        // menu.
        webView?.setOnLongClickListener {
            return@setOnLongClickListener true
        }

        webSettings?.setSupportZoom(true)
        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
        webSettings?.builtInZoomControls = false
        webSettings?.useWideViewPort = true
        webSettings?.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webSettings?.loadWithOverviewMode = true
        webSettings?.javaScriptEnabled = true
        webSettings?.savePassword = false
        webSettings?.saveFormData = true
        webSettings?.setGeolocationEnabled(true)
        webSettings?.domStorageEnabled = true
        // mixedContentMode exists only from Lollipop, so older devices keep their default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings?.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
    }


    override fun onDetach() {
        super.onDetach()
        // The WebView is taken out of its parent before destroy, as Android expects for a WebView;
        // nulling the field afterwards makes getWebView return null.
        if (webView?.parent is ViewGroup) {
            val viewGroup = webView?.parent as ViewGroup
            viewGroup.removeView(webView)
        }
        webView?.stopLoading()
        webView?.removeAllViews()
        webView?.destroy()
        webView = null
    }

    fun getToolbarTitle(): String {
        // If the view or the title TextView is missing, toString on the null text yields the
        // string null rather than an empty string.
        return view?.findViewById<TextView>(R.id.toolbar_title)?.text.toString()
    }

    /**
     * js方法调用处
     **/
    inner class MyWebViewClient(webView: WebView?) :
        WVJBWebViewClient(webView) {

        init {
            this.registerHandler("nativeCallback", WVJBWebViewClient.WVJBHandler { data, _ ->
                if (getWebView() == null) return@WVJBHandler
                var objValue = data?.toString()
                val className = className
                LogUtils.d(className, objValue)


                // Defaults remain for any key the JSON lacks; if the text is not JSON at all, the
                // outer catch leaves action empty and the handler returns at the isEmpty check.
                var action = ""
                var value = ""
                var decode = false
                var needLogin = false
                var next_title = ""
                var riskUserUuid = ""
                try {
                    val json = JSONObject(objValue)
                    action = json.optString("action")
                    try {
                        value = json.optString("value")
                        // The key encode fills decode: when true, value and a non-blank next_title
                        // are URL-decoded, so a value of a%2Fb becomes a/b.
                        decode = json.optBoolean("encode")
                        needLogin = json.optBoolean("need_login")
                        next_title = if (json.has("next_title")) json.optString("next_title") else ""
                        riskUserUuid = if (json.has("riskUserUuid")) json.optString("riskUserUuid") else ""
                        if (decode) {
                            value = URLDecoder.decode(value, "utf-8")
                            next_title = if (json.has("next_title") && next_title.isNotBlank()) URLDecoder.decode(next_title, "utf-8") else ""
                        }
                    } catch (e: Exception) {
                        // A failure inside the inner block, such as a malformed percent escape,
                        // clears value but keeps action, so the action still runs with an empty
                        // value.
                        value = ""
                    }
                } catch (e: Exception) {
                }
                if (TextUtils.isEmpty(action)) return@WVJBHandler

                // Actions not listed here fall through and are ignored; login and logout both go
                // to logout(), close returns a result to the caller, goto opens a child page for
                // result, and goHome only finishes the activity.
                when (action) {
                    "checkNewVersion" ->{
                        activity?.let {
                            UpdateAppService(it, UpdateAppService.modeManual).checkVersion(true)
                        }
                    }
                    "goto" -> navigate(value)
                    "clipboard" -> ClipboardUtils.copy(activity, value)
                    "close" -> closePage(value)
                    "login" -> logout()
                    "toNative" -> {
                    }
                    "refresh_loan_token" -> sendToken()
                    "logout" -> logout()
                    "hkrt" -> {
                    }
                    "goHome" -> {
                        activity?.finish()
                    }
                    "cancel_refresh" -> {
                        setSwipeEnabled(false)
                    }
                    "restore_refresh" -> {
                        setSwipeEnabled(true)
                    }
                }
            })
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            if (url != null) {
                if (url.startsWith("tel:")) {
                    val uri = url.substring(url.indexOf("/") + 1)
                    val intent = Intent(Intent.ACTION_CALL)
                    // url:统一资源定位符
                    // uri:统一资源标示符（更广）
                    intent.data = Uri.parse(uri)
                    // 获取拨打电话权限后拨号
                    activity?.let {
                        // The call starts only if CALL_PHONE is granted; a refusal does nothing.
                        RxPermissions(it)
                                .request(Manifest.permission.CALL_PHONE)
                                .subscribe { granted ->
                                    if (granted) startActivity(intent)
                                }
                    }

                    // Returns true whatever the permission outcome, so the WebView never loads the
                    // tel: scheme itself.
                    return true
                }
            }

            return super.shouldOverrideUrlLoading(view, url)
        }

        override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError
        ) {
            super.onReceivedError(view, request, error)
            // On Android M and later these three network errors are only logged, then fall through
            // to clear the loading indicator and the refresh spinner.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    (error.description == "net::ERR_NAME_NOT_RESOLVED" ||
                    error.description == "net::ERR_UNKNOWN_URL_SCHEME" ||
                    error.description == "net::ERR_CONNECTION_RESET")) {
                Log.e(className, "onReceivedError: code:${error.errorCode}, desc:${error.description}, request:${request.url}")
            } else {
                // For any other error, only pages whose address contains the fixed client prefix
                // are marked not visible, which stops onPageFinished from revealing the WebView;
                // errors on other pages return early and leave the indicators untouched.
                val url = view.url
                if (url != null && !url.isBlank() && url.contains("https://wap-client.example/")) {
                    setPageVisible(false)
                } else {
                    return
                }
            }
            hideLoading()
            this@WebFragment.view?.findViewById<SwipeRefreshLayout>(R.id.web_view_refresh)?.isRefreshing = false
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // unregisterEventBus returns pageVisible, so a page that onReceivedError marked as
            // failed is not made visible.
            if (!unregisterEventBus() || this.webView == null) return
            this.webView?.visibility = View.VISIBLE

            // The spinner is cleared first, so the following check is true whenever the refresh
            // layout exists, and hideLoading then runs.
            this@WebFragment.view?.findViewById<SwipeRefreshLayout>(R.id.web_view_refresh)?.isRefreshing = false
            if (this@WebFragment.view?.findViewById<SwipeRefreshLayout>(R.id.web_view_refresh)?.isRefreshing == false) {
                hideLoading()
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Each new load resets the visibility flag set by an earlier error; the full-page
            // loading indicator is shown only when the load did not come from pull-to-refresh,
            // which has its own spinner.
            setPageVisible(true)
            if (this@WebFragment.view?.findViewById<SwipeRefreshLayout>(R.id.web_view_refresh)?.isRefreshing == false) {
                showLoading()
            }
        }
    }

    /**
     * Returns the address or HTML passed to newInstance or setUrl.
     */
    fun onAddCardClick(): String? {
        return url
    }

    fun setUrl(url: String?) {
        this.url = url
    }

    fun setPageVisible(pageVisible: Boolean) {
        this.pageVisible = pageVisible
    }

    /**
     * Only reads the pageVisible flag used by onPageFinished.
     */
    fun unregisterEventBus(): Boolean {
        return pageVisible
    }

    /**
     * 把 token 传给 js
     */
    private fun sendToken() {
        // Sends an object with a single token key, filled from getTitle2(), to the page handler
        // jsHandler; if put throws, the error is logged and the object is sent without the key.
        val msg = JSONObject()
        try {
            msg.put("token", getTitle2())
        } catch (e: JSONException) {
            Log.e(className, e.message)
        }
        // Does nothing before initViews, since webViewClient is still null then.
        webViewClient?.callHandler("jsHandler", msg)
    }


    fun setLoading(loading: Boolean) {
        this.isLoading = loading
    }

    /**
     * Only records the flag; setSwipeEnabled also updates the refresh layout.
     */
    fun setRefreshEnabled(enabled: Boolean) {
        this.refreshEnabled = enabled
    }

    fun isLoading(): Boolean {
        return isLoading
    }

    fun isDataLoaded(): Boolean {
        return isDataLoaded
    }

    fun isRefreshable(): Boolean {
        return isRefreshable
    }

    fun getWebViewClient(): MyWebViewClient? = webViewClient
    private var webViewClient: MyWebViewClient? = null

    fun setWebViewClient(webViewClient: MyWebViewClient?) {
        this.webViewClient = webViewClient
    }

    fun isRefreshEnabled(): Boolean {
        return refreshEnabled
    }

    fun isReloadPending(): Boolean {
        return reloadPending
    }

    fun setReloadPending(reloadPending: Boolean) {
        this.reloadPending = reloadPending
    }

    fun getWebView(): WebView? {
        return webView
    }

    fun setWebView(webView: WebView?) {
        this.webView = webView
    }

    /**
     * 关闭当前的页面
     */
    private fun closePage(value: String?) {
        // Acts only when hosted by WebViewActivity; inside any other activity the close action
        // does nothing.
        if (activity is WebViewActivity) {
            val intent = Intent()
            // pre_refresh and cancel_pre_refresh set web_auto_refresh for the caller, which
            // onActivityResult reads under request 10006; other values return RESULT_OK with no
            // extra, read there as false.
            when (value) {
                //在app里，打开次界面后需要自动刷新上一个界面
                "pre_refresh" -> intent.putExtra("web_auto_refresh", true)
                //在app里，打开次界面后需要取消自动刷新上一个界面
                "cancel_pre_refresh" -> intent.putExtra("web_auto_refresh", false)
            }
            activity?.setResult(Activity.RESULT_OK, intent)
            activity?.finish()
        }
    }

    /**
     * Clears the stored user by saving null, opens the password login screen with pendingBundle,
     * and finishes the host activity.
     */
    private fun logout() {
        //退出登录后清除登录信息
        SPUtils.saveUserInfo(null)
        //跳转到登录界面
        NavigationManager.openLoginPwd(activity, pendingBundle)
        //关闭这个界面
        activity?.finish()
    }

    private fun navigate(value: String) {
        // When pendingBundle is null, web_url is not stored and openWebViewForResult receives
        // null; request code 10006 ties the child page's result to the reload branch in
        // onActivityResult.
        val bundle = pendingBundle
        bundle?.putString("web_url", value)
        NavigationManager.openWebViewForResult(this, requestCode = 10006, bundle = pendingBundle)
    }

    fun getWebViewInstance(): WebView? {
        return webView
    }


    /**
     * 供 js 调用，关闭当前页面
     */
    inner class JSHook {
        /**
         * Reachable from page scripts as demo.back() only when hookName is change; WebView calls
         * it off the UI thread, and it casts the host activity to WebViewActivity.
         */
        @JavascriptInterface
        fun back() {
            (activity as WebViewActivity).finish()
        }
    }


    inner class MyWebViewDownLoadListener : DownloadListener {

        override fun onDownloadStart(
                url: String,
                userAgent: String,
                contentDisposition: String,
                mimetype: String,
                contentLength: Long
        ) {
            LogUtils.d(className, "url=$url")
            LogUtils.d(className, "userAgent=$userAgent")
            LogUtils.d(className, "contentDisposition=$contentDisposition")
            LogUtils.d(className, "mimetype=$mimetype")
            LogUtils.d(className, "contentLength=$contentLength")

            // The download is not handled in-app: the URL goes to whichever app answers
            // ACTION_VIEW for it.
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        }
    }

    inner class MyWebChromeClient : WebChromeClient() {

        override fun openFileChooser(
                uploadFile: ValueCallback<Uri>,
                acceptType: String,
                capture: String
        ) {
            // Single-file entry point that routes to openChooser and is answered later under
            // request code 10001.
            openChooser(uploadFile, acceptType, capture)
        }


        // For Android > 5.0
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        override fun onShowFileChooser(
                view: WebView?,
                uploadMsg: ValueCallback<Array<Uri>>?,
                params: FileChooserParams?
        ): Boolean {
            // A callback still pending from an earlier chooser is answered with null first, since
            // each callback must be answered once before WebView opens another chooser.
            if (fileCallback != null) {
                fileCallback!!.onReceiveValue(null)
            }

            fileCallback = null
            fileCallback = uploadMsg
            // createIntent builds the picker intent from the page's file input parameters.
            val caption = params?.createIntent()

            try {
                // If no activity can handle the intent, the callback is dropped and false tells
                // WebView the request was not handled; true promises a later answer from
                // onActivityResult.
                startActivityForResult(caption, 10002)
            } catch (e: ActivityNotFoundException) {
                fileCallback = null
                return false
            }

            return true
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
        }

        override fun onReceivedTitle(view: WebView?, titleString: String?) {
            super.onReceivedTitle(view, titleString)
        }



    }

    /**
     * 打开系统文件选择器
     */
    private fun openChooser(callback: ValueCallback<Uri>?, acceptType: String?, capture: String) {
        val intent = Intent(Intent.ACTION_GET_CONTENT) // 启动文件选择
        val mimeType = if (TextUtils.isEmpty(acceptType)) {
            "*/*" // 不知道文件类型用通用类型
        } else {
            acceptType
        }

        intent.type = mimeType
        // Stored before launching so onActivityResult can answer it under 10001.
        singleFileCallback = callback
        try {
            this@WebFragment.startActivityForResult(
                    Intent.createChooser(intent, capture),
                    10001
            )
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    override fun onResume() {
        super.onResume()
        // Constants.flagTwo is a shared one-shot flag: it is cleared before the reload, so only
        // the first fragment to resume after it is set reloads.
        if (Constants.flagTwo) {
            Constants.flagTwo = false
            webView?.reload()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed picker still answers its pending callback with null so the page's
        // file input is released; a non-OK result for 10006 is ignored.
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == 10001) {
                singleFileCallback?.onReceiveValue(null)
                singleFileCallback = null
            } else if (requestCode == 10002) {
                fileCallback?.onReceiveValue(null)
                fileCallback = null
            }
            return
        }

        when (requestCode) {
            10001 ->
                if (null != singleFileCallback) {
                    // data.data is null when the picker returned no intent, which the page
                    // receives as no file.
                    val result = data?.data
                    singleFileCallback!!.onReceiveValue(result)
                    singleFileCallback = null
                }

            10002 -> {
                if (null == fileCallback) {
                    return
                }

                // parseResult exists only from Lollipop; on older versions the callback is just
                // cleared.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    fileCallback?.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data))
                }
                fileCallback = null
            }

            10006 -> {
                // A missing extra reads as false, so only an explicit true from closePage with
                // pre_refresh triggers a reload.
                val boolean = data?.getBooleanExtra("web_auto_refresh", false)
                boolean?.let {
                    if (it) {
                        webView?.reload()
                    }
                }
            }
            else -> {

            }
        }
    }

    fun setHookName(name: String?) {
        // toString on null gives the text null, so a null name leaves the hook disabled, like any
        // value other than change.
        hookName = name.toString()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
