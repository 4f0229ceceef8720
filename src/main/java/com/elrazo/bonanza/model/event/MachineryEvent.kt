/*
 * Holds a target office code and office name, both empty until set.
 */
package com.elrazo.bonanza.model.event

class MachineryEvent : BaseEvent() {
    /**
     * 机构号,
     */
    var toOfficeCode = ""

    /**
     * 机构名称
     */
    var sonOfficeName = ""
}
