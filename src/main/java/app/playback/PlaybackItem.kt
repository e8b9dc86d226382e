package app.playback

import ads.vast.loader.AdLoader
import app.player.ads.QueueController
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.MaybeSource
import io.reactivex.rxjava3.functions.Supplier

/**
 * Loads, when subscribed, the queue items of the break at [position]; empty when ads are not
 * [allowed] (capping) or when the break has no items.
 */
class PlaybackItem(
    private val loader: AdLoader<*, *, *, *, *>,
    private val position: Long,
    private val allowed: Boolean
) : Supplier<MaybeSource<List<QueueController>>> {
    override fun get(): MaybeSource<List<QueueController>> =
        if (allowed) loader.loadQueueItems(position) else Maybe.empty()
}
