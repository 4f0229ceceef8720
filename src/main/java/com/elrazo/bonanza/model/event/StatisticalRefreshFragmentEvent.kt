/*
 * Holds a single isRefreshFinish flag, which defaults to false.
 */
package com.elrazo.bonanza.model.event

class StatisticalRefreshFragmentEvent : BaseEvent() {
    var isRefreshFinish = false
}
