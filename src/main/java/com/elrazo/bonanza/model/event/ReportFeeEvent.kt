package com.elrazo.bonanza.model.event

/**
 * remarks holds raw JSON text; this event stores it as a plain string without parsing it.
 */
class ReportFeeEvent : BaseEvent() {
    /**
     * 收取方式的配置code
     * 收取方式(01 费率,02 钱包)
     */
    var rateCode = ""

    /**
     * 费率收取method的remarks
     * 垫资备注:{"payment_method": "01", "is_delay": "01"}
     */
    var remarks = ""

    /**
     * 费率收取1、2、3、4 的lendRemarks
     */
    var lendRemarks = ""
}
