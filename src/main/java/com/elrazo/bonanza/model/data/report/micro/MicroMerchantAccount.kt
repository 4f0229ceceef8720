package com.elrazo.bonanza.model.data.report.micro

import org.litepal.crud.LitePalSupport

/**
 * 小微商户入网结算账户的本地草稿
 */
class MicroMerchantAccount : LitePalSupport() {
    var settleName: String? = null
    var accNum: String? = null
    var phoneShow: String? = null
    var cardPositivePhoto: String? = null
    var cardNegativePhoto: String? = null
    var cardHandHoldPhoto: String? = null
}
