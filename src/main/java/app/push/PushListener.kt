/*
 * Declares one callback, onPushAction, for implementers to receive push actions.
 */
package app.push

interface PushListener {
    fun onPushAction()
}
