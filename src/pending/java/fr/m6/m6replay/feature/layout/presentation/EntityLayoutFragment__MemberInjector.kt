/*
 * Toothpick member injector that fills three EntityLayoutFragment properties from the given scope,
 * so it must run before the fragment reads them.
 */
package fr.m6.m6replay.feature.layout.presentation

import fr.m6.m6replay.feature.layout.configuration.ServiceIconType
import fr.m6.tornado.ServiceIconsProvider
import fr.m6.tornado.block.adapter.BlockAdapterFactory

import toothpick.MemberInjector
import toothpick.Scope

class EntityLayoutFragment__MemberInjector : MemberInjector<EntityLayoutFragment> {
  override fun inject(target: EntityLayoutFragment, scope: Scope) {
    target.blockAdapterFactory = scope.getInstance(BlockAdapterFactory::class.java)
    target.serviceIconsProvider = scope.getInstance(ServiceIconsProvider::class.java)
    // This is looked up by its named binding, so an unnamed ServiceIconType binding is not used.
    target.serviceIconType = scope.getInstance(ServiceIconType::class.java, "fr.m6.m6replay.feature.layout.configuration.TopBarServiceIconType")
  }
}
