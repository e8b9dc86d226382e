package ads.vast.loader

import app.playback.ItemTransformer
import app.player.ads.AdPresenter
import app.player.ads.QueueController
import app.vast.tracking.VastTracker
import g10.m_2
import g10.p

abstract class AdTransformer<AD_ITEM, QUEUE_ITEM : AdPresenter>(
    private val converter: VastTracker
) : ItemTransformer<AD_ITEM> {

    abstract fun toQueueItems(items: List<AD_ITEM>): List<QUEUE_ITEM>

    /**
     * Each list of ad items becomes one QueueController, all sharing this transformer's
     * VastTracker.
     */
    final override fun transform(items: m_2<AD_ITEM>): p<QueueController> {
        return r10.e_2(items.I()) { adItems ->
            QueueController(toQueueItems(adItems), converter)
        }
    }
}
