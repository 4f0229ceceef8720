/*
 * Holds a single updateList flag, which defaults to false.
 */
package com.elrazo.bonanza.model.event

class AddressListEvent : BaseEvent() {
    var updateList:Boolean = false
}
