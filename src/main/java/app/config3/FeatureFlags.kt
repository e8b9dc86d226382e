/*
 * Read-only flags: an integer version plus customizable, cached and forced switches.
 */
package app.config3

interface FeatureFlags {
    val version: Int
    val isCustomizable: Boolean
    val isCached: Boolean
    val isForced: Boolean
}
