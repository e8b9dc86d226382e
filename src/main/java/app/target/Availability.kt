/*
 * Declares a single check for whether something is currently available.
 */
package app.target

interface Availability {
    fun isAvailable(): Boolean
}
