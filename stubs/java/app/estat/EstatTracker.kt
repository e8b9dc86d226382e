// Stand-in for the eStat streaming measurement SDK's tracker contract (Médiamétrie eStat, not served
// by any registry): the actions a player reports, the tracking modes, the position callback and the
// builder of the consent levels and tags. Nothing is sent from this machine; the tracker records what
// it is given.
package app.estat

interface EstatTracker {
    enum class TrackerAction {
        PLAY,
        PAUSE,
        STOP,
    }

    enum class TrackingMode {
        REPLAY,
        LIVE,
        LIVE_TIME_SHIFTING,
    }

    /**
     * Gives the tracker the player's position, in seconds, whenever it reports an action.
     */
    fun interface TrackerFactory {
        fun getPosition(): Int
    }

    /**
     * Consent levels 1 to 5 and the tags that are known before the tracker is built.
     */
    class TrackerBuilder {
        var consentString: String? = null
        var consentLevel1: String? = null
        var consentLevel2: String? = null
        var consentLevel3: String? = null
        var consentLevel4: String? = null
        var consentLevel5: String? = null
        var streamingApplication: String? = null
        var customTagObj3: String? = null
    }

    fun notifyAction(action: TrackerAction?)
}
