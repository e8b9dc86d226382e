/*
 * Exposes a lambda that returns the vertical cover template built by CardFactories for the given
 * Context.
 */
package app.tornado.template

import android.content.Context

object VerticalCoverTemplateFactoryCreator {

    val create = { context: Context ->
        CardFactories.createVerticalCover(context)
    }
}
