/*
 * Persists a single AccountInfo as JSON in an encrypted file in the app's files directory,
 * protected by a lazily built AES-256-GCM master key. Writes and reads run on the IO scheduler and
 * report their outcome to the AuthCallback. Both swallow errors, so callers only ever see
 * completion or an empty result.
 */
package com.sollevia.gigya.storage

import storage.AccountStorageRepository
import android.content.Context
import androidx.security.crypto.EncryptedFile
import androidx.security.crypto.MasterKey
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.sollevia.gigya.adapter.AccountAdapter
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers
import app.profile3.AccountInfo
import app.account.AuthCallback
import java.io.File

class EncryptedFileAccountStorageRepository(context: Context,
                                            val errorReporter: AuthCallback) : AccountStorageRepository {
  private val accountAdapter: JsonAdapter<AccountInfo> = Moshi.Builder()
      .add(AccountAdapter())
      .build()
      .adapter(AccountInfo::class.java)
  /**
   * Built on first use, so constructing the repository does not touch the Android keystore.
   */
  private val masterKey by lazy {
    MasterKey.Builder(context)
        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
        .build()
  }
  private val accountFile: File = File(context.filesDir, CURRENT_GIGYA_ACCOUNT_JSON_FILE)
  private val encryptedFile by lazy {
    EncryptedFile.Builder(context, accountFile, masterKey,
        EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB).build()
  }

  /**
   * Nothing runs until subscription. The returned Completable always completes, and failures reach
   * only errorReporter.onFailure.
   */
  override fun write(accountInfo: AccountInfo): Completable =
      Completable.fromAction {
        // An encrypted file cannot be opened for writing while it still exists
        clear()
        encryptedFile.openFileOutput().use { it.write(accountAdapter.toJson(accountInfo).toByteArray()) }
      }
          .doOnComplete { errorReporter.onSuccess() }
          .doOnError { t -> errorReporter.onFailure(t) }
          .onErrorComplete()
          .subscribeOn(Schedulers.io())

  override fun clear() {
    if (accountFile.exists()) {
      accountFile.delete()
    }
  }

  override fun read(): Maybe<AccountInfo> =
      Maybe.fromCallable<AccountInfo> {
        // A missing file makes the callable return null, so the Maybe completes empty without
        // calling onSuccess; errors are passed to onError and likewise end as empty.
        accountFile.takeIf(File::exists)?.let {
          encryptedFile.openFileInput().use { input ->
            accountAdapter.fromJson(input.readBytes().toString(Charsets.UTF_8))
          }
        }
      }
          .doOnSuccess { errorReporter.onSuccess() }
          .doOnError { t -> errorReporter.onError(t) }
          .onErrorComplete()
          .subscribeOn(Schedulers.io())

  /**
   * Checks only the plain file on disk, not whether it decrypts or parses.
   */
  override fun isReadable(): Boolean = accountFile.exists() && accountFile.canRead()

  companion object {
    const val CURRENT_GIGYA_ACCOUNT_JSON_FILE = "current_gigya_account.json"
  }
}
