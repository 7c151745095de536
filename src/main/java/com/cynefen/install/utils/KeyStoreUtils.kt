/*
 * Keeps an AES key in the Android Keystore for encrypting local strings, and adds RSA helpers that
 * work with Base64 keys supplied by the caller. The object's init block makes sure the keystore
 * entry exists before any method runs, and both AES methods look the key up again by the same
 * alias on each call. aesEncrypt produces the IV and the ciphertext as two Base64 parts joined by
 * a space, which is the shape aesDecrypt splits apart.
 */
package com.cynefen.install.utils

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import com.cynefen.install.CynefenInstallApplication
import com.cynefen.install.R
import java.security.KeyFactory
import java.security.KeyStore
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

object KeyStoreUtils {

    /**
     * Runs once, on first access to the object; the key is generated only when the alias is
     * absent, so a key from an earlier launch is reused and earlier ciphertexts stay readable.
     */
    init {
        if (getAESKey() == null) {
            val keyGenerator = KeyGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_AES,
                CynefenInstallApplication.getInstance().getString(R.string.AndroidKeyStore)
            )
            val parameterSpec = KeyGenParameterSpec.Builder(
                CynefenInstallApplication.getInstance().getString(R.string.CynefenInstallKey),
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            )
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build()

            keyGenerator.init(parameterSpec)
            keyGenerator.generateKey()
        }
    }

    private fun getAESKey(): SecretKey? {
        val keyStore = KeyStore.getInstance(
            CynefenInstallApplication.getInstance().getString(R.string.AndroidKeyStore)
        )
        // The Android Keystore must be loaded before use; it takes no stream, hence null.
        keyStore.load(null)
        // The safe cast yields null if the alias is missing or holds something other than a secret
        // key.
        val secretKeyEntry = keyStore.getEntry(
            CynefenInstallApplication.getInstance().getString(R.string.CynefenInstallKey), null
        ) as? KeyStore.SecretKeyEntry
        return secretKeyEntry?.secretKey
    }

    fun aesEncrypt(data: String?): String {

        val cipher = Cipher.getInstance(
            CynefenInstallApplication.getInstance().getString(R.string.transformation)
        )

        // A null argument becomes the text "null" here.
        var paddedText = data.toString()
        // A space is one byte in UTF-8, so at most 15 are added; for example "abc" is 3 bytes and
        // gets 13 spaces to reach 16.
        while (paddedText.toByteArray().size % 16 != 0) {
            paddedText += " "
        }

        // No IV is passed, so the cipher generates one; it is read back so it can travel with the
        // ciphertext.
        cipher.init(Cipher.ENCRYPT_MODE, getAESKey())
        val initializationVectorArray = cipher.iv
        val ciphertextBytes = cipher.doFinal(paddedText.toByteArray())

        return "${Base64.encodeToString(initializationVectorArray, Base64.NO_WRAP)} " +
                Base64.encodeToString(ciphertextBytes, Base64.NO_WRAP)

    }

    fun aesDecrypt(encryptedString: String?): String? {
        return if (encryptedString != null) {

            val cipher = Cipher.getInstance(
                CynefenInstallApplication.getInstance().getString(R.string.transformation)
            )

            // Base64 never contains a space, so the first space is the separator; if there is
            // none, both halves become the whole string.
            val initializationVectorArray =
                Base64.decode(encryptedString.substringBefore(' ').trim(), Base64.NO_WRAP)

            val ciphertextBytes =
                Base64.decode(encryptedString.substringAfter(' ').trim(), Base64.NO_WRAP)

            val parameterSpec = IvParameterSpec(initializationVectorArray)
            cipher.init(Cipher.DECRYPT_MODE, getAESKey(), parameterSpec)

            val plaintext = cipher.doFinal(ciphertextBytes)

            // trim strips the spaces added during encryption, along with any whitespace at the
            // ends of the original text.
            return String(plaintext).trim()

        } else {
            null
        }
    }

    /**
     * Expects an X.509 encoded public key in Base64 and returns the PKCS#1 v1.5 padded ciphertext
     * as Base64.
     */
    fun rsaEncrypt(data: String?, rsaPublicKey: String?): String? {
        val bytes = Base64.decode(rsaPublicKey, Base64.NO_WRAP)
        val keySpec = X509EncodedKeySpec(bytes)
        val keyFactory = KeyFactory.getInstance(KeyProperties.KEY_ALGORITHM_RSA)
        val publicKey = keyFactory.generatePublic(keySpec)

        val cipher = Cipher.getInstance("RSA/NONE/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)
        return Base64.encodeToString(cipher.doFinal(data?.toByteArray()), Base64.NO_WRAP)
    }

    /**
     * Counterpart to rsaEncrypt: takes a PKCS#8 private key in Base64 and returns null only when
     * the ciphertext is null.
     */
    fun rsaDecrypt(encryptedString: String?, rsaPrivateKey: String?): String? {
        return if (encryptedString != null) {
            val encryptedBytes = Base64.decode(encryptedString, Base64.NO_WRAP)
            val bytes = Base64.decode(rsaPrivateKey, Base64.NO_WRAP)
            val keySpec = PKCS8EncodedKeySpec(bytes)
            val keyFactory = KeyFactory.getInstance(KeyProperties.KEY_ALGORITHM_RSA)
            val privateKey = keyFactory.generatePrivate(keySpec)

            val cipher = Cipher.getInstance("RSA/NONE/PKCS1Padding")
            cipher.init(Cipher.DECRYPT_MODE, privateKey)
            return String(cipher.doFinal(encryptedBytes))
        } else
            null
    }
}
