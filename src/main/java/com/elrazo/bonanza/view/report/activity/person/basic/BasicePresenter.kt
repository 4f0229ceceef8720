/*
 * Checks the basic-info form before the flow moves on. submit runs validate, which reads each
 * field from the attached view in a fixed order, shows a message for the first field that fails,
 * and reports the failure. Only when validate returns false does submit call the view's goNext.
 * Without an attached view, nothing is checked and nothing happens.
 */
package com.elrazo.bonanza.view.report.activity.person.basic

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.utils.PhoneUtils
import com.elrazo.bonanza.utils.RegexUtil

class BasicePresenter : BasePresenter<BasiceContract.View>(), BasiceContract.Presenter {
    override fun submit() {
        if (validate()) {
            return
        }
        view?.goNext()
    }

    /**
     * Returns true on failure, not on success. The checks stop at the first failing field, so only
     * one message is shown; with no view attached, it returns false.
     */
    fun validate(): Boolean {
        view?.let {
            if (it.getMerchantName().isNullOrBlank()) {
                it.showMessage("请输入商户姓名")
                return true
            }

            // checkPhone gets the phone text first. If it returns true, validation stops with no
            // message from this method; otherwise PhoneUtils.isPhone checks the format.
            if (checkPhone(it.getPhone())) {
                return true
            }

            if (!PhoneUtils.isPhone(it.getPhone())) {
                it.showMessage("手机号码格式错误")
                return true
            }

            if (it.getIdCardNum().isNullOrBlank()) {
                it.showMessage("请输入身份证号")
                return true
            }

            if (!RegexUtil.isIdCard(it.getIdCardNum())) {
                it.showMessage("请输入正确的身份证号!")
                return true
            }

            if (it.getStartTime().isNullOrBlank()) {
                it.showMessage("请选择证件的起始日期")
                return true
            }
            if (it.getEndTime().isNullOrBlank()) {
                it.showMessage("请选择证件的结束日期")
                return true
            }
            // Scope and address are judged by their displayed names, which only the activity's
            // event handler fills; the stored codes are not checked.
            if (it.getBusinessScope().isNullOrBlank()) {
                it.showMessage("请选择营业范围")
                return true
            }
            if (it.getBusinessAddress().isNullOrBlank()) {
                it.showMessage("请选择营业地址")
                return true
            }
            if (it.getAddress().isNullOrBlank()) {
                it.showMessage("请输入详细地址")
                return true
            }
        }

        return false
    }

}
