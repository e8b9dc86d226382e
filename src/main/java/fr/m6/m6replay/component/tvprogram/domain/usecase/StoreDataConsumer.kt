package fr.m6.m6replay.component.tvprogram.domain.usecase

import io.reactivex.functions.Consumer

/**
 * Stores the fetched [Data] in memory.
 */
class StoreDataConsumer<Data, Param>(
    private val fetch: FetchDataFunction<Data, Param>
) : Consumer<Data> {
    /**
     * Only data that passed the active check gets here; it replaces older data.
     */
    override fun accept(t: Data) {
        fetch.data.set(t)
    }
}
