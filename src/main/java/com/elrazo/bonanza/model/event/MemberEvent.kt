/*
 * Holds a single refreshData flag, which defaults to false.
 */
package com.elrazo.bonanza.model.event

class MemberEvent : BaseEvent() {
    var refreshData = false
}
