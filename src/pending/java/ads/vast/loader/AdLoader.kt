package ads.vast.loader

import android.util.LongSparseArray
import app.playback.BreakPositionMapper
import app.playback.ItemSource
import app.playback.ItemTransformer
import app.playback.PlaybackController
import app.playback.PlaybackItem
import app.player.ads.AdPresenter
import app.policy.Capping
import io.reactivex.rxjava3.core.Maybe

open class AdLoader<DOC, AD_ITEM, AD_REQUESTER : AdRequester<DOC, AD_ITEM>, AD_ITEM_TRANSFORMER : AdTransformer<AD_ITEM, out QUEUE_ITEM>, QUEUE_ITEM : AdPresenter>(
    requester: AD_REQUESTER,
    transformer: AD_ITEM_TRANSFORMER,
    private val cache: Capping?
) : PlaybackController {

    private val flags: LongSparseArray<Boolean> = LongSparseArray()
    /**
     * Nullable var so that release can drop the reference.
     */
    private var transformer: ItemTransformer<AD_ITEM>? = transformer
    private var requester: ItemSource<AD_ITEM>? = requester

    final override fun loadPrograms(): Maybe<*> {
        // Replay data exists only with a non-frozen cache; a null or frozen cache makes the last
        // argument true.
        val hasReplayData = cache?.isFrozen?.not() ?: false
        return Maybe.defer(PlaybackItem(this, 0L, !hasReplayData))
    }

    final override fun loadBreakPositions(totalDurationMillis: Long): Maybe<*> {
        val requestSignal = requester?.items() ?: io.reactivex.rxjava3.core.Observable.empty()
        val breaks = requestSignal.toList().flatMapMaybe(BreakPositionMapper(this, totalDurationMillis))
        // A duration with no stored flag reads as null, which counts the same as false here.
        val pending = breaks.filter { flags.get(totalDurationMillis) != true }
        return pending.flatMap { requester?.release() }
    }

    final override fun getAdTracker(): Capping? = cache

    final override fun release() {
        try {
            io.reactivex.rxjava3.core.Completable.fromAction {
                // Once cleared, loadBreakPositions takes its fallback source instead of a
                // requester.
                requester = null
                transformer = null
            }
                .subscribeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe()
        } catch (ignore: Exception) { // failures while releasing are ignored
        }
    }
}
