package app.premium.subscription

/**
 * Single-method callback, usable as a Kotlin lambda, that AuthenticationRepository accepts through
 * addListener and removeListener.
 */
fun interface AuthenticationAction {
    fun run()
}
