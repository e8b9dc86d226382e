package fr.m6.m6replay.media.session

import e20.d_2
import ui.labels.Labeled
import ui.labels.ResultCallback2

/**
 * getLabel returns the id last accepted, and null until then.
 */
@d_2
class SessionIdStore : Labeled, ResultCallback2 {
    var sessionId: String? = null

    override fun getLabel(): String? {
        return sessionId
    }

    override fun accept(sessionId: String?) {
        this.sessionId = sessionId
    }
}
