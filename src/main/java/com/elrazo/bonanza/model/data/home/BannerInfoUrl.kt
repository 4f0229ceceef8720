/*
 * Wraps a BannerInfo so the XBanner library can use it as a SimpleBannerInfo.
 */
package com.elrazo.bonanza.model.data.home

import com.stx.xhb.xbanner.entity.SimpleBannerInfo

class BannerInfoUrl (private val bannerInfo: BannerMouldResponse.BannerInfo) :SimpleBannerInfo(){

   /**
    * Returns the wrapped BannerInfo itself, not a URL string.
    */
   override fun getXBannerUrl(): BannerMouldResponse.BannerInfo {
        return bannerInfo
    }
}
