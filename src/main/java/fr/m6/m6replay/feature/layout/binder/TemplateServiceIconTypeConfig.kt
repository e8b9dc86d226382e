package fr.m6.m6replay.feature.layout.binder

import fr.m6.m6replay.feature.layout.configuration.ServiceIconType

/**
 * Which service icon style each template class shows. A template that is not listed gets white
 * icons, as every icon placement but the grid does.
 */
class TemplateServiceIconTypeConfig(vararg config: Pair<Class<*>, ServiceIconType>) {
    private val iconTypes: Map<Class<*>, ServiceIconType> = mapOf(*config)

    fun getIconType(templateClass: Class<*>): ServiceIconType =
        iconTypes[templateClass] ?: ServiceIconType.WHITE
}
