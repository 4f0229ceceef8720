/*
 * Holds a single update flag for the cart, false by default.
 */
package com.elrazo.bonanza.model.event

class ShoppingUpdateEvent : BaseEvent() {

    /*
    购物车是否更改
     */
    var update = false

}
