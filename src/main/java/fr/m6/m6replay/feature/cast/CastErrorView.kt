package fr.m6.m6replay.feature.cast

import androidx.annotation.StringRes

/**
 * A view that CastController tells when a cast request fails, with the message to show.
 */
fun interface CastErrorView {
    fun showCastError(@StringRes messageResId: Int)
}
