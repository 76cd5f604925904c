// Stands in for XBanner's com.stx.xhb.xbanner.entity.BaseBannerInfo (not served): what one banner page shows.
package com.stx.xhb.xbanner.entity;

public interface BaseBannerInfo {
    Object getXBannerUrl();

    String getXBannerTitle();
}
