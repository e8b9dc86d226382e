/*
 * Checks whether a key in the Android keystore can still be read, and deletes it on request.
 * checkKeyIntegrity returns false only after a keystore or unrecoverable-key error, and it
 * notifies the message display first. resetKey removes the entry.
 */
package com.sollevia.gigya

import app.account.ErrorLogger
import app.account.MessageDisplay
import com.sollevia.gigya.storage.EncryptedFileAccountStorageRepository
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.UnrecoverableKeyException

class GigyaEncryptionIntegrityChecker(
    val accountStorageRepository: EncryptedFileAccountStorageRepository,
    private val stackTraceReporter: ErrorLogger,
    private val taggingPlan: MessageDisplay
) {

    fun checkKeyIntegrity(keyAlias: String): Boolean {
        try {
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            // The Android keystore takes no stream or password, but load(null) must run before any
            // lookup.
            keyStore.load(null)
            // A missing alias is not treated as broken, so the result stays true.
            if (keyStore.containsAlias(keyAlias)) {
                keyStore.getKey(keyAlias, null)
            }
        } catch (exception: Exception) {
            // Any other exception type falls through to true.
            if (exception is KeyStoreException || exception is UnrecoverableKeyException) {
                try {
                    taggingPlan.showToast(keyAlias)
                    return false
                } catch (ex: Exception) {
                    stackTraceReporter.logError(ex, mapOf("keyAlias" to keyAlias))
                    taggingPlan.showMessage(keyAlias, ex::class.java.name)
                    return false
                }
            }
        }
        return true
    }

    /**
     * Deletes a broken key, so the next use creates a new one; what it encrypted can't be read any
     * more.
     */
    fun resetKey(keyAlias: String) {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        // Loading is needed here too, before deleteEntry.
        keyStore.load(null)
        keyStore.deleteEntry(keyAlias)
    }
}
