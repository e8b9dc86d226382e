/*
 * Lambda turning an inflated View into a TotemImageItemView; TotemTemplateFactoryCreator uses it
 * as its holder constructor.
 */
package app.tornado.template

import android.view.View
import app.cards.TotemImageItemView

object TabBarViewHolderFactory {

    val create = { it: View ->
        TotemImageItemView(it)
    }
}
