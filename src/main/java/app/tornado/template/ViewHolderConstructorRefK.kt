/*
 * Singleton function object building a JumbotronHolder from a View;
 * JumboTronTemplateFactoryCreator uses it.
 */
package app.tornado.template

import android.view.View
import app.card.JumbotronHolder

object ViewHolderConstructorRefK : (View) -> JumbotronHolder {
    override fun invoke(view: View): JumbotronHolder {
        return JumbotronHolder(view)
    }
}
