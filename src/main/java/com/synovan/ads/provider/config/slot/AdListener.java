package com.synovan.ads.provider.config.slot;

import com.synovan.sdk.ads.banner.support.AdLoadListener;

/**
 * Receives the result of one slot load: loaded or failed.
 */
public interface AdListener {
    /**
     * 当广告加载完成时触发
     *
     * @param ad   广告信息
     */
    void onAdLoaded(AdLoadListener ad);

    /**
     * 当广告加载失败时触发
     *
     * @param e 失败的异常
     */
    void onAdFailed(Exception e);
}
