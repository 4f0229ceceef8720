/*
 * Response payload with nullable src and title strings and three non-null Boolean flags that stay
 * mutable after construction.
 */
package com.elrazo.bonanza.model.data.home

import com.elrazo.bonanza.model.data.base.BaseResponse

class JfscResponse : BaseResponse<JfscResponse.JfscInfo>() {

    data class JfscInfo(
            val src: String?,
            val title: String?,
            var level: Boolean,
            var level2: Boolean,
            var level3: Boolean
    )

}
