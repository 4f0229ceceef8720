/*
 * Runs RxJava requests for an MVP view and turns their results into view updates. doRequest
 * subscribes on ioScheduler and observes on mainScheduler. It sends each response to checkCode and
 * each failure to handleError, and keeps the subscription in a CompositeDisposable. The view is
 * held from attachView until detachView, which also disposes pending requests; view calls are
 * null-safe, so late results do nothing. Subclasses react by overriding onSuccess and
 * onDataResponse.
 */
package com.elrazo.bonanza.base

import com.google.gson.JsonSyntaxException
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.remote.ApiResposity
import com.elrazo.bonanza.model.remote.api.Api
import com.elrazo.bonanza.utils.EditTextContentUtil
import com.elrazo.bonanza.utils.SPUtils
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.FileNotFoundException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException

open class BasePresenter<T : MvpView> : MvpPresenter<T> {

    protected var view: T? = null
        private set

    /**
     * Shared by all requests of this presenter and reset by each doRequest, so only the first 0001
     * or 8888 response after the latest doRequest shows its message.
     */
    private var errorHandled = false

    private val disposables = CompositeDisposable()

    var mainScheduler: Scheduler? = AndroidSchedulers.mainThread()
    var ioScheduler: Scheduler? = Schedulers.io()
    var apiRepository: ApiResposity = Api.getRepository()

    // 停止界面展示视图
    override fun detachView() {
        disposables.dispose()
        disposables.clear()
        view = null
    }

    override fun attachView(mvpView: T) {
        this.view = mvpView
    }

    open fun showError(error: String) {
        view?.let {
            it.hideLoading()
            it.showToast(error)
        }
    }

    // 成功响应
    open fun onSuccess(ret: BaseResponse<*>) {

    }

    // 数据响应
    open fun onDataResponse(response: BaseResponse<*>) {
    }


    /**
     * Built fresh on each read, from the view's token and officeCode plus the stored OEM_UID. The
     * first two are null when no view is attached.
     */
    override val requestParams: MutableMap<String, String?> get() = HashMap<String, String?>().apply {
        put("token",view?.getTitle2())
        put("officeCode",view?.getSubTitle())
        put("oemUid", SPUtils.getString("OEM_UID"))
    }

    // 替换数据源和调度器
    fun setDebugIOs(
        service: ApiResposity,
        mainScheduler: Scheduler = Schedulers.trampoline(),
        ioScheduler: Scheduler = Schedulers.trampoline()
    ) {
        // Trampoline schedulers run work on the calling thread, so with the defaults a request
        // completes inside doRequest.
        this.mainScheduler = mainScheduler
        this.ioScheduler = ioScheduler
        this.apiRepository = service
    }

    private fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    // 判断各种返回码，通用的在此统一处理
    private fun checkCode(ret: BaseResponse<*>, hideLoading: Boolean = true, dataResponse: Boolean = false) {
        view?.let {
            // Codes are compared as strings. A code outside the three listed goes to
            // onDataResponse when dataResponse is set; otherwise its msg is shown as an error.
            when (ret.code) {
                "0000" -> {
                    // 正常请求结果
                    if (hideLoading) {
                        // With hideLoading false the loading dialog stays up, and the subclass
                        // must hide it.
                        it.hideLoading()
                    }
                    if (dataResponse) {
                        onDataResponse(ret)
                    }
                    onSuccess(ret)
                }

                "0001" -> {
                    // 业务异常
                    if (!errorHandled) {
                        errorHandled = true
                        view?.showMessage(ret.msg)
                        it.hideLoading()
                        it.setRefreshing2(false)
                    }
                }

                "8888" -> {
                    // 系统错误
                    if (!errorHandled) {
                        errorHandled = true
                        it.hideLoading()
                        it.showWarning(ret.msg)
                    }
                }

                else -> {
                    // 其他返回码
                    if (dataResponse) {
                        onDataResponse(ret)
                    } else {
                        // 提示服务端返回的信息
                        if (ret.msg!!.isNotEmpty()) showError(
                            ret.msg ?: "数据响应异常"
                        )
                    }
                }
            }
        }
    }

    private fun invokeMethodByName(methodName: String) {
        val method = this.javaClass.getDeclaredMethod(methodName)
        method.invoke(this)

    }

    fun <A : BaseResponse<*>> doRequest(
        observable: Observable<A>,
        showLoading: Boolean = true,
        dataResponse: Boolean = false,
        hideLoading: Boolean = true
    ) {
        // Reset before subscribing, so this request can report an error even if an earlier one
        // already did.
        errorHandled = false
        if (showLoading) view?.showLoading()
        // subscribeOn puts the request on ioScheduler wherever it sits in the chain, while
        // observeOn moves both callbacks to mainScheduler.
        val disposable = observable.observeOn(mainScheduler)
            .subscribeOn(ioScheduler)
            .subscribe(
                { ret ->
                    // 二次封装处理code的返回
                    checkCode(ret, hideLoading = hideLoading, dataResponse = dataResponse)
                },
                { t ->
                    // 捕获网络请求异常
                    handleError(t)
                }
            )
        addDisposable(disposable)
    }

    // 捕获网络请求时的各种异常处理
    private fun handleError(t: Throwable) {
        view?.hideLoading()
        view?.showContent()
        // Connection and unknown-host failures share one message, as do both timeout types. Any
        // other throwable gets the generic message.
        when (t) {
            is ConnectException,
            is UnknownHostException -> showError("网络异常，请检查网络")
            is TimeoutException,
            is SocketTimeoutException -> showError("网络链接超时，请稍后再试")
            is JsonSyntaxException -> showError("数据解析异常")
            is FileNotFoundException -> showError("文件未找到")
            else -> showError("数据响应异常")
        }
        t.printStackTrace()
    }

    /**
     * Returns true when the password is rejected and a toast was shown. For example, abc12345
     * passes: it has 8 characters with letters and digits. abcdefgh fails the digit-and-letter
     * test, and 7 or 17 characters fail the length test. isNimDealed only switches the wording.
     */
    fun checkPwd(pwd: String?,isNimDealed : Boolean = false): Boolean {
        when {
            pwd.isNullOrBlank() -> {
                if(isNimDealed){
                    view?.showToast("请输入登录密码")
                }else{
                    view?.showToast("请输入密码")
                }

                return true
            }
            (pwd?.length
                ?: 0) !in 8..16 -> {
                if(isNimDealed){
                    view?.showToast("请输入正确的密码")
                }else{
                    view?.showToast("请输入8 - 16的字母及数字组合")
                }
                return true
            }
            isValidPassword(pwd!!).not() -> {
                if(isNimDealed){
                    view?.showToast("请输入正确的密码")
                }else{
                    view?.showToast("请输入8 - 16的字母及数字组合")
                }

                return true
            }
            else -> return false
        }
    }

    /**
     * As in checkPwd, true means rejected. Only blankness and a length of exactly 11 are checked.
     * Blank input uses showToast, and any other wrong length uses showMessage.
     */
    fun checkPhone(phone: String?): Boolean {
        when {
            phone.isNullOrBlank() -> {
                view?.showToast("请输入正确的手机号")
                return true
            }
            (phone?.length ?: 0) == 11 -> return false
            else -> {
                view?.showMessage("请输入正确的手机号")
                return true
            }
        }

    }

    fun isValidPassword(password: String?): Boolean {
        return EditTextContentUtil.hasDigitAndLetter(password!!)
    }

}
