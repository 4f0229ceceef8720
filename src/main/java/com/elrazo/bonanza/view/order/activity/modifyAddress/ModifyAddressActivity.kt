/*
 * Edits an existing receive address. initViews fills the name, phone, area and detail fields from
 * the AddressInfo in the navigation bundle, and copies its province, city and country codes into
 * fields. Picking an area opens another screen, and its result comes back as an event with code
 * 1000002 that replaces those codes and the area text. Confirm calls the presenter's submitModify,
 * and the action bar's right text calls submitDelete; the presenter then reads the current values
 * back through the getters. Either success posts an AddressListEvent and closes the screen, while
 * a failure only shows a message.
 */
package com.elrazo.bonanza.view.order.activity.modifyAddress

import android.view.View

import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.model.data.base.VerifyCodeInfo
import com.elrazo.bonanza.model.data.order.ReceiveAddressResponse
import com.elrazo.bonanza.model.event.AddrAreaEvent
import com.elrazo.bonanza.model.event.AddressListEvent
import com.elrazo.bonanza.model.event.BaseEvent
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.utils.SPUtils

import kotlinx.android.synthetic.main.order_activity_address_modify.*

/**
 *
 * 修改地址
 *
 */
class ModifyAddressActivity : BackBaseActivity<ModifyAddressContract.View, ModifyAddressPresenter>(), ModifyAddressContract.View {

    private var addressInfo: ReceiveAddressResponse.AddressInfo? = null
    private var provinceCode: String = ""
    private var cityCode: String = ""
    private var countryCode: String = ""

    override fun getLayoutId(): Int {
        return R.layout.order_activity_address_modify
    }

    override fun initViews() {
        super.initViews()

        // The bundle must hold an AddressInfo under this key, because the non-null cast fails
        // otherwise.
        addressInfo = navigationBundle?.getSerializable("Address_list_ADDRESS_INFO") as ReceiveAddressResponse.AddressInfo

        mName.setText(addressInfo?.linkName)
        mPhone.setText(addressInfo!!.linkPhone)
        mAreaTV.text = "${addressInfo!!.province}${addressInfo!!.city}${addressInfo!!.country}"
        mAddr.setText(addressInfo!!.addr)
        // The codes are kept apart from addressInfo so that an area pick can replace them. The
        // `!!` requires all three codes in the incoming address to be non-null.
        provinceCode = addressInfo?.provinceCode!!
        cityCode = addressInfo?.cityCode!!
        countryCode = addressInfo?.countryCode!!
    }

    fun enableActionBar(): Boolean {
        return true
    }

    override fun bindListeners() {
        mABC.leftIconView.setOnClickListener { finish() }
        // Delete sends only the address id, so it skips the input checks that confirm goes
        // through.
        mABC.rightTextView.setOnClickListener {
            (presenter as ModifyAddressPresenter?)?.submitDelete()
        }
        mAreaLL.setOnClickListener(this)
        mConfirm.setOnClickListener(this)
    }

    override fun createPresenter(): ModifyAddressPresenter? {
        return ModifyAddressPresenter()
    }

    override fun onMultiClick(v: View) {
        when (v.id) {
            R.id.mAreaLL -> {
                SPUtils.putString2("Bind_COME_FROM", "")
                NavigationManager.openAddrArea(this, navigationBundle)
            }
            com.pos.fuyu.R.id.mConfirm -> {
                (presenter as ModifyAddressPresenter?)?.submitModify()
            }
        }
    }

    /**
     * 发送Event刷新地址列表
     */
    private fun sendAddressListRefresh() {
        // Both modify success and delete success post this event with code 1000005 and updateList
        // set.
        val event = AddressListEvent()
        event.code = 1000005
        event.updateList = true
        postEvent(event)
    }

    override fun onModifySuccess(info: VerifyCodeInfo) {
        // The result word is put in front of the server's msg, so a msg of X is shown as "修改X".
        showMessage("修改${info.msg}")
        sendAddressListRefresh()
        finish()
    }

    override fun onModifyFailure(msg: String?) {
        showMessage("修改$msg")
    }

    override fun onDeleteSuccess(info: VerifyCodeInfo) {
        showMessage("删除${info.msg}")
        sendAddressListRefresh()
        finish()
    }

    override fun onDeleteFailure(msg: String?) {
        showMessage("删除$msg")
    }

    override fun getLinkName(): String? {
        return mName.text.toString()
    }

    override fun getLinkPhone(): String? {
        return mPhone.text.toString()
    }

    // Returns the original code until an area event replaces it, and the latest pick after that.
    override fun getProvinceCode(): String? {
        return provinceCode
    }


    override fun getCityCode(): String? {
        return cityCode
    }

    override fun getCountryCode(): String? {
        return countryCode
    }

    override fun getAddr(): String? {
        return mAddr.text.toString()
    }

    override fun getAddrId(): String? {
        return addressInfo?.addrID
    }

    // Event delivery must be on so that onEventReceived gets the area picker's result.
    override fun isEventBusEnabled() = true

    override fun onEventReceived(event: BaseEvent) {
        when (event.code) {
            // 省市区选择结果
            1000002 -> {
                // Any event carrying this code is assumed to be an AddrAreaEvent, and the cast
                // fails for any other type.
                val addrAreaEvent = event as AddrAreaEvent
                provinceCode = addrAreaEvent.provinceCode
                cityCode = addrAreaEvent.cityCode
                countryCode = addrAreaEvent.countryCode
                mAreaTV.text = "${addrAreaEvent.provinceName}${addrAreaEvent.cityName}${addrAreaEvent.countryName}"
            }
        }
    }

}
