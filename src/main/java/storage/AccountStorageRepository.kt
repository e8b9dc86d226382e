package storage

import app.profile3.AccountInfo
import io.reactivex.Completable
import io.reactivex.Maybe

/**
 * Local copy of the signed-in account, kept between launches (EncryptedFileAccountStorageRepository
 * is the one bound). read completes empty when nothing is stored.
 */
interface AccountStorageRepository {
    fun read(): Maybe<AccountInfo>
    fun write(accountInfo: AccountInfo): Completable
    fun clear()
    /**
     * True when an account is stored and can be read, before it is decrypted.
     */
    fun isReadable(): Boolean
}
