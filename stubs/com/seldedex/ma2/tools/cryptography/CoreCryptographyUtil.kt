// Stand-in for the vendor SDK's cryptography util: a key/value store in SharedPreferences whose
// values are kept AES-GCM encrypted (Base64), plus plain ("raw") booleans in a second file.
package com.seldedex.ma2.tools.cryptography

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import com.seldedex.ma2.core.NautilusCryptoException
import java.security.GeneralSecurityException
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

class CoreCryptographyUtil {
    private companion object {
        const val PREFERENCES_NAME = "com.seldedex.ma2.tools.cryptography.encrypted"
        const val RAW_PREFERENCES_NAME = "com.seldedex.ma2.tools.cryptography.raw"
        const val KEY_SECRET = "com.seldedex.ma2.tools.cryptography.SECRET"
        const val TRANSFORMATION = "AES/GCM/NoPadding"
        const val IV_LENGTH = 12
        const val TAG_BITS = 128
    }

    private lateinit var preferences: SharedPreferences
    private lateinit var rawPreferences: SharedPreferences
    private lateinit var secretKey: SecretKey

    /** Must run before any other call; they throw UninitializedPropertyAccessException before. */
    fun initialize(context: Context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        rawPreferences = context.getSharedPreferences(RAW_PREFERENCES_NAME, Context.MODE_PRIVATE)
        // The key is made on first use and kept with the raw values.
        val storedKey = rawPreferences.getString(KEY_SECRET, null)
        secretKey = if (storedKey != null) {
            SecretKeySpec(Base64.decode(storedKey, Base64.NO_WRAP), "AES")
        } else {
            KeyGenerator.getInstance("AES").apply { init(128) }.generateKey().also {
                rawPreferences.edit().putString(KEY_SECRET, Base64.encodeToString(it.encoded, Base64.NO_WRAP)).apply()
            }
        }
    }

    fun save(key: String, value: String) {
        val iv = ByteArray(IV_LENGTH).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, GCMParameterSpec(TAG_BITS, iv))
        val encrypted = iv + cipher.doFinal(value.toByteArray(Charsets.UTF_8))
        preferences.edit().putString(key, Base64.encodeToString(encrypted, Base64.NO_WRAP)).apply()
    }

    /**
     * Null when nothing is stored or the stored value cannot be decoded (NautilusApp.initialize
     * reports that case as NautilusCryptoException).
     */
    fun load(key: String): String? = preferences.getString(key, null)?.let { decode(it) }

    fun getRawBoolean(key: String, defaultValue: Boolean): Boolean = rawPreferences.getBoolean(key, defaultValue)

    fun putRawBoolean(key: String, value: Boolean) {
        rawPreferences.edit().putBoolean(key, value).apply()
    }

    /** Throws NautilusCryptoException when a stored value cannot be decoded. */
    internal fun checkStoredData() {
        preferences.all.forEach { (key, value) ->
            if ((value as? String)?.let { decode(it) } == null) {
                throw NautilusCryptoException("stored value of $key cannot be decoded")
            }
        }
    }

    private fun decode(stored: String): String? = try {
        val bytes = Base64.decode(stored, Base64.NO_WRAP)
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, secretKey, GCMParameterSpec(TAG_BITS, bytes, 0, IV_LENGTH))
        String(cipher.doFinal(bytes, IV_LENGTH, bytes.size - IV_LENGTH), Charsets.UTF_8)
    } catch (e: GeneralSecurityException) {
        null
    } catch (e: IllegalArgumentException) {
        null
    }
}
