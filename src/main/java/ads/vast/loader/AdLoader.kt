package ads.vast.loader

import android.util.LongSparseArray
import app.playback.BreakPositionMapper
import app.playback.ItemSource
import app.playback.ItemTransformer
import app.playback.PlaybackController
import app.playback.PlaybackItem
import app.player.ads.AdPresenter
import app.policy.Capping
import g10.h_2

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

    final override fun loadPrograms(): h_2<*> {
        // Replay data exists only with a non-frozen cache; a null or frozen cache makes the last
        // argument true.
        val hasReplayData = cache?.isFrozen?.not() ?: false
        return h_2.d(PlaybackItem(this, 0L, !hasReplayData))
    }

    final override fun loadBreakPositions(totalDurationMillis: Long): h_2<*> {
        val requestSignal = requester?.items() ?: s10.p.u
        val breaks = t10.p(requestSignal.I(), BreakPositionMapper(this, totalDurationMillis))
        // A duration with no stored flag reads as null, which counts the same as false here.
        val pending = q10.i_2(breaks) { flags.get(totalDurationMillis) != true }
        return q10.m_2(pending) { requester?.release() }
    }

    final override fun getAdTracker(): Capping? = cache

    final override fun release() {
        try {
            g10.a_2.r {
                // Once cleared, loadBreakPositions takes its fallback source instead of a
                // requester.
                requester = null
                transformer = null
            }
                .y(f10.b_2.a())
                .w()
        } catch (ignore: Exception) { // failures while releasing are ignored
        }
    }
}
