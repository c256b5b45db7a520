/* Stand-in for the XBanner library (com.xhb:xbanner, served only from JitPack); see the class comment. */
package com.stx.xhb.xbanner.entity;

/**
 * Stand-in for XBanner's SimpleBannerInfo (com.xhb:xbanner is not served on Maven Central): a banner
 * item gives the picture the banner shows.
 */
public abstract class SimpleBannerInfo {
    public abstract Object getXBannerUrl();
}
