/*
 * Encrypts and decrypts credential strings with a 16-byte AES key that is generated once, wrapped
 * with an RSA key pair kept in the Android Keystore, and stored Base64-encoded in private shared
 * preferences. Constructing the class runs getSecretKey, which creates the RSA pair and the
 * wrapped key on first use, unwraps the key with the private key and keeps it in secretKey.
 * encryptCredential and decryptCredential use only that held key, and each undoes the other's
 * output.
 */
package com.valmelia.booking.lib.utils

import android.content.Context
import android.security.KeyPairGeneratorSpec
import android.util.Base64
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.math.BigInteger
import java.security.Key
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.util.ArrayList
import java.util.Calendar
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.crypto.spec.SecretKeySpec
import javax.security.auth.x500.X500Principal
import java.security.SecureRandom

class CredentialCypher(private val context: Context) {

    companion object {
        private const val RSA_MODE = "RSA/ECB/PKCS1Padding"
        private const val SHARED_PREFERENCE_NAME = "KeyPreference"
        private const val ENCRYPTED_KEY = "secretKey"
        private const val AES_MODE = "AES/ECB/PKCS7Padding"
        private const val RSA_ALIAS = "cred_alias"
        private const val KEY_STORE = "AndroidKeyStore"
        /**
         * One keystore instance is shared by all CredentialCypher objects and loaded once when the
         * class initializes; load(null) opens the platform keystore without a stream or password.
         */
        private val keyStore = KeyStore.getInstance(KEY_STORE).apply {  load(null) }
    }

    private fun createRSAKey(alias: String) {
        val start = Calendar.getInstance()
        val end = Calendar.getInstance()
        // The self-signed certificate is valid from now until 20 years later.
        end.add(Calendar.YEAR, 20)
        val spec = KeyPairGeneratorSpec.Builder(context)
            .setAlias(alias)
            .setSubject(X500Principal("CN=$alias"))
            .setSerialNumber(BigInteger.ONE)
            .setStartDate(start.time)
            .setEndDate(end.time)
            .build()
        val gen = KeyPairGenerator.getInstance("RSA", KEY_STORE)
        gen.initialize(spec)
        // Generating the pair stores it under the alias in the keystore; getRSAKey reads it back
        // from there, so the returned pair is not kept.
        gen.generateKeyPair()
    }

    private fun createSecretKey() {
        val preference = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE)
        val key = preference.getString(ENCRYPTED_KEY, null)
        // Writes only when no wrapped key exists, so repeated calls keep the first key; commit
        // writes synchronously, so the read right after in getSecretKey sees the value.
        if (key == null) {
            // 16 random bytes make a 128-bit AES key.
            val random = ByteArray(16)
            SecureRandom().nextBytes(random)
            val encrypted = rsaEncrypt(random)
            val encryptedBase64Encoded = Base64.encodeToString(encrypted, Base64.DEFAULT)
            val preferencesEditor = preference.edit()
            preferencesEditor.putString(ENCRYPTED_KEY, encryptedBase64Encoded)
            preferencesEditor.commit()
        }
    }

    private fun getRSAKey(): KeyStore.PrivateKeyEntry {
        // The pair is created lazily on first access and reused on every later call.
        if (!keyStore.containsAlias(RSA_ALIAS))
            createRSAKey(RSA_ALIAS)
        val entry = keyStore.getEntry(RSA_ALIAS, null) as KeyStore.PrivateKeyEntry
        return entry
    }

    private fun getSecretKey(): Key {
        val preference = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE)
        val encryptedKeyB64 = preference.getString(ENCRYPTED_KEY, null) ?: run {
            createSecretKey()
            preference.getString(ENCRYPTED_KEY, null)
        }
        val encryptedKey = Base64.decode(encryptedKeyB64, Base64.DEFAULT)
        val secretKey = rsaDecrypt(encryptedKey)
        return SecretKeySpec(secretKey, "AES")
    }

    private fun rsaDecrypt(encrypted: ByteArray): ByteArray {
        val privateKey = getRSAKey().privateKey

        val cipher = Cipher.getInstance(RSA_MODE)
        cipher.init(Cipher.DECRYPT_MODE, privateKey)

        // Bytes are pulled one at a time until read returns -1, which happens once the cipher has
        // consumed all input and produced its final output.
        val inputStream = CipherInputStream(ByteArrayInputStream(encrypted), cipher)
        val values = ArrayList<Byte>()
        var nextByte = inputStream.read()

        while (nextByte != -1) {
            values.add(nextByte.toByte())
            nextByte = inputStream.read()
        }

        val bytes = ByteArray(values.size)
        bytes.indices.forEach { bytes[it] = values[it] }
        return bytes
    }

    private fun rsaEncrypt(secret: ByteArray): ByteArray{
        val publicKey = getRSAKey().certificate.publicKey

        val cipher = Cipher.getInstance(RSA_MODE)
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)

        val outputStream = ByteArrayOutputStream()
        val cipherOutputStream = CipherOutputStream(outputStream, cipher)
        cipherOutputStream.write(secret)
        // Closing runs the cipher's final step, so the RSA output is in outputStream only after
        // close; reading it earlier would return nothing.
        cipherOutputStream.close()

        return outputStream.toByteArray()
    }

    /**
     * Initialized in the constructor, so creating a CredentialCypher may generate keys and write
     * preferences, and any keystore or cipher failure is thrown from the constructor.
     */
    private val secretKey: Key = getSecretKey()

    fun decryptCredential(encrypted: String): String {
        val cipher = Cipher.getInstance(AES_MODE, "BC")
        cipher.init(Cipher.DECRYPT_MODE, secretKey)
        // Expects the Base64 text from encryptCredential; a different key or altered text makes
        // doFinal throw, for example on bad padding.
        val decryptedBytes = cipher.doFinal(Base64.decode(encrypted.toByteArray(Charsets.UTF_8), Base64.DEFAULT))
        val decryptedString = String(decryptedBytes, Charsets.UTF_8)
        return decryptedString
    }

    fun encryptCredential(cred: String): String {
        val cipher = Cipher.getInstance(AES_MODE, "BC")
        cipher.init(Cipher.ENCRYPT_MODE, secretKey)
        // PKCS7 padding rounds up to whole 16-byte blocks: a 5-byte credential gives 16 encrypted
        // bytes, a 16-byte one gives 32.
        val encryptedBytes = cipher.doFinal(cred.toByteArray(Charsets.UTF_8))
        val encryptedStr = Base64.encodeToString(encryptedBytes, Base64.DEFAULT)
        return encryptedStr
    }

}
