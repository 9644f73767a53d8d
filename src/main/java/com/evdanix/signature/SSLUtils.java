/*
 * initSSL builds, once per process, a TLS context from the platform's default trust manager and
 * keeps both the trust manager and the socket factory in static fields that the getters return.
 */
package com.evdanix.signature;

import android.app.Application;

import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS for the api clients: the system's trusted certificates, through one SSL context. The int
 * argument names the caller's client and does not change the trust.
 */
public class SSLUtils {
    private static X509TrustManager trustManager;
    private static SSLSocketFactory socketFactory;

    public static synchronized void initSSL(Application application) {
        // Together with synchronized, this check makes any call after the first success do
        // nothing.
        if (socketFactory != null) {
            return;
        }
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default certificate store.
            factory.init((KeyStore) null);
            // Takes the first trust manager the factory returns, cast to X509TrustManager.
            trustManager = (X509TrustManager) factory.getTrustManagers()[0];
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{trustManager}, null);
            socketFactory = context.getSocketFactory();
        } catch (Exception e) {
            // On failure socketFactory stays null, so a later call tries again.
            throw new IllegalStateException(e);
        }
    }

    public static SSLSocketFactory getsSLSocketFactory(int type) {
        // Returns null until initSSL has succeeded.
        return socketFactory;
    }

    public static X509TrustManager getTrustManager(int type) {
        return trustManager;
    }
}
