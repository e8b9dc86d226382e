/*
 * Contract taking a loading flag, set per display mode by ViewStateObserver.
 */
package app.destination

interface ProgressListener {
    fun setLoading(isLoading: Boolean)
}
