/*
 * Declares the typed payload for a BaseResponse: an info object with a code, a message and a
 * non-null, mutable list of items, each carrying display and account fields.
 */
package com.elrazo.bonanza.model.data.mine

import com.elrazo.bonanza.model.data.base.BaseResponse

class OfficeDrawTypeListResponse : BaseResponse<OfficeDrawTypeListResponse.OfficeDrawTypeListInfo>() {

    data class OfficeDrawTypeListInfo(
            val code: String?,
            val msg: String?,
            val resultList: MutableList<OfficeDrawTypeItemInfo>
    )

    /**
     * All fields are fixed at construction except isSelect, a var, so it can be flipped on an
     * existing item without copying it.
     */
    data class OfficeDrawTypeItemInfo(
            val code: String?,
            val name: String?,
            val iconUrl: String?,
            var isSelect: Boolean,
            val realName: String?,
            val accountNo: String?,
            val bankName: String?,
            val type: String?,
            val status: String?
    )
}
