/*
 * Holds context, options, an event queue and a listener list seeded with the given listener;
 * lastActiveId reads the stored last-active time, -1 if unset, null without a session.
 */
package app.infinity

import android.content.Context

class InfinityTracker(
    val context: Context,
    var viewTransform: ne.j_2,
    infinityEventListener: InfinityEventListener,
    val options: ye.a_2
) {
    val eventQueue = re.c_2()
    var listeners = arrayListOf(infinityEventListener)

    var plugin: me.a_2? = null
    var session: SessionStorage? = null

    val lastActiveId: Long?
        get() = session?.preferences?.getLong("last_active_id", -1L)

    interface InfinityEventListener {
        fun onEvent(event: String?)
        fun onEventWithParams(event: String?, params: Map<String?, String?>?)
    }
}
