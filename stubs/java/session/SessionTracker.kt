// Stand-in for the in-app feedback SDK's SessionTracker: whether its session targeting is on, and how
// many times a campaign was shown in this app session.
package session

class SessionTracker {
    @Volatile
    var enabled: Boolean = true

    @Volatile
    var trackedCount: Int = 0
        private set

    fun isEnabled(): Boolean = enabled

    /** Counts one campaign shown in this session. */
    @Synchronized
    fun track() {
        trackedCount++
    }
}
