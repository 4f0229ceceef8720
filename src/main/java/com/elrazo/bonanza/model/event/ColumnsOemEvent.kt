/*
 * Holds an oemUid and a nullable source, both starting empty.
 */
package com.elrazo.bonanza.model.event

class ColumnsOemEvent : BaseEvent() {
    /**
     * 栏目oemUid
     */
    var oemUid = ""

    var source:String? = ""
}
