package app.playback

import app.player.ads.QueueController
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource

/**
 * Turns the ad items of one break into the queue items that play them.
 */
interface ItemTransformer<AD_ITEM : Any> {
    fun transform(items: Observable<AD_ITEM>): ObservableSource<QueueController>
}
