/*
 * Builds the same horizontal card template as the default creator, but passes true as the flag.
 */
package app.tornado.template

import android.content.Context

object HorizontalCardTemplateFactoryCreator {

    val create = { context: Context ->
        CardFactories.createHorizontalCard(context, true)
    }
}
