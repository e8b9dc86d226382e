package fr.m6.m6replay.component.tvprogram.domain.usecase

import io.reactivex.functions.Action

/**
 * Triggered upon completion of the data fetching employed.
 */
class ResetDownloadingAction<Data, Param>(
    private val fetch: FetchDataFunction<Data, Param>
) : Action {
    /**
     * Reopens fetching on completion, also when an error was swallowed or nothing passed the
     * filter.
     */
    override fun run() {
        fetch.downloading.set(false)
    }
}
