/*
 * Models an activated-device list response, with BaseResponse typed to an ActivateDeviceInfo page
 * that holds paging totals and DeviceInfo records.
 */
package com.elrazo.bonanza.model.data.home.hdcx

import com.elrazo.bonanza.model.data.base.BaseResponse

/**
 * 激活设备列表响应类
 */
class ActiveDevicelResponse : BaseResponse<ActiveDevicelResponse.ActivateDeviceInfo>() {

    /**
     * The page carries its own code and msg next to totalCount and totalPage, and every field is
     * declared non-null.
     */
    data class ActivateDeviceInfo(
        val code: String,
        val msg: String,
        val officeCode: String,
        val totalCount: Int,
        val totalPage: Int,
        val resultList: List<DeviceInfo>
    )

    /**
     * Each device record keeps activeDate and status as plain strings, with no parsing here.
     */
    data class DeviceInfo(
        val productSN: String,
        val merCode: String,
        val merName: String,
        val productCode: String,
        val productName: String,
        val activeCode: String,
        val activeName: String,
        val activeType: String,
        val activeDate: String,
        val status: String
    )
}
