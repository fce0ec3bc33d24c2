/*
 * Registers a JCA provider named "AndroidKeyStore" with two services, a key store and an RSA key
 * pair generator, both backed by the static KEYS map. The generator takes the alias from a
 * KeyPairGeneratorSpec in initialize, then generateKeyPair makes a 2048-bit pair through
 * SunRsaSign and files it under that alias. The store answers every lookup from the same map,
 * building a fresh one-element certificate chain from the public key on each call. initialize must
 * run before generateKeyPair, because the concurrent map rejects a null alias with a
 * NullPointerException.
 */
package com.valmelia.booking.lib.tools;

import android.security.KeyPairGeneratorSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The device's "AndroidKeyStore", which Robolectric doesn't provide: RSA key pairs generated
 * under an alias (KeyPairGeneratorSpec) and kept in memory, each with a certificate that carries
 * its public key. Installed by the test host before the app starts.
 */
public final class DeviceKeyStore extends Provider {

    /**
     * Keyed by alias and shared by every Store and Generator instance, because it is static. Being
     * a ConcurrentHashMap, a get with a null alias throws rather than returning null.
     */
    private static final Map<String, KeyPair> KEYS = new ConcurrentHashMap<>();

    /**
     * Looks the provider up by name, so a second call, or any provider already registered as
     * "AndroidKeyStore", leaves things as they are.
     */
    public static void install() {
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new DeviceKeyStore());
        }
    }

    private DeviceKeyStore() {
        // The name must be exactly "AndroidKeyStore", since
        // KeyStore.getInstance("AndroidKeyStore") finds the provider by it.
        super("AndroidKeyStore", "1.0", "in-memory Android key store for Robolectric");
        // Each entry maps "Type.Algorithm" to a class name that the JCA builds by reflection,
        // which is why Store and Generator are public static classes with the implicit public
        // no-argument constructor.
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyPairGenerator.RSA", Generator.class.getName());
    }

    /** A certificate that only carries the key pair's public key. */
    static final class KeyCertificate extends Certificate {
        private final PublicKey key;

        KeyCertificate(PublicKey key) {
            // getType reports X.509, but getEncoded hands back the public key's own encoding
            // rather than a certificate's.
            super("X.509");
            this.key = key;
        }

        @Override public byte[] getEncoded() { return key.getEncoded(); }
        @Override public void verify(PublicKey k) { }
        @Override public void verify(PublicKey k, String sigProvider) { }
        @Override public String toString() { return "certificate of " + key; }
        @Override public PublicKey getPublicKey() { return key; }
    }

    public static final class Generator extends KeyPairGeneratorSpi {
        private String alias;

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random) {
            // Only the alias is kept and the random source is ignored. Any spec other than a
            // KeyPairGeneratorSpec fails here with a ClassCastException.
            alias = ((KeyPairGeneratorSpec) params).getKeystoreAlias();
        }

        @Override
        public void initialize(int keysize, SecureRandom random) {
            // A size-only initialize is refused, because it would leave no alias to file the pair
            // under.
            throw new UnsupportedOperationException("needs a KeyPairGeneratorSpec with an alias");
        }

        @Override
        public KeyPair generateKeyPair() {
            try {
                // Naming SunRsaSign keeps the request away from this provider's own RSA entry. The
                // catch turns a JDK without that provider into an IllegalStateException.
                KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
                rsa.initialize(2048);
                KeyPair pair = rsa.generateKeyPair();
                // put replaces any earlier pair under the same alias, so generating twice for one
                // alias leaves only the newer pair.
                KEYS.put(alias, pair);
                return pair;
            } catch (NoSuchAlgorithmException | java.security.NoSuchProviderException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static final class Store extends KeyStoreSpi {
        @Override public Key engineGetKey(String alias, char[] password) {
            // The password is ignored, and an unknown alias yields null.
            KeyPair pair = KEYS.get(alias);
            return pair == null ? null : pair.getPrivate();
        }

        @Override public Certificate[] engineGetCertificateChain(String alias) {
            Certificate c = engineGetCertificate(alias);
            return c == null ? null : new Certificate[] {c};
        }

        @Override public Certificate engineGetCertificate(String alias) {
            KeyPair pair = KEYS.get(alias);
            // Builds a new certificate object on each call from the stored public key.
            return pair == null ? null : new KeyCertificate(pair.getPublic());
        }

        @Override public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protection) {
            // the device's key store needs no password for its entries
            KeyPair pair = KEYS.get(alias);
            return pair == null ? null
                    : new KeyStore.PrivateKeyEntry(pair.getPrivate(), new Certificate[] {new KeyCertificate(pair.getPublic())});
        }

        /**
         * No time is stored, so the creation date reported is the moment of this call, not when
         * the pair was made.
         */
        @Override public Date engineGetCreationDate(String alias) { return KEYS.containsKey(alias) ? new Date() : null; }
        /**
         * Entries come only from the generator, so every way of setting an entry directly throws.
         */
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public int engineSize() { return KEYS.size(); }
        /**
         * Every alias holds a private key entry, and none is a certificate-only entry.
         */
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        /**
         * store and load do nothing, so the KeyStore.load(null) that callers make before use
         * succeeds, and keys live only in KEYS.
         */
        @Override public void engineStore(OutputStream stream, char[] password) { }
        @Override public void engineLoad(InputStream stream, char[] password) { }
    }
}
