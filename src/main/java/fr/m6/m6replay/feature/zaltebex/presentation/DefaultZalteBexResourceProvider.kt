/*
 * Supplies the limit-exceeded title and message from Android string resources, and looks each one
 * up again through the context on every read.
 */
package fr.m6.m6replay.feature.zaltebex.presentation

import android.content.Context
import app.zaltebex.ui.Titled
import fr.evradex.app.R

class DefaultZalteBexResourceProvider(private val context: Context) : Titled {

    override val title: String
        get() = context.getString(R.string.zalteBex_limitExceeded_title)

    override val subtitle: String
        get() = context.getString(R.string.zalteBex_limitExceeded_message)
}
