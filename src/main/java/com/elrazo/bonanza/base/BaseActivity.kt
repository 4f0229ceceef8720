package com.elrazo.bonanza.base

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.elrazo.bonanza.appl.MyApp
import com.elrazo.bonanza.expand.getVersionName
import com.elrazo.bonanza.model.event.BaseEvent
import com.elrazo.bonanza.utils.AppManager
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

abstract class BaseActivity<M : MvpView, T : BasePresenter<M>> : AppCompatActivity(), MvpView, View.OnClickListener {

    var presenter: T? = null
    var navigationBundle: Bundle? = null
    var pendingBundle: Bundle? = null
    var loadingDialog: LoadingDialog? = null

    private var lastClickTime: Long = 0
    private val clickInterval = 1000

    abstract fun getLayoutId(): Int

    abstract fun createPresenter(): T?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppManager.addActivity(this)
        setContentView(getLayoutId())
        navigationBundle = NavigationManager.getExtra<Bundle>(this) ?: Bundle()
        pendingBundle = Bundle()
        presenter = createPresenter()
        presenter?.attachView(this as M)
        if (isEventBusEnabled()) EventBus.getDefault().register(this)
        if (isImmersive()) initImmersionBar()
        initBackClick()
        initData()
        initTitle()
        initView()
        initViews()
        initRecyclerView()
        initListener()
        initListeners()
        bindListeners()
        loadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.detachView()
        loadingDialog?.releaseDialog()
        loadingDialog = null
        if (isEventBusEnabled()) EventBus.getDefault().unregister(this)
        AppManager.finishActivity(this)
    }

    override fun isImmersive(): Boolean = true

    open fun initImmersionBar() {
    }

    open fun initBackClick() {
    }

    open fun initData() {
    }

    open fun initTitle() {
    }

    open fun initView() {
    }

    open fun initViews() {
    }

    open fun initRecyclerView() {
    }

    open fun initListener() {
    }

    open fun initListeners() {
    }

    open fun bindListeners() {
    }

    open fun loadData() {
    }

    override fun getHeaders(): MutableMap<String, String> = HashMap<String, String>().apply {
        putAll(MyApp.requestSuffix)
    }

    override fun processParams(params: MutableMap<String, String?>): Map<String, String> {
        params["imei"] = PhoneUtils.getImei(this)
        params["version"] = getVersionName()
        params["sourceType"] = "12"
        params["appTag"] = "1"
        val dataStr: String = JSONObject(params as Map<*, *>).toString()
        val randomKey = RandomUtils.getRandomNumbersAndLetters(32)
        val enc = RSA.encrypt(randomKey, LockUtils.getServerPublicKey(MyApp.mContext))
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

    override fun showToast(message: String?) {
        if (!message.isNullOrEmpty()) Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun showMessage(message: String?) {
        if (!message.isNullOrEmpty()) Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun showWarning(message: String?) {
        showMessage(message)
    }

    override fun showLoading() {
        if (loadingDialog == null) loadingDialog = LoadingDialog(this)
        if (!isFinishing) loadingDialog?.show()
    }

    override fun hideLoading() {
        if (loadingDialog?.dialog?.isShowing == true) loadingDialog?.dismiss()
    }

    override fun showContent() {
    }

    override fun dismissDialog() {
        hideLoading()
    }

    override fun setRefreshing2(refreshing: Boolean) {
    }

    fun postEvent(event: BaseEvent) {
        EventBus.getDefault().post(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBusCome(event: BaseEvent) {
        onEventReceived(event)
    }

    open fun onEventReceived(event: BaseEvent) {
    }

    open fun isEventBusEnabled(): Boolean {
        return false
    }

    override fun onClick(v: View?) {
        val curTimeMillis = System.currentTimeMillis()
        if (curTimeMillis - lastClickTime >= clickInterval) {
            lastClickTime = curTimeMillis
            v?.let { onMultiClick(it) }
        }
    }

    open fun onMultiClick(v: View) {
    }
}
