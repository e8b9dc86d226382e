package tagging

import com.obnomex.component.layout.model.Bag
import fr.m6.m6replay.analytics.model.PlayerTrackInfo

/**
 * Reports the life of a playback: init, effective start and end.
 */
interface PlayerTaggingPlan {
    fun reportPlayerEnd(entityType: String, entityId: String, bag: Bag, info: PlayerTrackInfo, position: Long?)

    fun reportPlayerInit(entityType: String, entityId: String)

    fun reportPlayerPlayEffective(entityType: String, entityId: String, bag: Bag)
}
