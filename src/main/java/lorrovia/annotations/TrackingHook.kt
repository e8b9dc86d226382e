/*
 * Hook that is flushed before annotations are sent; the no-op variant does nothing.
 */
package lorrovia.annotations

sealed class TrackingHook {
    object NoOpTrackingHook : TrackingHook() {
        override fun flush() {
        }
    }

    abstract fun flush()
}
