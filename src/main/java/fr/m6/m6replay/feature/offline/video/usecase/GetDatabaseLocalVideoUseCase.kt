package fr.m6.m6replay.feature.offline.video.usecase

import app.content.CatalogContent
import app.content.Program
import io.reactivex.rxjava3.core.Single
import storage.StorageDatabase

/**
 * Reads a downloaded program and its downloaded videos from the local database. Both reads run
 * when the Single is subscribed, not when it is built.
 */
class GetDatabaseLocalVideoUseCase(val downloadApi: StorageDatabase) {

    /**
     * The videos stored for the program, in the database's order; empty when none is left.
     */
    fun execute(programId: String): Single<List<CatalogContent>> =
        Single.fromCallable { downloadApi.getEntriesFor(programId) }

    /**
     * A missing program is reported as NoSuchElementException naming the id, so callers never
     * receive null.
     */
    fun getProgram(programId: String): Single<Program> =
        Single.fromCallable {
            downloadApi.getProgram(programId)
                ?: throw NoSuchElementException("Program with $programId does not exist")
        }
}
