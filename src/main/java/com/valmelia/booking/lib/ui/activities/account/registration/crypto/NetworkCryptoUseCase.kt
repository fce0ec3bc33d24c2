/*
 * Fetches a code from the server and turns it into an AES-encrypted, Base64 string for
 * registration. getFraudCode passes each registrationRequestCode response through encrypt. encrypt
 * uses the bytes of remoteConfig.mapDelayScreen as the key and returns null for debuggable builds
 * or on any error. Because that null becomes an empty string, encryption problems never fail the
 * stream.
 */
package com.valmelia.booking.lib.ui.activities.account.registration.crypto

import android.util.Base64
import com.google.inject.Inject
import com.google.inject.Singleton
import com.valmelia.booking.lib.log.ApplicationLog
import com.valmelia.booking.lib.network.WsClient
import com.valmelia.booking.lib.services.RemoteConfig
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import rx.Observable

@Singleton
class NetworkCryptoUseCase @Inject constructor(private val client: WsClient,
                                               private val remoteConfig: RemoteConfig,
                                               private val applicationModeInfo: ApplicationModeInfo) : CryptoUseCase {

    private fun encrypt(codeToEncode: String): String? {
        var outputText: String? = null
        try {
            val cipher = Cipher.getInstance(ENCRYPTED_CODE_ALGORITHM)
            if (cipher != null) {
                // Debuggable builds produce no code
                val isDebuggable = applicationModeInfo.applicationIsDebuggable
                if (isDebuggable) {
                    outputText = null
                } else {
                    // Initialize the encryption
                    cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(remoteConfig.mapDelayScreen.toByteArray(),
                            ENCRYPTED_KEY_ALGORITHM))
                    // Use Base64 encoder as we are returning a String
                    outputText = Base64.encodeToString(cipher.doFinal(codeToEncode.toByteArray()),
                            Base64.NO_WRAP)
                }
            }
        } catch (t: Throwable) {
            // Errors are logged, not rethrown, and leave the result null; one such error is a key
            // whose byte length is not 16, 24 or 32, which makes init throw.
            ApplicationLog.e(NetworkCryptoUseCase::class.java.name, t)
        }

        // PKCS5 padding rounds the output up to whole 16-byte blocks: a 6-byte code encrypts to 16
        // bytes, which is 24 Base64 characters with no line breaks.
        return outputText
    }

    override fun getFraudCode(): Observable<String> {
        return client.registrationRequestCode()
                .map { requestCodeResponse ->
                    val encoded = encrypt(requestCodeResponse.code)
                    // Debuggable builds and failed encryption both emit "" rather than an error.
                    encoded ?: ""
                }
    }

    private companion object {

        const val ENCRYPTED_KEY_ALGORITHM = "AES"
        const val ENCRYPTED_CODE_ALGORITHM = "AES/ECB/PKCS5Padding"
        const val QA_BUILD_TYPE = "qa"
    }
}
