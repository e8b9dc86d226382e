/*
 * Single release hook, inherited by ControllerActions, LoadableView, Pager and Placeholder.
 */
package app.presentation

interface Releasable {
    fun release()
}
