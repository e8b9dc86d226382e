/*
 * Resolves a template id to an int type, and either the id or the type to a TemplateFactory. A
 * null result means no factory is available.
 */
package fr.m6.tornado.template.factory

import android.content.Context
import fr.m6.tornado.template.TornadoTemplate

interface TemplateFactoryFactory {

    fun create(context: Context, templateId: String?): TemplateFactory<TornadoTemplate>?

    fun getTemplateType(templateId: String?): Int

    fun create(context: Context,
               type: Int): TemplateFactory<TornadoTemplate>?
}
