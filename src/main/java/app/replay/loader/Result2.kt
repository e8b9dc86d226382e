/*
 * Outcome of a replay load: a playback callback, or a repairable status code.
 */
package app.replay.loader

import advertising.PlaybackCallback

sealed class Result2 {
    data class Success(val id: PlaybackCallback) : Result2()
    data class RepairableError(val statusCode: Int) : Result2()
}
