/*
 * Pairs an address string with its addID, both starting empty.
 */
package com.elrazo.bonanza.model.event

class ModifyAddressEvent : BaseEvent() {
    var address = ""
    var addID = ""
}
