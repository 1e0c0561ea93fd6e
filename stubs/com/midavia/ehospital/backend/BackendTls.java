// Part of the small working replacement for the app's backend (see EhospitalBackend): the TLS
// certificate of its two HTTPS hosts and the trust the run's JVM gives it.
//
// The certificate is made when the server first starts (okhttp-tls HeldCertificate, in memory,
// once per class loader, so servers started again in the same run keep it) for the names
// "localhost", the loopback address and the app's original host names. No key is committed or
// shipped. Trust is given in two ways, because OkHttp 3.14.9 builds its own SSLContext from the
// platform TrustManagerFactory rather than from SSLContext.getDefault():
//  - a PKCS12 trust store holding the JDK's own CA certificates plus this one is written to
//    <work dir>/truststore.p12 and javax.net.ssl.trustStore/-Password/-Type are set to it; the
//    default TrustManagerFactory (SunJSSE, and also Conscrypt when Robolectric installs it first)
//    reads these properties each time a client is built, so every OkHttpClient built after start
//    trusts the server. A separate JVM (the app run against a server started from the README
//    command) gets the same properties on its command line.
//  - SSLContext.setDefault and HttpsURLConnection.setDefaultSSLSocketFactory with the same trust,
//    for URLConnection users (image loading).
package com.midavia.ehospital.backend;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.Enumeration;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

final class BackendTls {
    static final String TRUST_STORE_PASSWORD = "ehospital-backend";

    private static HeldCertificate certificate;
    private static HandshakeCertificates serverCertificates;
    private static File trustStore;

    private BackendTls() {
    }

    /** The socket factory the HTTPS servers accept connections with. */
    static synchronized SSLSocketFactory serverSocketFactory() {
        if (serverCertificates == null) {
            HeldCertificate.Builder builder = new HeldCertificate.Builder()
                    .commonName("localhost")
                    .addSubjectAlternativeName("localhost")
                    .addSubjectAlternativeName(InetAddress.getLoopbackAddress().getHostAddress())
                    .duration(30, TimeUnit.DAYS);
            for (String host : EhospitalBackend.ORIGINAL_HOST_NAMES) {
                builder.addSubjectAlternativeName(host);
            }
            certificate = builder.build();
            serverCertificates = new HandshakeCertificates.Builder().heldCertificate(certificate).build();
        }
        return serverCertificates.sslSocketFactory();
    }

    /**
     * Writes the trust store into dir (once) and makes this JVM trust the server certificate.
     * Returns the trust store file.
     */
    static synchronized File installTrust(File dir) throws IOException {
        serverSocketFactory();
        if (trustStore == null) {
            try {
                KeyStore store = KeyStore.getInstance("PKCS12");
                store.load(null, null);
                copyJdkCertificates(store);
                store.setCertificateEntry("ehospital-backend", certificate.certificate());
                dir.mkdirs();
                File file = new File(dir, "truststore.p12").getAbsoluteFile();
                try (OutputStream out = new FileOutputStream(file)) {
                    store.store(out, TRUST_STORE_PASSWORD.toCharArray());
                }
                System.setProperty("javax.net.ssl.trustStore", file.getPath());
                System.setProperty("javax.net.ssl.trustStorePassword", TRUST_STORE_PASSWORD);
                System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");

                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init(store);
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(null, factory.getTrustManagers(), null);
                SSLContext.setDefault(context);
                HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
                trustStore = file;
            } catch (GeneralSecurityException e) {
                throw new IOException("cannot set up trust for the backend certificate", e);
            }
        }
        return trustStore;
    }

    /** The JDK's CA certificates, so other HTTPS hosts stay trusted in the same run. */
    private static void copyJdkCertificates(KeyStore target) {
        File cacerts = new File(System.getProperty("java.home"), "lib/security/cacerts");
        if (!cacerts.isFile()) return;
        try (InputStream in = new FileInputStream(cacerts)) {
            KeyStore jdk = KeyStore.getInstance(KeyStore.getDefaultType());
            jdk.load(in, null);
            Enumeration<String> aliases = jdk.aliases();
            while (aliases.hasMoreElements()) {
                String alias = aliases.nextElement();
                Certificate cert = jdk.getCertificate(alias);
                if (cert != null) target.setCertificateEntry("jdk-" + alias, cert);
            }
        } catch (Exception e) {
            System.out.println("[ehospital-backend] JDK CA certificates not copied: " + e);
        }
    }
}
