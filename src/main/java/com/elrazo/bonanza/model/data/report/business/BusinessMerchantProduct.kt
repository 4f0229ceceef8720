package com.elrazo.bonanza.model.data.report.business

import org.litepal.crud.LitePalSupport

/**
 * 企业商户入网产品信息的本地草稿（终端序列号、终端电话）
 */
class BusinessMerchantProduct : LitePalSupport() {
    var terminalSeqNum: String? = null
    var tels: String? = null
}
