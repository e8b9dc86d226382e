/*
 * Exposes the shared vertical cover template factory builder as a creator taking a context.
 */
package fr.m6.tornado

import android.content.Context
import fr.m6.tornado.template.factory.TemplateFactory

object DefaultVerticalCoverTemplateFactoryCreator : (Context) -> TemplateFactory<*> {
    override fun invoke(context: Context) = createVerticalCoverTemplateFactory(context)
}
