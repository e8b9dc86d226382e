package ads.vast.loader

import app.playback.ItemTransformer
import app.player.ads.AdPresenter
import app.player.ads.QueueController
import app.vast.tracking.VastTracker
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource

abstract class AdTransformer<AD_ITEM, QUEUE_ITEM : AdPresenter>(
    private val converter: VastTracker
) : ItemTransformer<AD_ITEM> {

    abstract fun toQueueItems(items: List<AD_ITEM>): List<QUEUE_ITEM>

    /**
     * Each list of ad items becomes one QueueController, all sharing this transformer's
     * VastTracker.
     */
    final override fun transform(items: Observable<AD_ITEM>): ObservableSource<QueueController> {
        return items.toList().flatMapObservable { adItems ->
            QueueController(toQueueItems(adItems), converter)
        }
    }
}
