/*
 * Singleton function object building a JumbotronOverlayHolder from a View;
 * JumboTronOverlayTemplateFactoryCreator uses it.
 */
package app.tornado.template

import android.view.View
import app.cards.JumbotronOverlayHolder

object ViewHolderConstructorRefM : (View) -> JumbotronOverlayHolder {
    override fun invoke(view: View): JumbotronOverlayHolder {
        return JumbotronOverlayHolder(view)
    }
}
