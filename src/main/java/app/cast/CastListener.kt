/*
 * Single-method callback contract; implementers decide what stop means.
 */
package app.cast

interface CastListener {
    fun stop()
}
