package tagging

/**
 * Reports reads and writes of the stored account, and repairs of its encryption key.
 */
interface AccountStorageTaggingPlan {
    fun reportAccountStorageReadError(e: Throwable)

    fun reportAccountStorageReadSuccess()

    fun reportAccountStorageWriteError(e: Throwable)

    fun reportAccountStorageWriteSuccess()

    fun reportEncryptionIntegrityFixError(keyAlias: String, exceptionClassName: String)

    fun reportEncryptionIntegrityFixSuccess(keyAlias: String)
}
