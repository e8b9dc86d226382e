/*
 * Toothpick factory that builds AdvertisingConsentQueueItem.Factory by resolving a
 * NavigationRequestLauncher from the scope it is given, which getTargetScope returns unchanged.
 */
package fr.m6.m6replay.media.queue.item

import launcher.NavigationRequestLauncher
import toothpick.Factory
import toothpick.Scope

class `AdvertisingConsentQueueItem$Factory__Factory` : Factory<AdvertisingConsentQueueItem.Factory> {
  override fun createInstance(scope: Scope): AdvertisingConsentQueueItem.Factory {
    val target = getTargetScope(scope)
    return AdvertisingConsentQueueItem.Factory(target.getInstance(NavigationRequestLauncher::class.java))
  }

  override fun getTargetScope(scope: Scope): Scope {
    return scope
  }

  /**
   * All five annotation flags return false, so Toothpick sees no scope, singleton or releasable
   * marking for this binding.
   */
  override fun hasScopeAnnotation(): Boolean {
    return false
  }

  override fun hasProvidesSingletonAnnotation(): Boolean {
    return false
  }

  override fun hasSingletonAnnotation(): Boolean {
    return false
  }

  override fun hasReleasableAnnotation(): Boolean {
    return false
  }

  override fun hasProvidesReleasableAnnotation(): Boolean {
    return false
  }
}
