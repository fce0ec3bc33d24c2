/*
 * Builds an X509 trust manager that pins the server certificate on first contact. The first
 * certificate in the chain is stored under one alias in a keystore file in the app's files
 * directory. Later checks require the stored certificate to verify against the presented
 * certificate's public key. The keystore is reloaded from disk on every check and written back
 * only when no entry exists yet. File errors are logged, while a failed verification or a keystore
 * error ends the handshake with CertificateException.
 */
package com.valmelia.booking.lib.network.http.trustmanagers;

import android.content.Context;

import com.valmelia.booking.lib.log.ApplicationLog;
import com.valmelia.booking.lib.utils.StringUtilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class CustomTrustManagerFactory implements MagentaTrustManagerFactory {
    private static final String TAG = StringUtilities.tag(CustomTrustManagerFactory.class);

    private static final String KEYSTORE_PASSWORD = "password";
    /**
     * If the file name or alias changes, no matching entry is found, so the next server check
     * stores the presented certificate again.
     */
    private static final String KEYSTORE_FILENAME = "local_keystore";
    private static final String KEYSTORE_ALIAS = "alias";
    /**
     * Created once in the constructor and returned by getManager, so the same instance serves
     * every connection.
     */
    private TrustManager manager;

    public CustomTrustManagerFactory(final Context context) {
        manager = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                // Only the first entry of the chain is checked; the rest of the chain appears only
                // in the error log.
                X509Certificate cert = getCert(chain);
                if (cert != null) {
                    // An expired or not yet valid certificate is refused before it is pinned or
                    // compared. Host names are checked by OkHttp's verifier.
                    cert.checkValidity();
                    try {
                        // Reading the file on each check lets a certificate saved by one call be
                        // seen by the next.
                        KeyStore ks = loadLocalKeyStore(context);
                        if (!ks.containsAlias(KEYSTORE_ALIAS)) {
                            ApplicationLog.i(TAG, "no saved certificate");
                            // With no entry saved yet, the presented certificate is stored and
                            // accepted without further comparison.
                            saveToStore(ks, cert, context);
                        } else {
                            Certificate localCertificate = ks.getCertificate(KEYSTORE_ALIAS);
                            ApplicationLog.i(TAG, "certificate loaded");

                            try {
                                // verify throws unless the stored certificate was signed with the
                                // key matching the presented certificate's public key. For an
                                // unchanged self-signed certificate, both share that key and the
                                // check passes.
                                localCertificate.verify(cert.getPublicKey());
                                ApplicationLog.i(TAG, "certificate is ok");
                            } catch (Exception e) {
                                StringBuilder sb = new StringBuilder();
                                sb.append("trust manager error:");
                                for (int i = 0; i < chain.length; i++) {
                                    sb.append("\nCertificate " + i + ":\n");
                                    sb.append(chain[i].toString());
                                }
                                ApplicationLog.e(TAG, sb.toString(), e);
                                throw new CertificateException("wrong certificate " + e.getMessage());
                            }
                        }
                    } catch (KeyStoreException e) {
                        ApplicationLog.w(TAG, e);
                        // This also fires when the file exists but failed to load: the keystore is
                        // then left uninitialized, and containsAlias throws KeyStoreException.
                        throw new CertificateException("key store error " + e.getMessage(), e);
                    }
                } else
                    ApplicationLog.w(TAG, "server certificate is null");
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                // OkHttp reads this array when the client is built; null stops the build.
                return new X509Certificate[0];
            }
        };
    }

    /**
     * Returns chain[0], or null when the chain is null or empty.
     */
    private X509Certificate getCert(X509Certificate[] chain) {
        X509Certificate cert = null;
        if (chain != null && chain.length > 0) {
            cert = chain[0];
        }
        return cert;
    }

    /**
     * Load errors are logged, not thrown, which leaves the keystore uninitialized.
     */
    private void loadKeyStore(KeyStore ks, final InputStream inputStream) {
        try {
            ks.load(inputStream, KEYSTORE_PASSWORD.toCharArray());
        } catch (IOException e) {
            ApplicationLog.w(TAG, e);
        } catch (NoSuchAlgorithmException e) {
            ApplicationLog.w(TAG, e);
        } catch (CertificateException e) {
            ApplicationLog.w(TAG, e);
        }
    }

    private void loadKeyStoreFromFile(KeyStore ks, File file) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            loadKeyStore(ks, fis);
            return;
        } catch (FileNotFoundException e) {
            ApplicationLog.w(TAG, e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    ApplicationLog.w(TAG, e);
                }
            }
        }
    }

    private KeyStore loadLocalKeyStore(Context context) throws KeyStoreException {
        KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
        File dir = context.getFilesDir();
        File file = new File(dir, KEYSTORE_FILENAME);
        if (file.exists()) {
            loadKeyStoreFromFile(ks, file);
            ApplicationLog.i(TAG, "local key store loaded");
        } else {
            // A null stream makes load create an empty, initialized keystore, so containsAlias
            // finds no entry and the first certificate gets saved.
            loadKeyStore(ks, null);
        }
        return ks;
    }

    private void saveToStore(KeyStore ks, X509Certificate cert, Context context) {
        try {
            // The entry is set in memory and then the whole keystore overwrites the file. If
            // writing fails, the error is only logged and the entry is lost along with this local
            // keystore.
            ks.setCertificateEntry(KEYSTORE_ALIAS, cert);
            File dir = context.getFilesDir();
            File file = new File(dir, KEYSTORE_FILENAME);
            FileOutputStream fos = new FileOutputStream(file);
            try {
                ks.store(fos, KEYSTORE_PASSWORD.toCharArray());
            } finally {
                fos.close();
            }
            ApplicationLog.i(TAG, "certificate saved");
        } catch (KeyStoreException e) {
            ApplicationLog.w(TAG, e);
        } catch (FileNotFoundException e) {
            ApplicationLog.w(TAG, e);
        } catch (NoSuchAlgorithmException e) {
            ApplicationLog.w(TAG, e);
        } catch (CertificateException e) {
            ApplicationLog.w(TAG, e);
        } catch (IOException e) {
            ApplicationLog.w(TAG, e);
        }
    }

    @Override
    public TrustManager getManager() {
        return manager;
    }
}
