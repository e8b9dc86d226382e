/*
 * Exposes a lambda that returns the hero card template built by CardFactories for the given
 * Context.
 */
package app.tornado.template

import android.content.Context

object HeroTemplateFactoryCreator {

    val create = { context: Context ->
        CardFactories.createHero(context)
    }
}
