/*
 * Binds BaseResponse to BrandInfo, which pairs a brand title with a check flag.
 */
package com.elrazo.bonanza.model.data.home.hbxq

import com.elrazo.bonanza.model.data.base.BaseResponse

/**
 * 品牌数据请求响应
 */
class BrandResponse : BaseResponse<BrandResponse.BrandInfo>() {

    /**
     * isCheck is a var and can change after creation; title cannot.
     */
    data class BrandInfo(
        val title: String?,
        var isCheck: Boolean
    )
}
