/*
 * Sends the two requests for re-binding a card: a verification code to the entered phone, and the
 * real-name and card details. Both entry points set requestType, run the shared validateInput
 * check and fill the base requestParams from the view's getters. They then pass the params through
 * view.processParams and hand the call to doRequest. Replies come back through onSuccess, which
 * branches on the response type and then on the "0000" code to reach the view's success or failure
 * callback.
 */
package com.elrazo.bonanza.view.mine.activity.bind.reattach

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.base.VerifyCodeResponse
import com.elrazo.bonanza.model.data.mine.RealNameAuthResponse
import com.elrazo.bonanza.utils.PhoneUtils
import com.elrazo.bonanza.utils.SPUtils

/**
 *   Describe:重绑卡
 */
class ReattachCardPresenter : BasePresenter<ReattachCardContract.View>(), ReattachCardContract.Presenter {

  // 请求状态：0 发送验证码；1 实名认证
  var requestType: Int = 0

  override fun submitReattach() {
    // Set before validateInput runs, because validation branches on requestType.
    requestType = 1
    // 校验
    if (validateInput()) {
      return
    }
    val params = requestParams
    params["province"] = view?.getProvinceCode()
    params["city"] = view?.getCityCode()
    params["area"] = view?.getAreaCode()
    params["officeName"] = ""
    params["officeAddr"] = view?.getOfficeAddr()
    params["verifyCode"] = view?.getVerifyCode()
    params["certType"] = "1"
    params["certDate"] = ""
    params["email"] = ""
    params["openProvince"] = ""
    params["openCity"] = ""
    params["bankCode"] = view?.getBankCode()
    params["subCode"] = view?.getSubCode()
    params["accountNo"] = view?.getAccountNo()
    params["reservedMobile"] = view?.getPhone()
    params["bankName"] = view?.getBankName()
    params["subName"] = view?.getSubName()
    // The `!!` throws if no view is attached, since processParams is then never called and yields
    // null.
    doRequest(apiRepository.realNameAuth(view?.processParams(params)!!))
  }

  override fun sendVerifyCode() {
    requestType = 0
    // 校验
    if (validateInput()) {
      return
    }
    val params = requestParams
    params["mobile"] = view?.getPhone()
    params["type"] = "5"
    params["oemUid"] = SPUtils.getString("OEM_UID")
    doRequest(apiRepository.verifyCode(view?.processParams(params)!!))
  }

  // 业务请求成功
  override fun onSuccess(response: BaseResponse<*>) {
    // Responses of any other type, and responses whose data is null, fall through without reaching
    // the view.
    when (response) {
    // 验证码
      is VerifyCodeResponse -> response.data?.let {
        if (it.code == "0000") {
          view?.onVerifyCodeSuccess(it)
        } else {
          view?.onVerifyCodeFailure(it)
        }
      }
    // 实名认证
      is RealNameAuthResponse -> response.data?.let {
        if (it.code == "0000") {
          view?.showAuthResult(it)
        } else {
          view?.showFailureMessage(it.msg)
        }
      }
    }
  }

  // 校验
  private fun validateInput(): Boolean {
    view?.run {
      // The base presenter's checkPhone returning true means the phone was rejected there.
      if (this@ReattachCardPresenter.checkPhone(getPhone())) {
        return true
      }
      if (!PhoneUtils.isPhone(getPhone())) {
        showMessage("手机号码格式错误")
        return true
      }
      when (requestType) {
        0 -> {

        }
        1 -> {

        }
      }
    }
    // Also reached when no view is attached, so validation passes in that case.
    return false
  }
}
