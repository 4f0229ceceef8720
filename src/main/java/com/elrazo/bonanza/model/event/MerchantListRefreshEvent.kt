package com.elrazo.bonanza.model.event

/**
 * All filter fields start as empty strings, so an unset filter is empty, not null.
 */
class MerchantListRefreshEvent : BaseEvent() {
    /**商户名称*/
    var merchantName = ""

    /**手机号码*/
    var phone=""

    /**终端号*/
    var terminalNum=""

    /**开户起始时间*/
    var startTime=""

    /**开户结束时间*/
    var endTime=""
}
