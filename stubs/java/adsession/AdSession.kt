// Stand-in for the IAB Open Measurement SDK's ad session (not served by the registry): its state
// flags and the configuration's impression owner, which the app's session checks read.
package adsession

class AdSession(val configuration: AdSessionConfiguration) {
    /** Set once the session is started. */
    var isStarted: Boolean = false

    /** Set once the session is finished; a finished session takes no more events. */
    var isFinished: Boolean = false
}

class AdSessionConfiguration(val impressionOwner: Owner)

/** Who reports the impression: the app (NATIVE), the ad's script, or nobody. */
enum class Owner {
    NATIVE,
    JAVASCRIPT,
    NONE
}
