package com.elrazo.bonanza.model.data.report

import com.elrazo.bonanza.model.data.base.BaseResponse
import java.io.Serializable

class MerInFoToAppResponse : BaseResponse<MerInFoToAppResponse.MerInFoToAppInfo>() {

    data class MerInFoToAppInfo(
        val code: String?,
        val msg: String?,
        val busMercIncomeRequest: MerInFoToAppItemInfo
    )

    /**
     * A merchant's stored application, passed between the report screens in a Bundle.
     */
    data class MerInFoToAppItemInfo(
        val uuid: String?,
        val merCodeHK: String?,
        val legalPerson: String?,
        val idCardNum: String?,
        val idCardValidityPeroidBegin: String?,
        val idCardValidityPeroid: String?,
        val accType: String?,
        val isLegalSettle: String?,
        val accName: String?,
        val accNum: String?,
        val bankcardPhone: String?,
        val bankcardIdCardValidityPeroidBegin: String?,
        val bankcardIdCardValidityPeroid: String?,
        val imgBankcard: String?,
        val imgOpenAccPermission: String?,
        val imgNonCorporateAuthorization: String?,
        val imgLeaseContract: String?,
        val terminalSeqNum: String?,
        val tels: String?,
        val mercName: String? = null,
        val mercType: String? = null,
        val busLicenseNo: String? = null,
        val busLicenseValidityPeroidBegin: String? = null,
        val busLicenseValidityPeroid: String? = null,
        val bizScope: String? = null,
        val mcc: String? = null,
        val customMccType: String? = null,
        val provCode: String? = null,
        val cityCode: String? = null,
        val areaCode: String? = null,
        val addrDetail: String? = null,
        val isSupportAuthorize: String? = null,
        val legalPhone: String? = null,
        val linkPerson: String? = null,
        val linkPhone: String? = null,
        val imgCardPositive: String? = null,
        val imgCardBack: String? = null,
        val imgBuslicense: String? = null,
        val imgHandBusiness: String? = null,
        val imgBusinessPlace: String? = null,
        val imgDoorPhoto: String? = null,
        val imgHandGroup: String? = null
    ) : Serializable
}
