package fr.m6.m6replay.feature.cast.uicontroller

/**
 * Holds information about a progress: current value, minimum and maximum values.
 * */
class Progress(
    val startMs: Long,
    val progressMs: Long,
    val endMs: Long
) {
    /**
     * Example: start 1000, end 61000 gives 60000 ms.
     */
    val durationMs get() = endMs - startMs
}
