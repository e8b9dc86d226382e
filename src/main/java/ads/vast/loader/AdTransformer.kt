/*
 * Waits for all ad items of a break, has the subclass map that list to queue items, and re-emits
 * those items one at a time as an observable.
 */
package ads.vast.loader

import app.playback.ItemTransformer
import app.player.ads.AdPresenter
import app.player.ads.QueueController
import app.vast.tracking.VastTracker
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource

abstract class AdTransformer<AD_ITEM : Any, QUEUE_ITEM : AdPresenter>(
    protected val converter: VastTracker
) : ItemTransformer<AD_ITEM> {

    abstract fun toQueueItems(items: List<AD_ITEM>): List<QUEUE_ITEM>

    /**
     * The ad items of a break, gathered, become its queue items, in order.
     */
    final override fun transform(items: Observable<AD_ITEM>): ObservableSource<QueueController> {
        // toList emits only once the source completes, and an empty source still gives an empty
        // list, so toQueueItems can receive no items.
        return items.toList().flatMapObservable { adItems ->
            Observable.fromIterable<QueueController>(toQueueItems(adItems))
        }
    }
}
