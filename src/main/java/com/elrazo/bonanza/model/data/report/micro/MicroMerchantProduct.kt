package com.elrazo.bonanza.model.data.report.micro

import org.litepal.crud.LitePalSupport

/**
 * 小微商户入网产品信息的本地草稿（终端编号）
 */
class MicroMerchantProduct : LitePalSupport() {
    var terminalNo: String? = null
}
