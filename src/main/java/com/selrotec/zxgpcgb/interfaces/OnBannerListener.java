/*
 * A single callback that receives the index of the banner item that was clicked.
 */
package com.selrotec.zxgpcgb.interfaces;

/**
 * 轮播图点击回调
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
