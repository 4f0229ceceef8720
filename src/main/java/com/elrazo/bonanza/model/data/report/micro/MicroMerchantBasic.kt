package com.elrazo.bonanza.model.data.report.micro

import org.litepal.crud.LitePalSupport

/**
 * 小微商户入网基本信息的本地草稿，离开页面时保存，再次进入时回显
 */
class MicroMerchantBasic : LitePalSupport() {
    var mercName: String? = null
    var phone: String? = null
    var idCardNum: String? = null
    var bankcardID: String? = null
    var legalcardValidityPeroidBegin: String? = null
    var legalcardValidityPeroid: String? = null
    var bankcardValidityPeroid: String? = null
    var bizScope: String? = null
    var mccType: String? = null
    var mcc: String? = null
    var customMccType: String? = null
    var provCode: String? = null
    var cityCode: String? = null
    var areaCode: String? = null
    var addrDetail: String? = null
    var saleId: String? = null
}
