/*
 * Holds a nullable order number, product code and actual count.
 */
package com.elrazo.bonanza.model.data.order

data class OrderDetail(
        /**订单号*/
        val cartOrderCode: String?,
        val productCode: String?,
        val actualCnt: String?
)
