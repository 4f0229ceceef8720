package com.elrazo.bonanza.model.data.home

import com.elrazo.bonanza.model.data.base.BaseResponse
import java.io.Serializable

/**
 * The nested MerchantInfo is the payload type for BaseResponse. Item and device entries implement
 * Serializable, so any field added to them must be serializable too; MerchantInfo does not, so it
 * cannot be serialized whole. resultList is declared non-null but deviceList may be null, so
 * callers must null-check deviceList before reading devices.
 */
class MerchantResponse: BaseResponse<MerchantResponse.MerchantInfo>() {

    /**商户信息
     * @property totalCount 总笔数
     * @property totalPage 总页数
     * @property resultList 列表
     * @property officeCode 机构编号
     * @property developType 是否一体渠道下游员工
     * */

    data class MerchantInfo(
        val code: String?,
        val msg: String?,
        val officeCode: String?,
        val developType: String?,
        val totalCount: Int,
        val totalPage: Int,
        val resultList: MutableList<MerchantItemInfo>
    )

    /**商户基本信息
     * @property merCode 商户号
     * @property mbrName 商户名字
     * @property sunOfficeCode 机构编号
     *  @property realName 门店名
     * @property developDate  申请时间
     * @property mobile 手机号
     * @property status 商户状态
     * @property merCodeHK HK商户号
     * @property merType 类型
     * @property deviceList 设备列表
     * */

    data class MerchantItemInfo(
        val merCode: String?,
        val mbrName: String?,
        val sunOfficeCode: String?,
        val realName: String?,
        val developDate: String?,
        val mobile: String?,
        val status: String?,
        val merCodeHK: String?,
        val merType: String?,
        val deviceList: MutableList<MerchantDeviceInfo>?
    ):Serializable

    /**商户入网的设备信息
     * @property channelCode 通道编号
     * @property channelName 通道名字
     * @property productCode 机器编号
     * @property productName 机器型号
     * @property productType 机器类型
     * @property productSN 机身编号
     * @property merOpenStatus 商户状态
     * @property batchNo 机器批次
     * @property status 机器状态
     * */

    data class MerchantDeviceInfo(
        val channelCode: String?,
        val channelName: String?,
        val productCode: String?,
        val productName: String?,
        val productType: String?,
        val batchNo:String?,
        val productSN: String?,
        val merOpenStatus: String?,
        val status:String?
    ):Serializable

}
