/*
 * Models a paged brand listing: BrandInfoResponse binds BaseResponse to BrandInfo, which carries
 * status text, page and item counts and a list of BrandItemInfo channel entries.
 */
package com.elrazo.bonanza.model.data.business

import com.elrazo.bonanza.model.data.base.BaseResponse

class BrandInfoResponse : BaseResponse<BrandInfoResponse.BrandInfo>() {

    data class BrandInfo(
        val officeCode: String?,
        val code: String?,
        val msg: String?,
        val totalPage: Int,
        val totalCount: Int,
        val resultList: List<BrandItemInfo>
    )

    data class BrandItemInfo(
        val channelCode: String?,
        val channelName: String?,
        val channelType: String?,
        val Status: String?
    )

}
