/*
 * Wraps one image URL string as an XBanner item that returns it unchanged.
 */
package com.elrazo.bonanza.model.data.home.share

import com.stx.xhb.xbanner.entity.SimpleBannerInfo

class SharePicUrl  //构造方法里面传一个URL地址
    (private val bannerRes: String) : SimpleBannerInfo() {
    override fun getXBannerUrl(): String {
        return bannerRes
    }
}
