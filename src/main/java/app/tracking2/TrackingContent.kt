/*
 * Exposes a read-only content string, which Tracking overrides as a writable property.
 */
package app.tracking2

interface TrackingContent {
    val content: String
}
