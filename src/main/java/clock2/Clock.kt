/*
 * Formats epoch-second timestamps and the current date as strings.
 */
package clock2

interface Clock {

    fun currentDate(): String

    fun formatDate(epochSeconds: Long): String

    fun formatTime(epochSeconds: Long): String

    fun formatDateTime(epochSeconds: Long): String
}
