/*
 * Reuses the shared vertical cover builder, so Salto vertical covers get the same factory as the
 * default ones.
 */
package fr.m6.tornado

import android.content.Context
import fr.m6.tornado.template.factory.TemplateFactory

object SaltoVerticalCoverTemplateFactoryCreator : (Context) -> TemplateFactory<*> {
    override fun invoke(context: Context) = createVerticalCoverTemplateFactory(context)
}
