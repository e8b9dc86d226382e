package fr.m6.m6replay.ads

/**
 * Locates the display ad handlers by placement. Breakvertising is the display ad shown over a
 * paused player, for the services that enable it.
 */
object DisplayAdHandlerLocator {
    object Breakvertising
}
