// Stands in for Banner 1.4.x's OnBannerListener: a tap on the image at the given (real) position.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
