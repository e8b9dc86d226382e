package factory

import android.content.Context

/**
 * Resolves a template id to an index and creates the template factory for an id or an index.
 * Null means the id or index is not registered.
 */
interface BlockConfigProvider {

    fun createTemplateFactory(context: Context, templateId: String?): TemplateFactory<*>?

    fun getConfigIndex(templateId: String?): Int

    fun createTemplate(context: Context, index: Int): TemplateFactory<*>?
}
