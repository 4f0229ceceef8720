// Stand-in for XBanner (com.stx.xhb.xbanner): a small working replacement with the members this app calls.
package com.stx.xhb.xbanner.entity;

public abstract class SimpleBannerInfo {
    public abstract Object getXBannerUrl();
}
