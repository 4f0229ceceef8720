/*
 * Base class for MVP screens: it inflates and caches a layout, creates and binds a presenter, and
 * implements most view callbacks by delegating to the host BaseActivity. The lifecycle runs in a
 * fixed order. onCreate registers with EventBus when enabled, onCreateView builds the view once,
 * onViewCreated runs the subclass init hooks, and onDestroy detaches the presenter, releases the
 * loading dialog and unregisters. processParams turns request parameters into encrypted, signed
 * headers.
 */
package com.elrazo.bonanza.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.gyf.barlibrary.SimpleImmersionFragment
import com.elrazo.bonanza.appl.MyApp
import com.elrazo.bonanza.expand.getVersionName
import com.elrazo.bonanza.model.event.BaseEvent
import com.elrazo.bonanza.utils.EncryparamUtils
import com.elrazo.bonanza.utils.LockUtils
import com.elrazo.bonanza.utils.MD5Utils
import com.elrazo.bonanza.utils.MapUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.utils.PhoneUtils
import com.elrazo.bonanza.utils.RSA
import com.elrazo.bonanza.utils.RandomUtils
import com.elrazo.bonanza.utils.SPUtils
import com.elrazo.bonanza.widgets.LoadingDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

abstract class BaseFragment<M : MvpView,T : BasePresenter<M>> : SimpleImmersionFragment(), View.OnClickListener,MvpView{

    override fun initImmersionBar() {
    }

    override fun showContent() {

    }

    val className: String = this.javaClass.simpleName

    /**
     * Inflated once and kept for the fragment's life, so a recreated view reuses the same widgets.
     */
    var rootView: View? = null
    var presenter: T? = null
    var navigationBundle: Bundle? = null
    var pendingBundle: Bundle? = null
    var loadingDialog: LoadingDialog? = null

    private var lastClickTime: Long = 0
    private val clickInterval = 1000

    abstract fun getLayoutId(): Int

    abstract fun createPresenter(): T?

    /**
     * 初始化View控件
     */
    protected open fun initViews() {

    }

    /**
     * Builds a new map on each call, seeded with MyApp.requestSuffix, so processParams can add its
     * entries without changing the source map.
     */
    override fun getHeaders(): MutableMap<String, String> = HashMap<String, String>().apply {
        putAll(MyApp.requestSuffix)
    }

    protected open fun initListeners() {

    }

    protected open fun initView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?) {
        // 创建并绑定presenter
        presenter = createPresenter()
        // The unchecked cast requires each subclass to implement its own view type M.
        presenter?.attachView(this as M)
        rootView = inflater?.inflate(getLayoutId(), container, false)
        // Falls back to an empty Bundle when NavigationManager has no extra, so navigationBundle
        // is non-null after init.
        navigationBundle = NavigationManager.getExtra(activity) ?: Bundle()
        pendingBundle = Bundle()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerEventBus()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // On the first call the view is built. On later calls the cached view is first removed
        // from its old parent, since a View can have only one parent.
        if (rootView == null) {
            // 初始化控制器
            initView(inflater, container, savedInstanceState)
        } else {
            (rootView?.parent as? ViewGroup)?.removeView(rootView)
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching disposes the presenter's pending requests and drops its view reference, so no
        // result reaches this fragment afterwards.
        presenter?.detachView()

        loadingDialog?.releaseDialog()
        loadingDialog = null

        navigationBundle?.clear()

        unregisterEventBus()
    }

    override fun showLoading() {
        // The dialog is created lazily. Without a context no dialog exists, and show does nothing.
        if (loadingDialog == null) {
            context?.let {
                loadingDialog = LoadingDialog(it)
            }
        }
        loadingDialog?.show()
    }

    override fun hideLoading() {
        val dialog = loadingDialog?.dialog
        if (dialog?.isShowing == true) {
            loadingDialog?.dismiss()
        }
    }

    /**
     * This and the other delegations require the host activity to be a BaseActivity; the cast
     * throws otherwise.
     */
    override fun setRefreshing2(refreshing: Boolean) {
        (this.activity as BaseActivity<M,T>).setRefreshing2(refreshing)
    }

    override fun showWarning(message: String?) {
        (this.activity as BaseActivity<M,T>).showWarning(message)
    }

    /**
     * Adds the device and app fields to the caller's own map, then serializes every entry to JSON.
     * A random 32-character key encrypts that JSON (encd), and the key is RSA-encrypted with the
     * server public key (enck). The sign is an MD5 of the sorted params, so the added fields are
     * covered too.
     */
    override fun processParams(params: MutableMap<String, String?>): Map<String, String> {
        params["imei"] = PhoneUtils.getImei(activity)
        params["version"] = activity?.getVersionName()
        params["sourceType"] = "12"
        params["appTag"] = "1"

        val jsonObject = JSONObject(params)

        val dataStr: String = jsonObject.toString()

        val randomKey = RandomUtils.getRandomNumbersAndLetters(32)
        val pubKey = LockUtils.getServerPublicKey(MyApp.mContext)
        val enc = RSA.encrypt(randomKey, pubKey)
        val des = EncryparamUtils.encrypt(dataStr, randomKey)
        val sign = MD5Utils.encrypt(MapUtils.toSortedString(params))

        return getHeaders().apply {
            this["sign"] = sign
            this["enck"] = enc
            this["encd"] = des
        }
    }

    override fun getTitle2(): String? = SPUtils.getUserInfo()?.token

    override fun getSubTitle(): String? = SPUtils.getUserInfo()?.officeCode

    override fun showMessage(message: String?) {
        (this.activity as BaseActivity<M,T>).showMessage(message)
    }

    override fun showToast(message: String?) {
        showMessage(message)
    }

    override fun dismissDialog() {
        (this.activity as BaseActivity<M,T>).dismissDialog()
    }

    fun postEvent(event: BaseEvent) {
        EventBus.getDefault().post(event)
    }

    /**
     * Delivered on the main thread, but only while registered, which needs isEventBusEnabled to
     * return true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBusCome(event: BaseEvent) {
        onEventReceived(event)
    }

    open fun onEventReceived(event: BaseEvent) {

    }

    /**
     * Read in both onCreate and onDestroy, so a subclass must return the same value both times to
     * keep register and unregister paired.
     */
    open fun isEventBusEnabled(): Boolean {
        return false
    }

    override fun onClick(v: View?) {
        val curTimeMillis = System.currentTimeMillis()
        // With clickInterval 1000, clicks at 5000, 5600 and 6000 ms run the first and third. The
        // second is dropped and does not move lastClickTime.
        if (curTimeMillis - lastClickTime >= clickInterval) {
            lastClickTime = curTimeMillis
            onViewClick(v!!)
        }
    }

    open fun onViewClick(v: View) {

    }

    private fun registerEventBus() {
        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this)
        }
    }

    private fun unregisterEventBus() {
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this)
        }
    }
}
