/*
 * Wraps the platform's default X509 trust manager and forwards every client check, server check
 * and accepted-issuer query to it, with no rules of its own. The constructor builds a
 * TrustManagerFactory for the default algorithm and initialises it with no key store, so the
 * system trust store is used; it keeps the first X509TrustManager the factory returns.
 * PlatformTrustSocketFactory creates one of these and installs it in its SSL context.
 */
package com.zenratro.android.common;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Passes every certificate decision to the platform's default X509 trust manager, so a chain that
 * store rejects throws CertificateException and the handshake fails.
 */
class PlatformTrustManager implements X509TrustManager {
    PlatformTrustManager(final PlatformTrustSocketFactory factory) throws NoSuchAlgorithmException, KeyStoreException {
        this.factory = factory;
        // certificates are checked against the platform's default trust store
        final TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init((KeyStore) null);
        X509TrustManager found = null;
        // The factory can return several managers and only the first X509 one is kept; if there is
        // none, construction fails with KeyStoreException rather than leaving defaultTrustManager
        // null.
        for (final TrustManager manager : trustManagerFactory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                found = (X509TrustManager) manager;
                break;
            }
        }
        if (found == null) {
            throw new KeyStoreException("No X509TrustManager available");
        }
        defaultTrustManager = found;
    }
    
    final PlatformTrustSocketFactory factory;
    
    /**
     * Every check goes through this field; it is set once in the constructor and is never null
     * afterwards.
     */
    private final X509TrustManager defaultTrustManager;
    
    public void checkClientTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
        defaultTrustManager.checkClientTrusted(chain, authType);
    }
    
    public void checkServerTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
        defaultTrustManager.checkServerTrusted(chain, authType);
    }
    
    public X509Certificate[] getAcceptedIssuers() {
        return defaultTrustManager.getAcceptedIssuers();
    }
}
