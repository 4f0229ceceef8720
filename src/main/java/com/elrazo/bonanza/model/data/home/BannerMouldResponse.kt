/*
 * Models a banner list reply: BaseResponse is typed with the nested BannerMouldInfo, whose
 * bannerList holds the BannerInfo items that BannerInfoUrl wraps.
 */
package com.elrazo.bonanza.model.data.home

import com.elrazo.bonanza.model.data.base.BaseResponse

class BannerMouldResponse : BaseResponse<BannerMouldResponse.BannerMouldInfo>() {


    data class BannerMouldInfo(
        val code: String?,
        val msg: String?,
        val bannerList: List<BannerInfo>
    )

    data class BannerInfo(
        val img: String?,
        val param: String?,
        val type: String?,
        val target: String?,
        val menuUid: String?
    )
}
