package com.elrazo.bonanza.model.data.report.business

import org.litepal.crud.LitePalSupport

/**
 * 企业商户入网结算账户的本地草稿
 */
class BusinessMerchantAccount : LitePalSupport() {
    var accountType: String? = null
    var isLegalSettle: String? = null
    var accName: String? = null
    var accNum: String? = null
    var bankcardPhone: String? = null
    var idCardNum: String? = null
    var idCardValidityPeroidBegin: String? = null
    var idCardValidityPeroid: String? = null
    var imgBankcard: String? = null
    var imgOpenAccPermission: String? = null
    var imgNonCorporateAuthorization: String? = null
}
