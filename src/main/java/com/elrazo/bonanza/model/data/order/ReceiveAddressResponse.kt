/*
 * Types a receive-address response by binding BaseResponse to a nested info class whose resultList
 * holds AddressInfo entries.
 */
package com.elrazo.bonanza.model.data.order

import com.elrazo.bonanza.model.data.base.BaseResponse
import java.io.Serializable

class ReceiveAddressResponse : BaseResponse<ReceiveAddressResponse.ReceiveAddressInfo>() {
    data class ReceiveAddressInfo(
        val officeCode: String,
        val code: String,
        val msg: String,
        val totalPage: Int,
        val totalCount: Int,
        val resultList: List<AddressInfo>

    )

    /**
     * Implements Serializable so one address can go wherever java.io serialization is required;
     * only provinceCode, cityCode and countryCode may be null.
     */
    data class AddressInfo(
        val addrID: String,
        val linkName: String,
        val linkPhone: String,
        val province: String,
        val city: String,
        val country: String,
        val addr: String,
        val status: String,
        val provinceCode: String?,
        val cityCode: String?,
        val countryCode: String?
    ) : Serializable

}
