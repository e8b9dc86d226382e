/*
 * Holds one mutable session id: accept overwrites it, null included, and getLabel returns whatever
 * was stored last.
 */
package fr.m6.m6replay.media.session

import javax.inject.Singleton
import ui.labels.Labeled
import ui.labels.ResultCallback2

@Singleton
class SessionIdStore : Labeled, ResultCallback2 {
    var sessionId: String? = null

    override fun getLabel(): String? {
        return sessionId
    }

    override fun accept(sessionId: String?) {
        this.sessionId = sessionId
    }
}
