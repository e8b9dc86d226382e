/*
 * Implements the push listener with a push action that does nothing.
 */
package fr.m6.m6replay.push

import app.push.PushListener

class EmptyTokenManager : PushListener {
    override fun onPushAction() {
        // NOP
    }
}
