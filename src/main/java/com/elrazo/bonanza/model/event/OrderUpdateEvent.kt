/*
 * Holds a single update flag for receiving info, false by default.
 */
package com.elrazo.bonanza.model.event

class OrderUpdateEvent : BaseEvent() {

    /*
    收货信息是否更改
     */
    var update = false

}
