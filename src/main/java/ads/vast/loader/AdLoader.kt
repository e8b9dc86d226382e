package ads.vast.loader

import android.util.LongSparseArray
import app.playback.BreakPositionMapper
import app.playback.ItemSource
import app.playback.ItemTransformer
import app.playback.PlaybackController
import app.playback.PlaybackItem
import app.player.ads.AdPresenter
import app.player.ads.QueueController
import app.policy.Capping
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable

open class AdLoader<DOC, AD_ITEM : Any, AD_REQUESTER : AdRequester<DOC, AD_ITEM>, AD_ITEM_TRANSFORMER : AdTransformer<AD_ITEM, out QUEUE_ITEM>, QUEUE_ITEM : AdPresenter>(
    requester: AD_REQUESTER,
    transformer: AD_ITEM_TRANSFORMER,
    private val cache: Capping?
) : PlaybackController {

    /**
     * Break positions already handed out, so that each midroll plays once per playback.
     */
    private val flags: LongSparseArray<Boolean> = LongSparseArray()
    /**
     * Nullable var so that release can drop the reference.
     */
    var transformer: ItemTransformer<AD_ITEM>? = transformer
    var requester: ItemSource<AD_ITEM>? = requester

    final override fun loadPrograms(): Maybe<List<QueueController>> {
        // Capped while a freeze runs (isFrozen tells whether it has ended); no cache never caps.
        val hasReplayData = cache?.isFrozen()?.not() ?: false
        return Maybe.defer(PlaybackItem(this, 0L, !hasReplayData))
    }

    /**
     * The next break after [totalDurationMillis] (the current position) that has not played yet,
     * with its queue items.
     */
    final override fun loadBreakPositions(totalDurationMillis: Long): Maybe<Pair<Long, List<QueueController>>> {
        val requestSignal = requester?.items() ?: Observable.empty()
        val breaks = requestSignal.toList().flatMapMaybe(BreakPositionMapper(this, totalDurationMillis))
        // A position with no stored flag reads as null, which counts the same as false here.
        val pending = breaks.filter { flags.get(it) != true && cache?.isFrozen() != false }
        // The queue items are handed to the player, on the main thread.
        return pending.flatMap { position ->
            flags.put(position, true)
            loadQueueItems(position).map { Pair(position, it) }
        }.observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * The queue items of the break at this position; empty when it has none or after release.
     */
    fun loadQueueItems(position: Long): Maybe<List<QueueController>> {
        val requester = requester ?: return Maybe.empty()
        val transformer = transformer ?: return Maybe.empty()
        return Observable.wrap(transformer.transform(requester.load(position)))
            .toList()
            .filter { it.isNotEmpty() }
    }

    final override fun getAdTracker(): Capping? = cache

    final override fun release() {
        try {
            io.reactivex.rxjava3.core.Completable.fromAction {
                // Once cleared, loadBreakPositions takes its fallback source instead of a
                // requester.
                requester?.release()
                requester = null
                transformer = null
            }
                .subscribeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe()
        } catch (ignore: Exception) { // failures while releasing are ignored
        }
    }
}
