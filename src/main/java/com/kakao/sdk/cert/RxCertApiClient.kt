package com.kakao.sdk.cert

import android.content.Context
import com.kakao.sdk.auth.model.CertTokenInfo
import com.kakao.sdk.auth.model.CertType
import com.kakao.sdk.auth.model.IdentifyItem
import com.kakao.sdk.auth.model.Prompt
import com.kakao.sdk.cert.model.SessionInfo
import com.kakao.sdk.cert.model.SignStatusInfo
import io.reactivex.rxjava3.core.Single
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableEntryException
import java.security.cert.CertificateException

/**
 * Rx type client for certification service for authorization related api.
 * @property client CertApiClient instance
 * @constructor Create empty Rx cert api client
 */
class RxCertApiClient(private val client: CertApiClient = CertApiClient.instance) {
    /**
     * The shared instance is created on first access and reused after that. Kotlin's lazy is
     * synchronized by default, so concurrent first calls get the same object.
     */
    companion object {
        /**
         * Default Rx Facade of CertApiClient
         *
         * @return CertApiClient Rx Facade instance
         */
        @JvmStatic
        val instance: RxCertApiClient by lazy { CertApiClient.rx }
    }

    /**
     * Check whether KakaoTalk sign is available for user's device.
     *
     * @param context Context
     * @return whether KakaoTalk sign is available
     */
    fun isKakaoTalkSignAvailable(context: Context): Boolean {
        return client.isKakaoTalkSignAvailable(context)
    }

    /**
     * Certify using KakaoTalk
     *
     * @param context Context
     * @param certType CertType
     * @param signData String?
     * @param settleId String?
     * @param txId String?
     * @param prompts List<Prompt>?
     * @param identifyItems List<IdentifyItem>?
     * @param requestCode Int
     */
    @JvmOverloads
    fun certLoginWithKakaoTalk(
        context: Context,
        certType: CertType,
        signData: String? = null,
        settleId: String? = null,
        txId: String? = null,
        prompts: List<Prompt>? = null,
        identifyItems: List<IdentifyItem>? = null,
        requestCode: Int = 10012,
        nonce: String? = null,
        channelPublicIds: List<String>? = null,
        serviceTerms: List<String>? = null
    ): Single<CertTokenInfo> {
        // Nothing runs until the Single is subscribed. Each subscription calls the client again
        // and starts a separate KakaoTalk login flow.
        return Single.create { emitter ->
            client.certLoginWithKakaoTalk(context, certType, signData,
                    settleId, txId, prompts, identifyItems, requestCode, nonce, channelPublicIds,
                    serviceTerms
                ) { certTokenInfo, error ->
                when {
                    // The error is checked before the token, so a callback that carries both fails
                    // the Single. If the callback carries neither, nothing is emitted and the
                    // Single stays pending.
                    error != null -> emitter.onError(error)
                    certTokenInfo != null -> emitter.onSuccess(certTokenInfo)
                }
            }
        }
    }

    /**
     * Certify using KakaoAccount
     *
     * @param context Context
     * @param certType CertType
     * @param prompts List<Prompt>?
     * @param identifyItems List<IdentifyItem>?
     * @param signData String?
     * @param settleId String?
     * @param nonce String?
     * @param loginHint String?
     */
    @JvmOverloads
    fun certLoginWithKakaoAccount(
        context: Context,
        certType: CertType,
        prompts: List<Prompt>? = null,
        identifyItems: List<IdentifyItem>? = null,
        signData: String? = null,
        settleId: String? = null,
        nonce: String? = null,
        loginHint: String? = null,
        channelPublicIds: List<String>? = null,
        serviceTerms: List<String>? = null
    ): Single<CertTokenInfo> {
        // This follows the same bridging as certLoginWithKakaoTalk: the flow starts on
        // subscription, and each subscription starts another account login.
        return Single.create { emitter ->
            client.certLoginWithKakaoAccount(context, certType, prompts, identifyItems, signData, settleId, nonce, loginHint, channelPublicIds, serviceTerms) { certTokenInfo, error ->
                when {
                    // An error takes precedence over a token. If both are null, the Single never
                    // emits.
                    error != null -> emitter.onError(error)
                    certTokenInfo != null -> emitter.onSuccess(certTokenInfo)
                }
            }
        }
    }

