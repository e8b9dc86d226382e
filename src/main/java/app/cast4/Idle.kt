/*
 * A MediaState case with no data, shared as one singleton.
 */
package app.cast4

object Idle : MediaState()
