/*
 * Verify code holder whose clone is made public, giving a shallow field copy through Object.clone.
 */
package com.elrazo.bonanza.model.data.base

class VerifyCodeInfo: Cloneable {
    var code: String? = null
    var msg: String? = null

    @Throws(CloneNotSupportedException::class)
    public override fun  clone(): Any {
        return super.clone()
    }
}
