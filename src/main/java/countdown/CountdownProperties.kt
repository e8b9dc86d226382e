/*
 * Holds the three durations that CountdownController checks and copies into its state.
 */
package countdown

data class CountdownProperties(
    val minimumCountdownDurationInMs: Long,
    val beforeCompleteCountdownDurationInMs: Long,
    val afterCompleteCountdownDurationInMs: Long
)
