/*
 * Toothpick factory that builds ContentRatingWarningQueueItem.Factory by resolving a
 * CommonDeepLinkCreator from the scope it is given, which getTargetScope returns unchanged.
 */
package fr.m6.m6replay.media.queue.item

import fr.m6.m6replay.deeplink.CommonDeepLinkCreator
import toothpick.Factory
import toothpick.Scope

class `ContentRatingWarningQueueItem$Factory__Factory` : Factory<ContentRatingWarningQueueItem.Factory> {
  override fun createInstance(scope: Scope): ContentRatingWarningQueueItem.Factory {
    val target = getTargetScope(scope)
    return ContentRatingWarningQueueItem.Factory(target.getInstance(CommonDeepLinkCreator::class.java))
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
