package fr.m6.m6replay.drawable

import android.content.Context

/** Makes the header logo of the given type, or null when there is none. */
fun interface HeaderLogoFactory {
    fun create(context: Context, type: HeaderLogoType): HeaderLogo?
}

/** The factory the headers and the player's error screen take their logo from; the app sets it. */
object HeaderLogoHandler {
    @JvmStatic
    var factory: HeaderLogoFactory? = null
}
