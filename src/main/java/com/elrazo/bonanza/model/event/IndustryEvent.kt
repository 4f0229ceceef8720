/*
 * Holds an industry record as strings: codes, mcc type, name, id and delete flag, all defaulting
 * empty.
 */
package com.elrazo.bonanza.model.event

class IndustryEvent : BaseEvent() {
    /**
     * "行业编码",
     */
    var icode = ""

    /**
     * "行业类别",
     */
    var mccType = ""

    /**
     * "行业名称",
     */
    var name = ""


    var id = ""

    var delFlag = ""

    /**
     * "行业编码",
     */
    var customCode = ""
}
