/*
 * X509TrustManager whose client and server checks return without throwing for any chain, so every
 * certificate is accepted; getAcceptedIssuers returns null. Instances come from the public byte
 * constructor, which ignores its argument.
 */
package com.sdk.core.http.helper;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * 不做任何证书校验的X509TrustManager，也就是信任所有证书
 */
public final class TrustAllManager implements X509TrustManager {

    private TrustAllManager() {
    }

    public TrustAllManager(byte ignored) {
        this();
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return null;
    }

}
