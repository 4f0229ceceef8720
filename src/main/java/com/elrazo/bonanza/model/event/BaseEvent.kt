package com.elrazo.bonanza.model.event

/**
 * Every event the screens post through EventBus; code tells the receivers which one it is.
 */
open class BaseEvent {
    var code: Int = 0
}
