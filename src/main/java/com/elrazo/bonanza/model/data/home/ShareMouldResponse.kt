package com.elrazo.bonanza.model.data.home

import com.elrazo.bonanza.model.data.base.BaseResponse

/**
 * 参 数 名： ShareMouldResponse
 * 参数说明： 邀请好友－－分享普通卡随机返回的分享图文
 */
class ShareMouldResponse : BaseResponse<ShareMouldResponse.ShareMouldInfo>() {

    /**
     * imgList is declared non-null; only code, msg and each imgUrl may be null.
     */
    data class ShareMouldInfo(
            val code: String?/*交易返回码*/,
            val msg: String?/*交易返回说明*/,
            val imgList: List<ShareInfo>
    )

    data class ShareInfo(
            val imgUrl: String?/*海报图URL*/
    )
}
