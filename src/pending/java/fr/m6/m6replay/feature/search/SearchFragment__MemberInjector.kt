/*
 * Fills the dependency fields of a SearchFragment from a Toothpick scope. Each field gets the
 * instance the scope holds for its type, so every type must be bound in that scope or in one of
 * its parents before inject runs, or the lookup fails.
 */
package fr.m6.m6replay.feature.search

import fr.m6.m6replay.feature.layout.configuration.ServiceIconType
import fr.m6.tornado.IconsProvider
import fr.m6.tornado.ServiceIconsProvider
import fr.m6.tornado.block.adapter.BlockAdapterFactory
import fr.m6.tornado.template.binder.TemplateBinder
import fr.m6.tornado.template.factory.TemplateFactoryFactory
import toothpick.MemberInjector
import toothpick.Scope

class SearchFragment__MemberInjector : MemberInjector<SearchFragment> {
    override fun inject(target: SearchFragment, scope: Scope) {
        target.blockAdapterFactory = scope.getInstance(BlockAdapterFactory::class.java)
        target.templateFactoryFactory = scope.getInstance(TemplateFactoryFactory::class.java)
        target.templateBinder = scope.getInstance(TemplateBinder::class.java)
        target.iconsProvider = scope.getInstance(IconsProvider::class.java)
        target.serviceIconsProvider = scope.getInstance(ServiceIconsProvider::class.java)
        // This lookup uses a named binding, so the scope needs a ServiceIconType bound under this
        // exact name and not just by type.
        target.serviceIconType = scope.getInstance(
            ServiceIconType::class.java,
            "fr.m6.m6replay.feature.layout.configuration.TemplateServiceIconType"
        )
    }
}
