/*
 * Collects a new delivery address. The contact name, phone and detail text come straight from the
 * input fields, while the area codes arrive by event from the area picker opened by the area row.
 * The confirm button hands off to AddressPresenter.submit, which reads the form back through the
 * getters below. On success it shows the returned message, posts an AddressListEvent with code
 * 1000005 so AddressListActivity reloads, and closes.
 */
package com.elrazo.bonanza.view.order.activity.address

import android.view.View

import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.model.data.order.ReceiveAddressResponse
import com.elrazo.bonanza.model.event.AddrAreaEvent
import com.elrazo.bonanza.model.event.AddressListEvent
import com.elrazo.bonanza.model.event.BaseEvent
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.utils.SPUtils
import kotlinx.android.synthetic.main.order_activity_address.*

/**
 * 新增收货地址页面
 */

class AddressActivity : BackBaseActivity<AddressContract.View, AddressPresenter>(), AddressContract.View {

    // Area codes, not names, are kept here and sent by the presenter. They stay empty until a code
    // 1000002 event arrives, so validation rejects the form until an area is picked.
    private var province: String = ""
    private var city: String = ""
    private var country: String = ""

    // updateList must be true, because AddressListActivity only reloads on code 1000005 when that
    // flag is set.
    private fun sendListRefreshEvent() {
        val event: AddressListEvent = AddressListEvent()
        event.code = 1000005
        event.updateList = true
        postEvent(event)
    }

    //新增成功
    override fun onAddSuccess(info: ReceiveAddressResponse.ReceiveAddressInfo) {
        showMessage("添加" + info.msg)
        sendListRefreshEvent()
        finish()
    }

    //新增失败
    override fun onAddFailure(info: ReceiveAddressResponse.ReceiveAddressInfo) {
        // The screen stays open on failure so the user can correct the form and submit again.
        showMessage("添加" + info.msg)
    }

    //名称
    override fun getName(): String? {
        return mName.text.toString()
    }

    //手机号
    override fun getPhone(): String? {
        return mPhone.text.toString()
    }

    //省
    override fun getProvince(): String? {
        return province
    }

    //市
    override fun getCity(): String? {
        return city
    }

    //区
    override fun getCountry(): String? {
        return country
    }

    //详细地址
    override fun getAddress(): String? {
        return mAddr.text.toString()
    }

    override fun onMultiClick(v: View) {
        when (v.id) {
            R.id.mAreaLL -> {
                SPUtils.putString2("Bind_COME_FROM", "")
                NavigationManager.openAddrArea(this, navigationBundle)
            }
            com.pos.fuyu.R.id.mConfirm -> {
                val presenter = presenter as AddressPresenter?
                presenter?.submit()
            }
        }
    }

    override fun initListener() {
        super.initListener()
        mAreaLL.setOnClickListener(this)
        mConfirm.setOnClickListener(this)
    }

    override fun initTitle() {
        super.initTitle()
        setActionBarTitle(resources.getString(R.string.order_new_address))
    }

    override fun getLayoutId(): Int {
        return R.layout.order_activity_address
    }

    override fun createPresenter(): AddressPresenter? {
        return AddressPresenter()
    }

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    // Only the names are shown to the user and the codes are stored for submission; for example,
    // names A, B and C display as ABC.
    override fun onEventReceived(event: BaseEvent) {
        if (event.code == 1000002) {
            val areaEvent = event as AddrAreaEvent
            this.province = areaEvent.provinceCode
            this.city = areaEvent.cityCode
            this.country = areaEvent.countryCode
            val addr = areaEvent.provinceName + areaEvent.cityName + areaEvent.countryName
            mAreaTV.text = addr
        }
    }
}