    /**
     * Confirm a transaction through identity certificate and electronic signature
     *
     * @param context Context
     * @param certType CertType
     * @param txId String
     * @param targetAppKey String?
     */
    @JvmOverloads
    fun signWithKakaoTalk(
        context: Context,
        certType: CertType,
        txId: String,
        targetAppKey: String? = null
    ): Single<SignStatusInfo> {
        // Each subscription sends a separate sign request for the same txId.
        return Single.create { emitter ->
            client.signWithKakaoTalk(context, certType, txId, targetAppKey) { signStatusInfo, error ->
                when {
                    // An error is emitted even when signStatusInfo is also present.
                    error != null -> emitter.onError(error)
                    signStatusInfo != null -> emitter.onSuccess(signStatusInfo)
                }
            }
        }
    }

    /**
     * Compressed Kakao Certificate Public Key
     *
     * @throws InvalidAlgorithmParameterException
     * @throws NoSuchAlgorithmException
     * @throws NoSuchProviderException
     * @param certType CertType
     * @returns String?
     */
    @Throws(InvalidAlgorithmParameterException::class, NoSuchAlgorithmException::class, NoSuchProviderException::class)
    fun publicKey(certType: CertType): String? {
        // The nullable key is passed through unchanged, so callers must handle null.
        return client.publicKey(certType)
    }

    /**
     * Sign data with the certificate key of the given type
     *
     * @param certType CertType
     * @param data String
     * @return Single of Kakao Cert Sign
     */
    fun reducedSign(certType: CertType, data: String) : Single<String> {
        // Signing starts on subscription, and subscribing again signs the same data again.
        return Single.create { emitter ->
            client.reducedSign(certType, data) { sign, error ->
                when {
                    // If the callback returns neither a signature nor an error, the Single does
                    // not complete.
                    error != null -> emitter.onError(error)
                    sign != null -> emitter.onSuccess(sign)
                }
            }
        }
    }

    /**
     * Check Certificate Private Key
     *
     * @throws IOException
     * @throws KeyStoreException
     * @throws NoSuchAlgorithmException
     * @throws UnrecoverableEntryException
     * @throws CertificateException
     * @param certType CertType
     * @return Boolean
     */
    @Throws(IOException::class, KeyStoreException::class, NoSuchAlgorithmException::class, UnrecoverableEntryException::class, CertificateException::class)
    fun isValidSession(certType: CertType): Boolean {
        return client.isValidSession(certType)
    }

    /**
     * Query the session info of the transaction.
     *
     * @param certType CertType
     * @param txId String
     * @return Single of SessionInfo
     */
    fun sessionInfo(certType: CertType, txId: String) : Single<SessionInfo> {
        // The session query runs once per subscription. If the callback gives neither a result nor
        // an error, nothing is emitted.
        return Single.create { emitter ->
            client.sessionInfo(certType, txId) { res, error ->
                when {
                    error != null -> emitter.onError(error)
                    res != null -> emitter.onSuccess(res)
                }
            }
        }
    }

    /**
     * Query the session info of the transaction.
     *
     * @param certType CertType
     * @param txId String
     * @param targetAppKey String?
     * @return Single of SessionInfo
     */
    @JvmOverloads
    fun sessionInfoByAppKey(certType: CertType, txId: String, targetAppKey: String? = null) : Single<SessionInfo> {
        // Because of @JvmOverloads, Java callers also get an overload without targetAppKey, which
        // passes null.
        return Single.create { emitter ->
            client.sessionInfoByAppKey(certType, txId, targetAppKey) { res, error ->
                when {
                    error != null -> emitter.onError(error)
                    res != null -> emitter.onSuccess(res)
                }
            }
        }
    }

    /**
     * return sessionInfo
     */
    fun sessionInfo(certType: CertType): SessionInfo {
        // This overload takes no txId and returns its result directly instead of through a Single,
        // so it runs on the caller's thread.
        return client.sessionInfo(certType)
    }

    /**
     * Delete Certificate KeyPair from keystore
     *
     * @throws IOException
     * @throws KeyStoreException
     * @throws NoSuchAlgorithmException
     * @throws CertificateException
     * @param certType CertType
     */
    @Throws(IOException::class, KeyStoreException::class, NoSuchAlgorithmException::class, CertificateException::class)
    fun deleteKeyPair(certType: CertType) {
        return client.deleteKeyPair(certType)
    }
}
