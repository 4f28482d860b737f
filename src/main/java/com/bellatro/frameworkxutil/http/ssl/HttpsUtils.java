/*
 * Builds the SSLSocketFactory and X509TrustManager pair that an HTTPS client needs. The client key
 * store is read from a BKS stream, and one password unlocks both the store and its keys. The trust
 * store holds the given X.509 certificates. With a null or empty array it stays null, so the
 * factory falls back to the platform's default trust. Any failure, including a null password, is
 * rethrown as IllegalStateException.
 */
package com.bellatro.frameworkxutil.http.ssl;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Https 配置：客户端密钥来自 BKS 文件，信任给定证书，无证书时信任系统证书
 */
public class HttpsUtils {

    /**
     * Returns the socket factory and the trust manager together, because a client that takes a
     * custom socket factory also needs the trust manager it was built with.
     */
    public static class SSLParams {
        public SSLSocketFactory sSLSocketFactory;
        public X509TrustManager trustManager;
    }

    public static SSLParams getSslSocketFactory(InputStream[] certificates, InputStream bksFile, String password) {
        try {
            KeyStore clientKeyStore = KeyStore.getInstance("BKS");
            clientKeyStore.load(bksFile, password.toCharArray());
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagerFactory.init(clientKeyStore, password.toCharArray());

            KeyStore trustStore = null;
            if (certificates != null && certificates.length > 0) {
                trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // Loading with null creates an empty store, which must happen before
                // setCertificateEntry may be called.
                trustStore.load(null, null);
                CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                int index = 0;
                for (InputStream certificate : certificates) {
                    Certificate cert = certificateFactory.generateCertificate(certificate);
                    // Aliases are the running index, so three certificates are stored as "0", "1"
                    // and "2".
                    trustStore.setCertificateEntry(Integer.toString(index++), cert);
                }
            }
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(trustStore);
            X509TrustManager trustManager = null;
            // If several X509 managers are returned, the last one wins; if none is found,
            // trustManager stays null.
            for (TrustManager manager : trustManagerFactory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) manager;
                }
            }

            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(keyManagerFactory.getKeyManagers(), new TrustManager[]{trustManager}, null);
            SSLParams sslParams = new SSLParams();
            sslParams.sSLSocketFactory = sslContext.getSocketFactory();
            sslParams.trustManager = trustManager;
            return sslParams;
        } catch (Exception e) {
            // Checked key-store, certificate and TLS exceptions all surface as one unchecked type
            // that keeps the cause.
            throw new IllegalStateException(e);
        }
    }
}
