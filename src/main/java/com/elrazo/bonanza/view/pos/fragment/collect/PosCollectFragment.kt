/*
 * Hosts the payment collection screen. It requests location, storage and phone-state permissions,
 * keeps the latest coordinates reported by the location helper, and gives the amount, serial
 * number and coordinates to the presenter. Tapping the next control submits payment only when GPS
 * or network location is on; otherwise a dialog offers the system location settings. When the
 * presenter passes on a successful server reply, the fragment copies it into a TradeModule and
 * hands it to the host activity's posTool. The device result then comes back through the
 * PosPayListener callbacks. The location helper is created in initView, started on every resume,
 * and stopped and released in onDestroy.
 */
package com.elrazo.bonanza.view.pos.fragment.collect

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.ViewGroup
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.PermissionsFragment
import com.elrazo.bonanza.model.data.pos.MobilePosPayResponse
import com.elrazo.bonanza.utils.AMapLocationUtils
import com.elrazo.bonanza.utils.PhoneUtils
import com.elrazo.bonanza.view.pos.activity.collect.PosCollectActivity
import com.elrazo.bonanza.widgets.CommonDialogFragment
import com.pos.fuyu.listener.PosPayListener
import com.pos.fuyu.module.ResultModule
import com.pos.fuyu.module.TradeModule
import com.pos.fuyu.utils.AmountUtils
import kotlinx.android.synthetic.main.pos_fragment_collect.*

class PosCollectFragment : PermissionsFragment<PosCollectContract.View, PosCollectPresenter>(), PosCollectContract.View, PosPayListener,
    AMapLocationUtils.AMapLocalListener {
    // Set to null after stop and destroy in onDestroy, so a later initView builds a new helper
    // instead of reusing a released one.
    private var locationUtils: AMapLocationUtils? = null

    private var permissions = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.READ_PHONE_STATE
    )
    private val permissionRationale = arrayOf("申请POS业务相关权限")
    private val backgroundPermission = Manifest.permission.ACCESS_BACKGROUND_LOCATION

    // 定位相关字段
    private var latitude: String = ""
    // Both stay empty until the first location callback, and the presenter rejects blank
    // coordinates, so no payment can be sent before a fix arrives.
    private var longitude: String = ""

    fun newPresenter(): PosCollectPresenter? = PosCollectPresenter()

    override fun createPresenter() = newPresenter()

    override fun getLayoutId() = R.layout.pos_fragment_collect

    override fun initView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?) {
        super.initView(inflater, container, savedInstanceState)
        // 初始化定位工具
        if (locationUtils == null) {
            locationUtils = AMapLocationUtils.create(context, this)
        }
    }

    override fun initListeners() {
        super.initListeners()
        // Clicks are routed to onViewClick, which acts only on this control's id.
        mSlNext.setOnClickListener(this)
        // 申请所需权限
        requestPermissions(permissions, permissionRationale)
    }

    override fun onViewClick(v: android.view.View) {
        if (v.id == R.id.mSlNext) {
            // Either the GPS or the network provider being enabled is enough to proceed.
            if (isLocationEnabled()) {
                // 位置开关开启，直接请求支付
                (presenter as PosCollectPresenter?)?.submitPayment()
            } else {
                // 位置开关关闭，弹出提示
                val commonDialogFragment = CommonDialogFragment
                    .CommonDialogBuilder()
                    .withMessage("需要打开系统定位开关")
                    .setTitle("温馨提示")
                    .setNegativeButton("暂不开启") {}
                    .setPositiveButton("去设置") {
                        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        // On return from the settings screen, onResume runs and starts the
                        // location helper again.
                        startActivityForResult(intent, 1)
                    }
                    .setCancelable(true)
                    .create()
                commonDialogFragment.show(childFragmentManager, "test")
            }
        }
    }

    override fun getAmount(): String? {
        // Returns the raw text, which can be empty; the presenter's validation treats blank text
        // as missing.
        return mAmount.text.toString()
    }

    override fun showPaySuccess(info: MobilePosPayResponse.MobilePosPayInfo) {
        val tradeModule = TradeModule()
        tradeModule.additionalInfo = info.additionalInfo
        tradeModule.memberCode = info.memberCode
        tradeModule.systrace = info.systrace

        // Separators are removed for the device, e.g. time "12:30:45" becomes "123045"; a null
        // value stays null.
        tradeModule.txnDate = info.txnDate?.replace("-", "")
        tradeModule.txnTime = info.txnTime?.replace(":", "")

        tradeModule.tranAmount = AmountUtils.changeY2F(info.tranAmount)
        tradeModule.orderCode = info.chSerialNo
        tradeModule.netCode = info.netCode
        tradeModule.manufacturer = Build.BRAND
        tradeModule.deviceType = Build.MODEL
        tradeModule.serialNum = getSerialNum()
        // The device gets "lat,lng" with no sign prefix, unlike the signed "lat/lng" form the
        // presenter sends to the server.
        tradeModule.location = "${getLatitude()},${getLongitude()}"
        tradeModule.ip = info.ip
        (activity as PosCollectActivity)
            .posTool!!.pay(tradeModule, this)
    }

    override fun onPayMessage(msg: String?) {
        showMessage(msg)
    }

    override fun onPayPending(info: MobilePosPayResponse.MobilePosPayInfo) {
        showMessage(info.msg)
    }

    // Both this method and success show only retCode and ignore retMsg.
    override fun fail(retCode: String?, retMsg: String?) {
        showMessage(retCode)
    }

    override fun getSerialNum(): String? = PhoneUtils.getDeviceSn(context)

    override fun success(retCode: String?, retMsg: String?, result: ResultModule?) {
        showMessage(retCode)
    }

    override fun onPermissionGranted() {

    }

    override fun onPermissionResult(resultCode: Int, permission: String?) {

    }

    override fun onResume() {
        super.onResume()
        locationUtils?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (locationUtils != null) {
            locationUtils?.stop()
            locationUtils?.destroy()
            locationUtils = null
        }
    }

    /**
     * 定位回调
     */
    override fun onLocationChanged(lat: Double, lng: Double) {
        // Each callback overwrites the previous fix with Double.toString text, e.g. 39.9 becomes
        // "39.9".
        latitude = lat.toString()
        longitude = lng.toString()
    }

    /**
     * 获取纬度
     */
    override fun getLatitude(): String? {
        return latitude
    }

    /**
     * 获取经度
     */
    override fun getLongitude(): String? {
        return longitude
    }

    /**
     * 检查定位服务是否已开启
     */
    private fun isLocationEnabled(): Boolean {
        // The cast requires an attached fragment, because a null activity makes the cast fail.
        val locationManager = activity?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        return gpsEnabled || networkEnabled
    }
}
