/*
 * Runs the bank-card binding screen by checking the view's form, building request maps for the
 * verification SMS, the bind submission and the binding-detail query, and routing each typed
 * response back to the view. The shared verifyStep field decides whether validateBindForm also
 * checks the SMS code. sendVerifyCode and submitBindCard set verifyStep before validating. Any
 * caller of validateBindForm outside them must set the step first. Every response with a "0000"
 * code goes to the view's success callback, and any other code goes to its error or message
 * callback.
 */
package com.elrazo.bonanza.view.mine.activity.bind.card

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.base.VerifyCodeResponse
import com.elrazo.bonanza.model.data.mine.OfficeSprataBindCardDetailResponse
import com.elrazo.bonanza.model.data.mine.RealNameAuthResponse
import com.elrazo.bonanza.utils.PhoneUtils
import com.elrazo.bonanza.utils.RegexUtil

/**
 * 认证绑卡Presenter
 */
class BindCardPresenter : BasePresenter<BindCardContract.View>(), BindCardContract.Presenter {

    /*** "0"：获取验证码，"1"：提交绑卡 ***/
    private var verifyStep = "0"

    /*** 设置验证步骤 ***/
    fun invokeMethodByName(step: String) {
        // This overwrites the step that the next validateBindForm call reads, but submitBindCard
        // and sendVerifyCode each reset it themselves.
        verifyStep = step
    }

    fun getVerifyStep() = verifyStep

    /*** 绑卡 ***/
    override fun submitBindCard() {
        // Setting the step to "1" before validating makes the SMS code required for submission.
        verifyStep = "1"
        // validateBindForm returns true when a check fails, so this return skips the request after
        // the view has shown the message.
        if (validateBindForm()) return
        val param = requestParams
        param["province"] = view?.getProvinceCode()
        param["city"] = view?.getCityCode()
        param["area"] = view?.getCountryCode()
        param["officeName"] = ""
        param["officeAddr"] = view?.getRemark()
        param["verifyCode"] = view?.getCode()
        param["realName"] = view?.getName()
        param["certType"] = "1"
        param["certDate"] = ""
        param["certStime"] = ""
        param["certEtime"] = ""
        param["certNo"] = view?.getCertNbr()
        param["email"] = ""
        // The account-opening region reuses the province and city codes picked for the card
        // holder.
        param["openProvince"] = view?.getProvinceCode()
        param["openCity"] = view?.getCityCode()
        param["bankName"] = view?.getBankName()
        param["bankCode"] = view?.getBankCode()
        param["subName"] = view?.getSubName()
        param["subCode"] = view?.getSubCode()
        param["accountNo"] = view?.getAccountNo()
        param["reservedMobile"] = view?.getPhone()
        param["certFace"] = ""
        param["certBack"] = ""
        param["certBody"] = ""
        param["bankImg"] = ""
        param["bankImgBack"] = ""
        param["transId"] = ""
        // The same entered code goes out as both verifyCode and phoneCode.
        param["phoneCode"] = view?.getCode()
        doRequest(apiRepository.j(view!!.processParams(param)))
    }

    /*** 获取短信验证码 ***/
    override fun sendVerifyCode() {
        // Step "0" lets the code be requested before the user has typed one.
        verifyStep = "0"
        if (validateBindForm()) return
        val param = requestParams
        param["phone"] = view?.getPhone()
        param["sendType"] = "1"
        doRequest(apiRepository.m(view!!.processParams(param)))
    }

    /*** 获取绑卡详情 ***/
    override fun loadBindCardDetail() {
        doRequest(apiRepository.D(view!!.processParams(requestParams)))
    }

    /**
     * The response's runtime type picks the branch. A null data payload or an unlisted response
     * type produces no callback.
     */
    override fun onSuccess(response: BaseResponse<*>) {
        when (response) {
            is RealNameAuthResponse -> response.data?.let {
                if (it.code == "0000") {
                    view?.onRealNameAuthSuccess(it)
                } else {
                    view?.showMessage(it.msg)
                }
            }
            is VerifyCodeResponse -> response.data?.let {
                if (it.code == "0000") {
                    view?.onVerifyCodeSent(it)
                } else {
                    view?.onVerifyCodeError(it)
                }
            }
            is OfficeSprataBindCardDetailResponse -> response.data?.let {
                if (it.code == "0000") {
                    view?.showBindCardDetail(it)
                } else {
                    view?.showDetailError(it)
                }
            }
        }
    }

    /*** 验证参数是否合法 */
    private fun validateBindForm(): Boolean {
        // The checks run top to bottom and the first failure wins, so only one message shows at a
        // time.
        return when {
            view == null -> {
                false
            }
            view!!.getName().isNullOrBlank() -> {
                view?.showMessage("请输入真实姓名"); true
            }

            view!!.getCertNbr().isNullOrBlank() -> {
                view?.showMessage("请输入身份证号"); true
            }
            // This runs only after the blank check above, so RegexUtil gets a non-blank value.
            !RegexUtil.isIdCard(view!!.getCertNbr()) -> {
                view?.showMessage("请输入合法的身份证号"); true
            }
            view!!.getAccountNo().isNullOrBlank() -> {
                view?.showMessage("请输入银行卡号"); true
            }
            view!!.getAreaText().isNullOrBlank() -> {
                view?.showMessage("请选择开户地"); true
            }
            view!!.getBankText().isNullOrBlank() -> {
                view?.showMessage("请选择开户行"); true
            }
            view!!.getPhone().isNullOrBlank() -> {
                view?.showMessage("请输入银行预留手机号"); true
            }
            // A number of 10 or 12 digits stops here before PhoneUtils runs. A null phone is
            // already caught by the blank check.
            view!!.getPhone()?.length != 11 -> {
                view?.showMessage("请输入正确的银行预留手机号"); true
            }
            !PhoneUtils.isPhoneNumber(view!!.getPhone()) -> {
                view?.showMessage("手机号码格式错误"); true
            }
            verifyStep == "1" -> {
                when {
                    view!!.getCode().isNullOrBlank() -> {
                        view?.showMessage("请填写短信验证码"); true
                    }
                    view!!.getCode()!!.isNotBlank() -> {
                        // This rejects only short codes. For example, "12345" has length 5 and
                        // gets a message, while "1234567" passes.
                        if (view!!.getCode()!!.length < 6) {
                            view?.showMessage("请输入正确的短信验证码"); true
                        } else {
                            false
                        }
                    }
                    else -> false
                }
            }
            else -> false
        }
    }
}
