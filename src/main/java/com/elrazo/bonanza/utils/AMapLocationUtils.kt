package com.elrazo.bonanza.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import androidx.core.content.ContextCompat

/**
 * 定位工具。没有地图 SDK，使用系统 LocationManager；
 * 没有定位权限或没有可用的定位源时通过 onPermissionResult 报告定位不可用。
 */
class AMapLocationUtils private constructor(context: Context, private val listener: AMapLocalListener) {

    interface AMapLocalListener {
        fun onLocationChanged(lat: Double, lng: Double)

        /** resultCode 为 RESULT_NO_PERMISSION 或 RESULT_UNAVAILABLE */
        fun onPermissionResult(resultCode: Int, permission: String?)
    }

    companion object {
        const val RESULT_NO_PERMISSION = 12
        const val RESULT_UNAVAILABLE = -1

        fun create(context: Context?, listener: AMapLocalListener): AMapLocationUtils? =
                context?.let { AMapLocationUtils(it.applicationContext, listener) }
    }

    private var context: Context? = context
    private var manager: LocationManager? = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?

    private val locationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            listener.onLocationChanged(location.latitude, location.longitude)
        }

        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
        override fun onProviderEnabled(provider: String) {}
        override fun onProviderDisabled(provider: String) {}
    }

    @SuppressLint("MissingPermission")
    fun start() {
        val ctx = context ?: return
        val lm = manager
        if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            listener.onPermissionResult(RESULT_NO_PERMISSION, Manifest.permission.ACCESS_FINE_LOCATION)
            return
        }
        val providers = lm?.getProviders(true)?.filter {
            it == LocationManager.GPS_PROVIDER || it == LocationManager.NETWORK_PROVIDER
        } ?: emptyList()
        if (lm == null || providers.isEmpty()) {
            listener.onPermissionResult(RESULT_UNAVAILABLE, null)
            return
        }
        providers.mapNotNull { lm.getLastKnownLocation(it) }.maxByOrNull { it.time }?.let {
            listener.onLocationChanged(it.latitude, it.longitude)
        }
        for (provider in providers) {
            lm.requestLocationUpdates(provider, 2000L, 0f, locationListener, Looper.getMainLooper())
        }
    }

    fun stop() {
        manager?.removeUpdates(locationListener)
    }

    fun destroy() {
        stop()
        manager = null
        context = null
    }
}
