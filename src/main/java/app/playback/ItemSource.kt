package app.playback

import io.reactivex.rxjava3.core.Observable

/**
 * Where a playback's ad items come from: the positions of its breaks, and the items of the break
 * at one position.
 */
interface ItemSource<AD_ITEM : Any> {
    /**
     * The positions (ms into the content) at which breaks are scheduled.
     */
    fun items(): Observable<Long>

    /**
     * The ad items of the break scheduled at this position (0 for the preroll).
     */
    fun load(position: Long): Observable<AD_ITEM>

    fun release()
}
