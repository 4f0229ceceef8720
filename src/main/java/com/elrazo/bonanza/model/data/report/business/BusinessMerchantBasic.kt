package com.elrazo.bonanza.model.data.report.business

import org.litepal.crud.LitePalSupport

/**
 * 企业商户入网基本信息的本地草稿，离开页面时保存，再次进入时回显
 */
class BusinessMerchantBasic : LitePalSupport() {
    var mercName: String? = null
    var mercType: String? = null
    var busLicenseNo: String? = null
    var busLicenseValidityPeroidBegin: String? = null
    var busLicenseValidityPeroid: String? = null
    var bizScope: String? = null
    var mcc: String? = null
    var customMccType: String? = null
    var provCode: String? = null
    var cityCode: String? = null
    var areaCode: String? = null
    var addrDetail: String? = null
    var isSupportAuthorize: String? = null
    var legalPerson: String? = null
    var legalPhone: String? = null
    var idCardNum: String? = null
    var idCardValidityPeroidBegin: String? = null
    var idCardValidityPeroid: String? = null
    var linkPerson: String? = null
    var linkPhone: String? = null
    var imgCardPositive: String? = null
    var imgCardBack: String? = null
    var imgBuslicense: String? = null
    var imgHandBusiness: String? = null
    var imgBusinessPlace: String? = null
    var imgDoorPhoto: String? = null
    var imgHandGroup: String? = null
}
