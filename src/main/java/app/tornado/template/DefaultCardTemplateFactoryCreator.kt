/*
 * Exposes a lambda that builds, for any Context, the horizontal card template with its flag set to
 * false.
 */
package app.tornado.template

import android.content.Context

object DefaultCardTemplateFactoryCreator {

    val create = { it: Context ->
        CardFactories.createHorizontalCard(it, false)
    }
}
