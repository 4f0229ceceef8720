/*
 * Bundles a nullable CountDownTimer with a Long count and a nullable type.
 */
package com.elrazo.bonanza.model.event

import android.os.CountDownTimer

class TimeTaskEvent : BaseEvent() {
    var timer: CountDownTimer? = null
    var count:Long = 0L
    var type:String? = null
}
