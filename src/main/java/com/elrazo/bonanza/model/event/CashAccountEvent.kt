/*
 * Holds a single isRefresh flag, which stays false unless set.
 */
package com.elrazo.bonanza.model.event

class CashAccountEvent : BaseEvent() {
    /**
     * 刷新列表
     */
    var isRefresh = false
}
