/*
 * Holds a single isRefreshFinish flag, which defaults to false.
 */
package com.elrazo.bonanza.model.event

class ScoreRefreshEvent : BaseEvent() {
    var isRefreshFinish = false
}
